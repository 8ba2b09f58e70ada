package com.zallaro.student.volley;

/**
 * Encapsulates a parsed response for delivery.
 */
public class Response<T> {

    /**
     * Callback interface for delivering parsed responses.
     */
    public interface Listener<T> {

        /**
         * Called when a response is received.
         */
        public void onResponse(T response);
    }

    /**
     * Callback interface for delivering error responses.
     */
    public interface ErrorListener {

        public void onErrorResponse(VolleyError error);
    }

    /**
     * Returns a successful response containing the parsed result with cache entry.
     */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        // The cache entry is stored as given and may be null.
        return new Response<T>(result, cacheEntry);
    }

    /**
     * Returns a error response containing volley error.
     */
    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(error);
    }

    /**
     * Parsed response, or null in the case of error.
     */
    public final T result;

    /**
     * Cache metadata for this response, or null in the case of error.
     */
    public final Cache.Entry cacheEntry;

    /**
     * Detailed error information, or null in the case of success.
     */
    public final VolleyError error;

    /**
     * True if this response is considered soft-expired to be refreshed.
     */
    public boolean intermediate = false;

    /**
     * Returns true if this response was a success.
     */
    public boolean isSuccess() {
        // Success depends only on error being null, so a success may still carry a null result.
        return error == null;
    }

    /**
     * This constructor always leaves error null.
     */
    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    /**
     * Error responses always have a null result and a null cache entry.
     */
    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
