/*
 * A VolleyError subtype adding no fields or constructors, so it only marks a distinct error type.
 */
package com.zallaro.student.volley;

@SuppressWarnings("serial")
public class TimeoutError extends VolleyError {

}
