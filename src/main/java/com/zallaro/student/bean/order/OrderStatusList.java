/*
 * One entry of an order's status history, holding a time and a remark as text and carried through
 * a Parcel.
 */
package com.zallaro.student.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单状态历史中的一条记录
 */
public class OrderStatusList implements Parcelable {
    public String createTime;
    public String remark;

    /**
     * This is the only declared constructor; it reads createTime and then remark, matching the
     * order in writeToParcel.
     */
    protected OrderStatusList(Parcel in) {
        createTime = in.readString();
        remark = in.readString();
    }

    public static final Creator<OrderStatusList> CREATOR = new Creator<OrderStatusList>() {
        @Override
        public OrderStatusList createFromParcel(Parcel in) {
            return new OrderStatusList(in);
        }

        @Override
        public OrderStatusList[] newArray(int size) {
            return new OrderStatusList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createTime);
        dest.writeString(remark);
    }
}
