/*
 * Parcelable snapshot of attendance data: a list of calendar entries, a list of per-class
 * attendance records and a time value. The Parcel constructor and writeToParcel must keep the same
 * order (calendar, then attendances, then the time) because Parcel data carries no field names. A
 * field added to one side must be added at the same position in the other.
 */
package com.zallaro.student.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

public class AttendanceModel implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor. newArray only allocates an
     * array of the requested size, filled with nulls.
     */
    public static final Creator<AttendanceModel> CREATOR = new Creator<AttendanceModel>() {
        @Override
        public AttendanceModel createFromParcel(Parcel in) {
            return new AttendanceModel(in);
        }

        @Override
        public AttendanceModel[] newArray(int size) {
            return new AttendanceModel[size];
        }
    };

    private ArrayList<AttendancesListModel> attendances;
    private Date                            curTime;
    private ArrayList<CalendarModel>        calendar;

    protected AttendanceModel(Parcel in) {
        calendar = in.createTypedArrayList(CalendarModel.CREATOR);
        attendances = in.createTypedArrayList(AttendancesListModel.CREATOR);
        curTime = new Date(in.readLong());
    }

    public ArrayList<CalendarModel> getCalendar() {
        return calendar;
    }

    public ArrayList<AttendancesListModel> getAttendances() {
        return attendances;
    }

    public Date getCurTime() {
        return curTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(calendar);
        dest.writeTypedList(attendances);
        // The time crosses the Parcel as a long of epoch milliseconds. curTime must be non-null
        // before parcelling, or getTime() throws a NullPointerException.
        dest.writeLong(curTime.getTime());
    }

}
