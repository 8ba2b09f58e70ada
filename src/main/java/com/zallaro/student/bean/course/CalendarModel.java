/*
 * Parcelable calendar entry pairing an int status with a Date, written and read in the order
 * status, then time.
 */
package com.zallaro.student.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class CalendarModel implements Parcelable {
    public static final Creator<CalendarModel> CREATOR = new Creator<CalendarModel>() {
        @Override
        public CalendarModel createFromParcel(Parcel in) {
            return new CalendarModel(in);
        }

        @Override
        public CalendarModel[] newArray(int size) {
            return new CalendarModel[size];
        }
    };

    private int  status;
    private Date time;

    protected CalendarModel(Parcel in) {
        status = in.readInt();
        // The date crosses the Parcel as epoch milliseconds. writeToParcel calls time.getTime(),
        // so time must be non-null before parcelling, or a NullPointerException is thrown.
        time = new Date(in.readLong());


    }

    public int getStatus() {
        return status;
    }

    public Date getTime() {
        return time;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeLong(time.getTime());
    }
}
