/*
 * One bank a withdrawal can go to, together with a select flag that a list changes through
 * setSelect.
 */
package com.zallaro.student.bean.personal;

/**
 * 可提现的银行
 */
public class BankInfo {
    private int id;
    private String bankName;
    private boolean select; // 是否选中

    public int getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
