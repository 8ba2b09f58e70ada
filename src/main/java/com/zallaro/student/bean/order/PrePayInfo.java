/*
 * Pairs a freeOrder flag with the PrePayChildInfo parameters in payParams.
 */
package com.zallaro.student.bean.order;

public class PrePayInfo {
    public boolean freeOrder;
    public PrePayChildInfo payParams;
}
