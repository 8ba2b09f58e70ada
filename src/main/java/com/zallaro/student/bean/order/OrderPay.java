/*
 * Public-field holder for an order id, a submitted flag and integer luckyPrice.
 */
package com.zallaro.student.bean.order;

public class OrderPay {
    public int orderId;
    public boolean submited;
    public int luckyPrice;
}
