/*
 * Holds one voucher for the order screens: its value, minimum spend, subject and group limits,
 * validity window, remark and promote flag. All limits and times are kept as text. writeToParcel
 * and the Parcel constructor move an int, seven strings and a flag byte in one fixed order, so
 * both must change together.
 */
package com.zallaro.student.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券. limitFull is the minimum order amount, empty for none.
 */
public class VoucherModel implements Parcelable {
    private int id;
    private String price;
    /**
     * Because limitFull is text, a caller has to parse it before comparing it with an order
     * amount; this class never does that.
     */
    private String limitFull;
    private String limitSubject;
    private String limitGroup;
    /**
     * beginTime and endTime bound the validity window as strings; this class never checks them
     * against the clock.
     */
    private String beginTime;
    private String endTime;
    private String remark;
    private boolean promote;

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getLimitFull() {
        return limitFull;
    }

    public String getLimitSubject() {
        return limitSubject;
    }

    public String getLimitGroup() {
        return limitGroup;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isPromote() {
        return promote;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.price);
        dest.writeString(this.limitFull);
        dest.writeString(this.limitSubject);
        dest.writeString(this.limitGroup);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeString(this.remark);
        // promote is sent as 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.promote ? (byte) 1 : (byte) 0);
    }

    public VoucherModel() {
    }

    protected VoucherModel(Parcel in) {
        this.id = in.readInt();
        this.price = in.readString();
        this.limitFull = in.readString();
        this.limitSubject = in.readString();
        this.limitGroup = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.remark = in.readString();
        this.promote = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VoucherModel> CREATOR = new Parcelable.Creator<VoucherModel>() {
        @Override
        public VoucherModel createFromParcel(Parcel source) {
            return new VoucherModel(source);
        }

        @Override
        public VoucherModel[] newArray(int size) {
            return new VoucherModel[size];
        }
    };
}
