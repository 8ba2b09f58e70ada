package com.zallaro.student.event;

import com.zallaro.student.bean.exam.OrderApplyDetailModel;

/**
 * Carries a changed exam application, or null.
 */
public class DetailHolder {
    public OrderApplyDetailModel detail;

    public DetailHolder(OrderApplyDetailModel detail) {
        this.detail = detail;
    }
}
