/*
 * Holds a course trainee's sequence string, numeric id and name, passed between Android components
 * as a Parcelable whose write and read methods use the same order.
 */
package com.zallaro.student.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * task: 课程学生
 */

public class TraineesModel implements Parcelable {

    private String traineeSeq;
    private int traineeId;
    private String name;

    public String getTraineeSeq() {
        return traineeSeq;
    }

    public int getTraineeId() {
        return traineeId;
    }

    public String getName() {
        return name;
    }

    public static final Creator<TraineesModel> CREATOR = new Creator<TraineesModel>() {
        @Override
        public TraineesModel createFromParcel(Parcel in) {
            return new TraineesModel(in);
        }

        @Override
        public TraineesModel[] newArray(int size) {
            return new TraineesModel[size];
        }
    };

    /**
     * Reads traineeSeq, traineeId and name in the order writeToParcel writes them. The int sits
     * between two strings, so moving any write or read misaligns the rest.
     */
    protected TraineesModel(Parcel in) {
        this.traineeSeq = in.readString();
        this.traineeId = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.traineeSeq);
        dest.writeInt(this.traineeId);
        dest.writeString(this.name);
    }
}
