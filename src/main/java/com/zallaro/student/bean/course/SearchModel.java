/*
 * Carries a search keyword, an int result and a type flag between screens as a Parcelable. The
 * parcel constructor must read the fields in exactly the order writeToParcel writes them: type,
 * keyword, result. Reordering either side would not fail; it would silently swap the two ints.
 */
package com.zallaro.student.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchModel implements Parcelable {
    /**
     * Lets Android rebuild a SearchModel from a parcel, such as an Intent extra or saved state, by
     * calling the protected parcel constructor.
     */
    public static final Creator<SearchModel> CREATOR = new Creator<SearchModel>() {
        @Override
        public SearchModel createFromParcel(Parcel in) {
            return new SearchModel(in);
        }

        @Override
        public SearchModel[] newArray(int size) {
            return new SearchModel[size];
        }
    };
    public static int TYPECOURSE = 2;
    public static int TYPEGROUP = 1;
    private String keyword;
    private int result;
    private int type;//TYPECOURSE:搜索课程  TYPEGROUP：搜索机构

    public SearchModel() {
    }

    /**
     * type and result stay 0 here, and 0 matches neither TYPECOURSE (2) nor TYPEGROUP (1).
     */
    public SearchModel(String keyword) {
        this.keyword = keyword;
    }

    public SearchModel(int type, String keyword, int result) {
        this.type = type;
        this.keyword = keyword;
        this.result = result;

    }

    protected SearchModel(Parcel in) {
        type = in.readInt();
        keyword = in.readString();
        result = in.readInt();
    }

    /**
     * type stays 0 unless setType is called later.
     */
    public SearchModel(String keyword, int result) {
        this.keyword = keyword;
        this.result = result;


    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // writeString accepts a null keyword, and readString gives it back as null.
        dest.writeString(keyword);
        dest.writeInt(result);
    }
}
