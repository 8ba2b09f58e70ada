package com.zallaro.student.bean.main;

/**
 * T fixes the type of the second field; both fields start out null.
 */
public class RequestInfo<T> {
    public Msg h;
    public T b;
}
