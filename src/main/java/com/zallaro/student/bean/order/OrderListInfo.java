/*
 * Read-only summary of an order: id, cash price, status, submitted and promote flags, course name,
 * group, reminder and refund-failure text. It is not Parcelable, and its getCashPrice applies no
 * fallback, so it can return null.
 */
package com.zallaro.student.bean.order;

import com.zallaro.student.bean.group.Group;

public class OrderListInfo {
    private int id;
    private String cashPrice;
    private int status;
    private boolean submited;
    private String courseName;
    private Group group;
    private String confirmReminder;
    private boolean promote ;
    private String refundFailCause ;

    public boolean isPromote() {
        return promote;
    }

    public String getRefundFailCause() {
        return refundFailCause;
    }

    public int getId() {
        return id;
    }

    public String getCashPrice() {
        return cashPrice;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSubmited() {
        return submited;
    }

    public String getCourseName() {
        return courseName;
    }

    public Group getGroup() {
        return group;
    }

    public String getConfirmReminder() {
        return confirmReminder;
    }
}
