/*
 * Carries a payment outcome flag, given at construction, in a public field.
 */
package com.zallaro.student.vo;

public class PayEvents {
    public PayEvents(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
    public boolean isSuccess;
}
