/*
 * Holds three extra exam-applicant strings (the name in pinyin, the nation and the previous level)
 * and parcels them in that order for the Parcel constructor to read back.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamExts implements Parcelable {
    String namePinyin;
    String nation;
    String previousLevel;

    public String getNamePinyin() {
        return namePinyin;
    }

    public String getNation() {
        return nation;
    }

    public String getPreviousLevel() {
        return previousLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.namePinyin);
        dest.writeString(this.nation);
        dest.writeString(this.previousLevel);
    }

    public ExamExts() {
    }

    /**
     * Reads namePinyin, nation and previousLevel in the write order. All three are strings, so
     * reordering would not fail but would silently swap values.
     */
    protected ExamExts(Parcel in) {
        this.namePinyin = in.readString();
        this.nation = in.readString();
        this.previousLevel = in.readString();
    }

    public static final Parcelable.Creator<ExamExts> CREATOR = new Parcelable.Creator<ExamExts>() {
        @Override
        public ExamExts createFromParcel(Parcel source) {
            return new ExamExts(source);
        }

        @Override
        public ExamExts[] newArray(int size) {
            return new ExamExts[size];
        }
    };
}
