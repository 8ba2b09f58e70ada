/*
 * Pairs a Msg header h with a generic body b of type T.
 */
package com.zallaro.student.vo;

public class RequestInfo<T> {
	public Msg h;
	public T b;

}
