/*
 * Pairs one subject name with its list of ExamFeeInfo entries and makes the pair Parcelable;
 * ExamInfo carries a list of these. The public constructor builds one directly. The protected one
 * rebuilds it from a Parcel in the order that writeToParcel produces.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcelable;

import java.util.ArrayList;

public class ExamSubjectModel implements Parcelable {

    public static final Parcelable.Creator<ExamSubjectModel> CREATOR
            = new Parcelable.Creator<ExamSubjectModel>() {
        @Override
        public ExamSubjectModel createFromParcel(android.os.Parcel source) {
            return new ExamSubjectModel(source);
        }

        @Override
        public ExamSubjectModel[] newArray(int size) {
            return new ExamSubjectModel[size];
        }
    };

    private String subject;

    public String getSubject() {
        return subject;
    }

    public ArrayList<ExamFeeInfo> getLevels() {
        return levels;
    }

    private ArrayList<ExamFeeInfo> levels;

    /**
     * Reads subject first and then the typed list, mirroring writeToParcel. A null levels list
     * written there comes back as null.
     */
    protected ExamSubjectModel(android.os.Parcel in) {
        this.subject = in.readString();
        this.levels = in.createTypedArrayList(ExamFeeInfo.CREATOR);
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getLevels.
     */
    public ExamSubjectModel(String subject, ArrayList<ExamFeeInfo> levels) {
        this.subject = subject;
        this.levels = levels;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.subject);
        dest.writeTypedList(this.levels);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
