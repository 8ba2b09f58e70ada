/*
 * Mutable, public-field order data sent through a Parcel: string prices, course and group, three
 * flags, voucher balance and usage, and a list of VoucherModel coupons. The Parcel constructor
 * must read each field in the same order that writeToParcel writes it.
 */
package com.zallaro.student.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallaro.student.bean.group.Group;

import java.util.ArrayList;

public class PayOrderModel implements Parcelable {
    public int id;
    public String amountPrice; //原价
    public String couponPrice;
    public String referalPrice;
    public String courseName;
    public Group group; // 商家信息
    public String classRemark; // 课程备注
    public boolean promote;
    public boolean canMakeLucky;
    public boolean submited;
    public String voucherBalance; // 抵扣券剩余的
    public String voucherPrice; // 抵扣券使用
    /**
     * Starts as an empty list. The Parcel constructor replaces it with whatever was written, which
     * is null if null was written.
     */
    public ArrayList<VoucherModel> coupons = new ArrayList<>(); // 优惠券
    /**
     * Leaves every field at its default except coupons, so instances can be filled through the
     * public fields.
     */
    public PayOrderModel() {
    }

    protected PayOrderModel(Parcel in) {
        id = in.readInt();
        amountPrice = in.readString();
        couponPrice = in.readString();
        referalPrice = in.readString();
        courseName = in.readString();
        group = in.readParcelable(Group.class.getClassLoader());
        classRemark = in.readString();
        // The three booleans are read as one byte each, in promote, canMakeLucky, submited order,
        // and any nonzero byte means true.
        promote = in.readByte() != 0;
        canMakeLucky = in.readByte() != 0;
        submited = in.readByte() != 0;
        voucherBalance = in.readString();
        voucherPrice = in.readString();
        coupons = in.createTypedArrayList(VoucherModel.CREATOR);
    }

    public static final Creator<PayOrderModel> CREATOR = new Creator<PayOrderModel>() {
        @Override
        public PayOrderModel createFromParcel(Parcel in) {
            return new PayOrderModel(in);
        }

        @Override
        public PayOrderModel[] newArray(int size) {
            return new PayOrderModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(amountPrice);
        dest.writeString(couponPrice);
        dest.writeString(referalPrice);
        dest.writeString(courseName);
        dest.writeParcelable(group, flags);
        dest.writeString(classRemark);
        dest.writeByte((byte) (promote ? 1 : 0));
        dest.writeByte((byte) (canMakeLucky ? 1 : 0));
        dest.writeByte((byte) (submited ? 1 : 0));
        dest.writeString(voucherBalance);
        dest.writeString(voucherPrice);
        dest.writeTypedList(coupons);
    }
}
