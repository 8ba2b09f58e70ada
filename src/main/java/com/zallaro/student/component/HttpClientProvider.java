/*
 * Supplies the RetrofitClient that child components obtain from their parent.
 */
package com.zallaro.student.component;

import com.zallaro.student.http.RetrofitClient;

public interface HttpClientProvider {

    RetrofitClient provideHttpClient();

}
