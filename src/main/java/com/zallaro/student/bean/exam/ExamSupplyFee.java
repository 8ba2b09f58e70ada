/*
 * Describes a supplementary fee tied to an application: the amount as text, a remark, a status
 * code and applyId, parcelled in that order. fee, remark and status are package-private with no
 * setters, so in the shown code only the Parcel constructor assigns them; applyId can also be set.
 * MyApplyListModel and OrderApplyDetailModel each hold one.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcelable;

public class ExamSupplyFee implements Parcelable{
    String fee;
    String remark;
    int status;

    public String getFee() {
        return fee;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    private int applyId;

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Writes two strings and then two ints. The Parcel constructor must read them back in this
        // same sequence, or fee and remark, or status and applyId, trade places.
        dest.writeString(this.fee);
        dest.writeString(this.remark);
        dest.writeInt(this.status);
        dest.writeInt(this.applyId);
    }

    public ExamSupplyFee() {
    }

    protected ExamSupplyFee(android.os.Parcel in) {
        this.fee = in.readString();
        this.remark = in.readString();
        this.status = in.readInt();
        this.applyId = in.readInt();
    }

    public static final Parcelable.Creator<ExamSupplyFee> CREATOR = new Parcelable.Creator<ExamSupplyFee>() {
        @Override
        public ExamSupplyFee createFromParcel(android.os.Parcel source) {
            return new ExamSupplyFee(source);
        }

        @Override
        public ExamSupplyFee[] newArray(int size) {
            return new ExamSupplyFee[size];
        }
    };
}
