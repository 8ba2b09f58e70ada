/*
 * Serializable record for one home-screen item, carrying titles, image and target URLs, course and
 * group details, prices and a score. Several getters turn missing values into display defaults
 * instead of returning null.
 */
package com.zallaro.student.bean.main;

import java.io.Serializable;

public class ADHomeInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = -1102412467273447552L;

    private String title;

    private String imgUrl;

    private String url;

    private String courseName;

    private Integer jumpType;

    private String subjectId;

    private String classNum;

    private String avgScore;

    private String groupName;

    private String discountPrice;

    private String originPrice;

    private int groupId;

    private int courseId;

    /**
     * 1 推荐，2最新，其他为"0"
     */
    public String getLabel() {
        // Traced: null or 0 gives "0", 1 gives "推荐", 2 gives "最新", and any other number, such as
        // 3, falls through to the final "0".
        return (label == null || label == 0) ? "0" : label == 1 ? "推荐": label == 2 ? "最新" : "0";
    }

    private Integer label;

    public String getCourseName() {
        return courseName==null?"":courseName;
    }

    public Integer getJumpType() {
        // A null jumpType yields -1, so unboxing the result never meets null.
        return  jumpType== null ? -1 : jumpType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getClassNum() {
        // Appends the suffix 节课 to the raw value, so "12" becomes "12节课"; null gives an empty
        // string.
        return classNum == null ? "" : classNum + "节课";
    }

    public String getAvgScore() {
        return avgScore;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOrginPrice() {
        return originPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public  String getScore() {
        // Only the exact strings "0", "0.00" and "0.0" map to "暂无"; "0.000" or "" pass through
        // unchanged, unlike the TextUtils check in Score.
        return (avgScore != null  && !avgScore.equals("0")&& !avgScore.equals("0.00")&& !avgScore.equals("0.0"))? avgScore : "暂无";
    }

    public ADHomeInfo() {
    }

    public ADHomeInfo(String title,String imgUrl , String url) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String icon) {
        this.imgUrl = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
