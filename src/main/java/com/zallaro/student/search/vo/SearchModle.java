package com.zallaro.student.search.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchModle implements Parcelable {
    public static final Creator<SearchModle> CREATOR = new Creator<SearchModle>() {
        @Override
        public SearchModle createFromParcel(Parcel in) {
            return new SearchModle(in);
        }

        @Override
        public SearchModle[] newArray(int size) {
            return new SearchModle[size];
        }
    };
    /**
     * Course search uses 2 and institution search uses 1, as the type field's comment describes.
     */
    public static int TYPECOURSE = 2;
    public static int TYPEGROUP = 1;
    private String keyword;
    private int result;
    private int type;//TYPECOURSE:搜索课程  TYPEGROUP：搜索机构

    public SearchModle() {
    }

    public SearchModle(int type, String keyword, int result) {
        this.type = type;
        this.keyword = keyword;
        this.result = result;

    }

    /**
     * Reads type, keyword, then result, the same order writeToParcel writes them; both must change
     * together.
     */
    protected SearchModle(Parcel in) {
        type = in.readInt();
        keyword = in.readString();
        result = in.readInt();
    }

    /**
     * Leaves type at 0, which matches neither TYPECOURSE nor TYPEGROUP; call setType when the kind
     * of search matters.
     */
    public SearchModle(String keyword, int result) {
        this.keyword = keyword;
        this.result = result;


    }

    @Override
    public int describeContents() {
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
        dest.writeString(keyword);
        dest.writeInt(result);
    }
}
