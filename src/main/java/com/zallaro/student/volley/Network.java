package com.zallaro.student.volley;

/**
 * An interface for performing requests.
 */
public interface Network {

    /**
     * Returns the raw response for the request, or throws VolleyError.
     */
    public NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
