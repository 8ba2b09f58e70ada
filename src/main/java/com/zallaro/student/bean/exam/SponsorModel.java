/*
 * Describes a sponsor or exam point: sponsor id and name, subjects, phone, its own id, name, logo,
 * cover image, remark and its list of exams. All fields are package-private with getters only, so
 * in the shown code the Parcel constructor is the only place that fills them. It nests inside
 * SelectExamPointModel and itself nests MyExamListModel items. A change to either class's parcel
 * layout therefore affects reading the whole tree.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcelable;

import java.util.ArrayList;

public class SponsorModel implements Parcelable {

    int sponsorId;
    ArrayList<String> subjectList;
    String sponsorName;
    String telephone;
    int id;
    String name;
    String logo;
    String coverImg;
    String remark;
    ArrayList<MyExamListModel> exams;

    public int getSponsorId() {
        return sponsorId;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public ArrayList<String> getSubjectList() {
        return subjectList;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getRemark() {
        return remark;
    }

    public ArrayList<MyExamListModel> getExams() {
        return exams;
    }

    public static final Creator<SponsorModel> CREATOR = new Creator<SponsorModel>() {
        @Override
        public SponsorModel createFromParcel(android.os.Parcel source) {
            return new SponsorModel(source);
        }

        @Override
        public SponsorModel[] newArray(int size) {
            return new SponsorModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override

    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Order: sponsorId, sponsorName, subjectList, telephone, id, name, logo, coverImg, remark,
        // exams. sponsorName is written before subjectList even though it is declared after it.
        dest.writeInt(this.sponsorId);
        dest.writeString(this.sponsorName);
        dest.writeStringList(this.subjectList);
        dest.writeString(this.telephone);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.coverImg);
        dest.writeString(this.remark);
        dest.writeTypedList(this.exams);
    }

    public SponsorModel() {
    }

    /**
     * Must read in exactly that order. Exams are rebuilt through MyExamListModel.CREATOR, and a
     * null exams or subject list stays null.
     */
    protected SponsorModel(android.os.Parcel in) {
        this.sponsorId = in.readInt();
        this.sponsorName = in.readString();
        this.subjectList = in.createStringArrayList();
        this.telephone = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
        this.logo = in.readString();
        this.coverImg = in.readString();
        this.remark = in.readString();
        this.exams = in.createTypedArrayList(MyExamListModel.CREATOR);
    }
}
