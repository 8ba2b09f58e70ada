/*
 * Carries a search keyword and an int result between Android components by writing both into a
 * Parcel and rebuilding them through CREATOR. The Parcel constructor must read the values in the
 * same order that writeToParcel writes them.
 */
package com.zallaro.student.video.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class VedioSearchModle
        implements Parcelable
{
    /**
     * Android looks up this static CREATOR field by name to rebuild instances, and newArray only
     * allocates, leaving each slot null.
     */
    public static final Parcelable.Creator<VedioSearchModle> CREATOR = new Parcelable.Creator<VedioSearchModle>()
    {
        @Override
        public VedioSearchModle createFromParcel(Parcel parcel)
        {
            return new VedioSearchModle(parcel);
        }

        @Override
        public VedioSearchModle[] newArray(int size)
        {
            return new VedioSearchModle[size];
        }
    };
    private String keyword;
    private int result;

    public VedioSearchModle() {}

    /**
     * Reads keyword first and then result, because swapping them would misread the stream.
     */
    protected VedioSearchModle(Parcel parcel)
    {
        this.keyword = parcel.readString();
        this.result = parcel.readInt();
    }

    public VedioSearchModle(String keyword, int result)
    {
        this.keyword = keyword;
        this.result = result;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getKeyword()
    {
        return this.keyword;
    }

    public int getResult()
    {
        return this.result;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(this.keyword);
        parcel.writeInt(this.result);
    }
}
