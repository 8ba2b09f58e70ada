/*
 * Pairs a GetuiHead with a GetuiBody, exposed read-only through getters.
 */
package com.zallaro.student.bean.main;

public class GetuiMsg {
    private GetuiHead h;
    private GetuiBody b;

    public GetuiHead getH() {
        return h;
    }

    public GetuiBody getBody() {
        return b;
    }
}
