/*
 * Holds the details of one video show, such as plays, vote counts, audit and award state and the
 * people credited, and moves them across Android component boundaries as a Parcelable.
 * writeToParcel writes the 30 fields in one fixed order and the Parcel constructor reads them back
 * in that same order, so the two method bodies must be edited together. The fields are public and
 * have no getters or setters.
 */
package com.zallaro.student.video.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoDetailModel
        implements Parcelable
{
    /**
     * Used by Android to turn a Parcel back into a VideoDetailModel, while newArray returns an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<VideoDetailModel> CREATOR = new Parcelable.Creator<VideoDetailModel>()
    {
        @Override
        public VideoDetailModel createFromParcel(Parcel parcel)
        {
            return new VideoDetailModel(parcel);
        }

        @Override
        public VideoDetailModel[] newArray(int size)
        {
            return new VideoDetailModel[size];
        }
    };
    /**
     * The order of these field declarations does not matter for parceling; only the sequence in
     * writeToParcel and in the Parcel constructor does.
     */
    public String adviser;
    public int appVote;
    public String auditStatus;
    public boolean awarded;
    public String awardTime;
    public String shootAddress;
    public String shareUrl;
    public String title;
    public String player;
    public String createTime;
    public String age;
    public String intro;
    public String thumbnailUri;
    public String uri;
    public int showId;
    public int playCount;
    public String subjectName;
    public int voteCount;
    public int tvVote;
    public boolean isFavorite;
    public boolean isVote;
    public String duration;
    public String qrcodeUri;
    public int rank;
    public String constellation;
    public String organName;
    public int prizeRank;
    public String refuseReason;
    public String twCode;
    public String producer;

    /**
     * Leaves every field at its Java default (null, 0 or false), so the fields can be filled in
     * one by one afterwards.
     */
    public VideoDetailModel() {}

    /**
     * Each read must match the type and position of its write in writeToParcel, because reading
     * one field out of place shifts every field after it.
     */
    protected VideoDetailModel(Parcel parcel)
    {
        this.showId = parcel.readInt();
        this.uri = parcel.readString();
        this.thumbnailUri = parcel.readString();
        this.title = parcel.readString();
        this.player = parcel.readString();
        this.playCount = parcel.readInt();
        this.voteCount = parcel.readInt();
        this.tvVote = parcel.readInt();
        this.appVote = parcel.readInt();
        this.createTime = parcel.readString();
        this.age = parcel.readString();
        this.intro = parcel.readString();
        this.auditStatus = parcel.readString();
        this.refuseReason = parcel.readString();
        this.adviser = parcel.readString();
        this.producer = parcel.readString();
        this.shootAddress = parcel.readString();
        this.subjectName = parcel.readString();
        this.organName = parcel.readString();
        // Booleans travel as a single byte, and any nonzero byte reads back as true.
        this.isFavorite = parcel.readByte() != 0;
        this.isVote = parcel.readByte() != 0;
        this.duration = parcel.readString();
        this.shareUrl = parcel.readString();
        this.constellation = parcel.readString();
        this.awarded = parcel.readByte() != 0;
        this.awardTime = parcel.readString();
        this.prizeRank = parcel.readInt();
        this.qrcodeUri = parcel.readString();
        this.rank = parcel.readInt();
        this.twCode = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // A string written as null comes back as null from readString, so no string field here is
        // guaranteed non-null after a round trip.
        parcel.writeInt(this.showId);
        parcel.writeString(this.uri);
        parcel.writeString(this.thumbnailUri);
        parcel.writeString(this.title);
        parcel.writeString(this.player);
        parcel.writeInt(this.playCount);
        parcel.writeInt(this.voteCount);
        parcel.writeInt(this.tvVote);
        parcel.writeInt(this.appVote);
        parcel.writeString(this.createTime);
        parcel.writeString(this.age);
        parcel.writeString(this.intro);
        parcel.writeString(this.auditStatus);
        parcel.writeString(this.refuseReason);
        parcel.writeString(this.adviser);
        parcel.writeString(this.producer);
        parcel.writeString(this.shootAddress);
        parcel.writeString(this.subjectName);
        parcel.writeString(this.organName);
        // Each flag is stored as byte 1 for true and 0 for false, which matches the readByte() !=
        // 0 checks in the Parcel constructor.
        parcel.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isVote ? (byte) 1 : (byte) 0);
        parcel.writeString(this.duration);
        parcel.writeString(this.shareUrl);
        parcel.writeString(this.constellation);
        parcel.writeByte(this.awarded ? (byte) 1 : (byte) 0);
        parcel.writeString(this.awardTime);
        parcel.writeInt(this.prizeRank);
        parcel.writeString(this.qrcodeUri);
        parcel.writeInt(this.rank);
        parcel.writeString(this.twCode);
    }
}
