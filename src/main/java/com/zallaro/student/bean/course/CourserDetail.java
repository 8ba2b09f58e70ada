/*
 * Full detail of one course as a Parcelable. It holds descriptive and price strings, an address
 * with lat/lon strings, a phone string, flags for favorite, trial, promotion and paid margin,
 * teacher and picture lists, a Group and an optional CouponInfo. Only shareUrl, coupon and
 * favorite have setters; every other field is fixed once the object is built. The public no-arg
 * constructor leaves all fields at their defaults, while the Parcel constructor restores them all
 * from the sequence writeToParcel writes.
 */
package com.zallaro.student.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallaro.student.bean.group.Group;
import com.zallaro.student.bean.group.Pic;
import com.zallaro.student.bean.group.Teacher;

import java.util.ArrayList;

public class CourserDetail implements Parcelable {
    private int              id;
    private String           name;
    private String           suitPerson;
    private String           classNum;
    private String           orginPrice;
    private String           discountPrice;
    private String           address;
    private String           lat;
    private String           lon;
    private String           mobile;
    private boolean          favorite;
    private boolean          provideTrial;
    private String           studentNum;
    private String           period;
    private String           classRemark;
    private String           remark;
    private String           tos;
    private ArrayList<Teacher> teacher;
    private Group            group;
    private ArrayList<Pic>     pics;
    private String           shareUrl;
    private boolean          promote;
    private CouponInfo       coupon;
    private boolean          promoteStarted;
    private String           promoteTime;
    private String           classTime;
    private String           coverImg;
    private String           graphicDetail;
    private boolean          paidMargin;

    public String getCoverImg() {
        return coverImg;
    }

    public String getGraphicDetail() {
        return graphicDetail;
    }

    public String getClassTime() {
        return classTime;
    }

    public boolean isPromoteStarted() {
        return promoteStarted;
    }

    public String getPromoteTime() {
        return promoteTime;
    }

    public boolean isPromote() {
        return promote;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * A setter changes only this instance. A copy made earlier through a Parcel keeps the old
     * value.
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public CouponInfo getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponInfo coupon) {
        this.coupon = coupon;
    }

    public int getId() {
        return id;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getName() {
        return name;
    }

    public String getSuitPerson() {
        return suitPerson;
    }

    public String getClassNum() {
        return classNum;
    }

    public String getOrginPrice() {
        return orginPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    /**
     * A null address becomes an empty string, so callers can concatenate or display it without a
     * null check. The field itself stays null and is parcelled as null.
     */
    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isProvideTrial() {
        return provideTrial;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public String getPeriod() {
        return period;
    }

    public String getClassRemark() {
        return classRemark;
    }

    public String getRemark() {
        return remark;
    }

    public String getTos() {
        return tos;
    }

    public ArrayList<Teacher> getTeacher() {
        return teacher;
    }

    public Group getGroup() {
        return group;
    }

    public ArrayList<Pic> getPics() {
        return pics;
    }

    public static final Creator<CourserDetail> CREATOR = new Creator<CourserDetail>() {
        @Override
        public CourserDetail createFromParcel(Parcel in) {
            return new CourserDetail(in);
        }

        @Override
        public CourserDetail[] newArray(int size) {
            return new CourserDetail[size];
        }
    };

    /**
     * The read order must mirror writeToParcel item for item. classTime comes right after classNum
     * here rather than where it is declared, and both methods agree on that. A new field must go
     * at the same slot in both, or every later value is read from the wrong bytes.
     */
    protected CourserDetail(Parcel in) {
        id = in.readInt();
        name = in.readString();
        suitPerson = in.readString();
        classNum = in.readString();
        classTime = in.readString();
        orginPrice = in.readString();
        discountPrice = in.readString();
        address = in.readString();
        lat = in.readString();
        lon = in.readString();
        mobile = in.readString();
        // Each boolean comes back from a single byte: any non-zero byte means true, matching the 1
        // or 0 that writeToParcel writes.
        favorite = in.readByte() != 0;
        provideTrial = in.readByte() != 0;
        studentNum = in.readString();
        period = in.readString();
        classRemark = in.readString();
        remark = in.readString();
        tos = in.readString();
        // The Teacher and Pic lists are rebuilt through their CREATORs. A list written as null by
        // writeTypedList comes back null rather than empty.
        teacher = in.createTypedArrayList(Teacher.CREATOR);
        group = in.readParcelable(Group.class.getClassLoader());
        pics = in.createTypedArrayList(Pic.CREATOR);
        shareUrl = in.readString();
        promote = in.readByte() != 0;
        // coupon may be null. writeParcelable records the null and readParcelable returns null, so
        // getCoupon can return null after a round trip.
        coupon = in.readParcelable(CouponInfo.class.getClassLoader());
        promoteStarted = in.readByte() != 0;
        promoteTime = in.readString();
        coverImg = in.readString();
        graphicDetail = in.readString();
        paidMargin = in.readByte() != 0;
    }

    /**
     * Creates an empty detail: ints are 0, booleans false and references null. getAddress then
     * returns "" while the other string getters return null.
     */
    public CourserDetail() {
    }

    public boolean isPaidMargin() {
        return paidMargin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All 29 fields are written, so a parcelled copy carries shareUrl, coupon and favorite as last
     * set through their setters.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(suitPerson);
        dest.writeString(classNum);
        dest.writeString(classTime);
        dest.writeString(orginPrice);
        dest.writeString(discountPrice);
        dest.writeString(address);
        dest.writeString(lat);
        dest.writeString(lon);
        dest.writeString(mobile);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeByte((byte) (provideTrial ? 1 : 0));
        dest.writeString(studentNum);
        dest.writeString(period);
        dest.writeString(classRemark);
        dest.writeString(remark);
        dest.writeString(tos);
        dest.writeTypedList(teacher);
        dest.writeParcelable(group, flags);
        dest.writeTypedList(pics);
        dest.writeString(shareUrl);
        dest.writeByte((byte) (promote ? 1 : 0));
        dest.writeParcelable(coupon, flags);
        dest.writeByte((byte) (promoteStarted ? 1 : 0));
        dest.writeString(promoteTime);
        dest.writeString(coverImg);
        dest.writeString(graphicDetail);
        dest.writeByte((byte) (paidMargin ? 1 : 0));
    }
}
