/*
 * Carries the fee breakdown of one exam application as a Parcelable, keyed by applyId. The
 * breakdown covers the application, certificate, service and supplementary certificate fees, the
 * total, and the refund time and amount. Amounts are held as strings, and this class does no
 * arithmetic on them. Only applyId can be set after construction.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcelable;

public class ExamOrderInfo implements Parcelable {

    private int applyId;
    private String applyFee;
    private String certFee;
    private String serviceFee;
    private String subCertFee;
    private String amountPrice;

    public int getApplyId() {
        return applyId;
    }

    public String getApplyFee() {
        return applyFee;
    }

    public String getCertFee() {
        return certFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getAmountPrice() {
        return amountPrice;
    }

    private String refundTime;
    private String refundPrice;


    public String getRefundTime() {
        return refundTime;
    }

    public String getRefundPrice() {
        return refundPrice;
    }
    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public String getSubCertFee() {
        return subCertFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Parcel order differs from field declaration order: subCertFee is written last, after the
        // refund fields, and the constructor reads it last to match.
        dest.writeInt(this.applyId);
        dest.writeString(this.applyFee);
        dest.writeString(this.certFee);
        dest.writeString(this.serviceFee);
        dest.writeString(this.amountPrice);
        dest.writeString(this.refundTime);
        dest.writeString(this.refundPrice);
        dest.writeString(this.subCertFee);
    }

    public ExamOrderInfo() {
    }

    /**
     * Reads in the same order as writeToParcel. A new field must be added to both at the same
     * position.
     */
    protected ExamOrderInfo(android.os.Parcel in) {
        this.applyId = in.readInt();
        this.applyFee = in.readString();
        this.certFee = in.readString();
        this.serviceFee = in.readString();
        this.amountPrice = in.readString();
        this.refundTime = in.readString();
        this.refundPrice = in.readString();
        this.subCertFee = in.readString();
    }

    /**
     * Runtime factory used to recreate orders from a Parcel, for example when one is passed as an
     * Intent extra.
     */
    public static final Parcelable.Creator<ExamOrderInfo> CREATOR = new Parcelable.Creator<ExamOrderInfo>() {
        @Override
        public ExamOrderInfo createFromParcel(android.os.Parcel source) {
            return new ExamOrderInfo(source);
        }

        @Override
        public ExamOrderInfo[] newArray(int size) {
            return new ExamOrderInfo[size];
        }
    };
}
