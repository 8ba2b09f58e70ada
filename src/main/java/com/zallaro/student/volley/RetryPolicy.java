/*
 * Supplies a request's current timeout and retry count, and a retry hook that may throw.
 */
package com.zallaro.student.volley;

public interface RetryPolicy {

    public int getCurrentTimeout();

    public int getCurrentRetryCount();

    public void retry(VolleyError error) throws VolleyError;
}
