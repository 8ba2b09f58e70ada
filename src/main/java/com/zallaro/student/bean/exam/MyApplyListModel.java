/*
 * Row data for a list of the user's applications: ids, examinee name and image, subject, levels,
 * exam number, status, score and an optional ExamSupplyFee. Level text is stored comma-separated
 * and returned plus-separated, with setLevels and getLevels doing the conversion.
 */
package com.zallaro.student.bean.exam;

import android.text.TextUtils;

public class MyApplyListModel {

    private int applyId;
    private int examineeId;
    private String name;
    private String subject;
    private String levels;
    private String levelNames;
    private String examNo;
    private int status;
    private String score;

    public int getApplyId() {
        return applyId;
    }

    public int getExamineeId() {
        return examineeId;
    }

    public String getName() {
        return name;
    }

    public String getExamineeImg() {
        return examineeImg;
    }

    private String examineeImg;

    public String getSubject() {
        return subject;
    }

    /**
     * Returns levelNames with each comma turned into "+", so "A,B" becomes "A+B". Null or empty
     * gives "", so callers never receive null here.
     */
    public String getLevels() {
        return TextUtils.isEmpty(levelNames) ? "" : levelNames.replace(",", "+");
    }

    public String getExamNo() {
        return examNo;
    }

    public int getStatus() {
        return status;
    }

    public String getScore() {
        return score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ExamSupplyFee getSupplyFee() {
        return supplyFee;
    }

    public void setSupplyFee(ExamSupplyFee supplyFee) {
        this.supplyFee = supplyFee;
    }

    private ExamSupplyFee supplyFee;

    public void setName(String name) {
        this.name = name;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Stores into levelNames, with each "+" turned back into ",". So setLevels("A+B") followed by
     * getLevels() returns "A+B" again. Null or empty input is stored unchanged.
     */
    public void setLevels(String levels) {
        this.levelNames = TextUtils.isEmpty(levels) ? levels : levels.replace("+", ",");
    }


    public void setExamNo(String examNo) {
        this.examNo = examNo;
    }
}
