/*
 * Holds the filter and selection state for choosing an exam point: city and association ids, the
 * chosen sponsor, the full sponsor list, the chosen subject names and a filtered sponsor list.
 * Every field has a getter and setter, and the whole state is parcelled, so one instance can be
 * handed to another component and rebuilt there.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcelable;

import java.util.ArrayList;

public class SelectExamPointModel implements Parcelable {
    int cityId;
    int assocId;
    SponsorModel sponsorSelected;//过滤实际点id
    ArrayList<SponsorModel> sponsors;
    ArrayList<String> subjectsSelected;//过滤课程 考点用到
    ArrayList<SponsorModel> filterExamPoint;//过滤实际点

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getAssocId() {
        return assocId;
    }

    public void setAssocId(int assocId) {
        this.assocId = assocId;
    }

    public SponsorModel getSponsorSelected() {
        return sponsorSelected;
    }

    public void setSponsorSelected(SponsorModel sponsorSelected) {
        this.sponsorSelected = sponsorSelected;
    }

    public ArrayList<String> getSubjectsSelected() {
        return subjectsSelected;
    }

    public void setSubjectsSelected(ArrayList<String> subjectsSelected) {
        this.subjectsSelected = subjectsSelected;
    }

    public ArrayList<SponsorModel> getSponsors() {
        return sponsors;
    }

    public void setSponsors(ArrayList<SponsorModel> sponsors) {
        this.sponsors = sponsors;
    }

    public ArrayList<SponsorModel> getFilterExamPoint() {
        return filterExamPoint;
    }

    public void setFilterExamPoint(ArrayList<SponsorModel> filterExamPoint) {
        this.filterExamPoint = filterExamPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // assocId is written before cityId, the reverse of their declaration order. What matters
        // is that the constructor reads them in this same order.
        dest.writeInt(this.assocId);
        dest.writeInt(this.cityId);
        // The selected sponsor goes through writeParcelable, which includes its class name. The
        // two lists use writeTypedList, which stores only the items and relies on
        // SponsorModel.CREATOR when reading.
        dest.writeParcelable(this.sponsorSelected, flags);
        dest.writeTypedList(this.sponsors);
        // Paired with createStringArrayList in the constructor; a null subject list is restored as
        // null.
        dest.writeStringList(this.subjectsSelected);
        dest.writeTypedList(this.filterExamPoint);
    }

    public SelectExamPointModel() {
    }

    /**
     * Reads field for field in writeToParcel's order. The setters store list references directly,
     * so a list passed to a setter is shared, not copied.
     */
    protected SelectExamPointModel(android.os.Parcel in) {
        this.assocId = in.readInt();
        this.cityId = in.readInt();
        this.sponsorSelected = in.readParcelable(SponsorModel.class.getClassLoader());
        this.sponsors = in.createTypedArrayList(SponsorModel.CREATOR);
        this.subjectsSelected = in.createStringArrayList();
        this.filterExamPoint = in.createTypedArrayList(SponsorModel.CREATOR);
    }

    public static final Creator<SelectExamPointModel> CREATOR = new Creator<SelectExamPointModel>() {
        @Override
        public SelectExamPointModel createFromParcel(android.os.Parcel source) {
            return new SelectExamPointModel(source);
        }

        @Override
        public SelectExamPointModel[] newArray(int size) {
            return new SelectExamPointModel[size];
        }
    };
}
