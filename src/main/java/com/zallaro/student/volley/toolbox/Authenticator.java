package com.zallaro.student.volley.toolbox;

import com.zallaro.student.volley.AuthFailureError;

/**
 * An interface for retrieving authentication tokens.
 */
public interface Authenticator {
    /**
     * Synchronously retrieves an authentication token. Throws AuthFailureError if
     * no token can be retrieved.
     */
    public String getAuthToken() throws AuthFailureError;

    /**
     * Invalidates the provided {@code authToken}.
     */
    public void invalidateAuthToken(String authToken);
}
