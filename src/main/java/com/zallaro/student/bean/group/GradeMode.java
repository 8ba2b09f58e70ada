/*
 * Holds five score strings and turns empty or zero scores into a placeholder text.
 */
package com.zallaro.student.bean.group;

import android.text.TextUtils;

public class GradeMode {

    /**
     * groupScore : 4.00000000
     * envScore : 4.00000
     * serviceScore : 2.00000
     * profScore : 4.00000
     * courseScore : 
     */
    String groupScore;
    String envScore;
    String serviceScore;
    String profScore;
    String courseScore;


    /**
     * Each getter here returns the placeholder literal when its score is null, empty, exactly "0"
     * or exactly "0.00", and the raw string otherwise. Matching is textual, so "4.00000" passes
     * through unchanged and "0.0" is returned as is.
     */
    public String getGroupScore() {
        return TextUtils.isEmpty(groupScore) || groupScore.equals("0") || groupScore.equals("0.00") ? "暂无" : groupScore;
    }

    public String getEnvScore() {
        return TextUtils.isEmpty(envScore) || envScore.equals("0") || envScore.equals("0.00") ? "暂无" : envScore;
    }

    public String getServiceScore() {
        return TextUtils.isEmpty(serviceScore) || serviceScore.equals("0") || serviceScore.equals("0.00") ?"暂无":serviceScore;
    }

    public String getProfScore() {
        return TextUtils.isEmpty(profScore) || profScore.equals("0") || profScore.equals("0.00") ? "暂无" : profScore;
    }

    public String getCourseScore() {
        return TextUtils.isEmpty(courseScore) || courseScore.equals("0") || courseScore.equals("0.00") ? "暂无" : courseScore;
    }


}
