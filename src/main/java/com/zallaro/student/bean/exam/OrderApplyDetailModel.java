/*
 * Full detail of one application: examinee identity fields, subject, levels, audit and remark
 * text, score, status, PicModel photos, and nested exam info, arrangement, order fees, extensions
 * and supplementary fee. Only status has a setter. Level data comes in two forms. levels holds
 * comma-separated integers, which getLevelList parses. levelNames holds text that getLevels
 * returns with "+" separators.
 */
package com.zallaro.student.bean.exam;

import android.text.TextUtils;

import java.util.ArrayList;

public class OrderApplyDetailModel {
    private int id;
    private int examGroupId;
    private String name;
    private String subject;
    private int sex;
    private String age;
    private String idCard;
    private String levels;
    private String levelNames;
    private String auditRemark;
    private String remark;
    private String score;
    private int status;
    private ExamArrangeModel arrange;
    ExamExts exts;

    ExamSupplyFee supplyFee;

    public int getId() {
        return id;
    }

    public ExamOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public String getScore() {
        return score;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    private ExamOrderInfo orderInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String teacherMobile;

    public String getRemark() {
        return remark;
    }

    public String getTeacherMobile() {
        return teacherMobile;
    }


    public int getExamGroupId() {
        return examGroupId;
    }

    public String getSubject() {
        return subject;
    }

    public String getIdCard() {
        return idCard;
    }

    public PicModel getExamineeImg() {
        return examineeImg;
    }

    private PicModel examineeImg;

    public PicModel getCertImg() {
        return certImg;
    }

    private PicModel certImg;

    public String getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getName() {
        return name;
    }

    private ExamInfo examInfo;

    public ExamInfo getExamInfo() {
        return examInfo;
    }

    public ExamArrangeModel getArrange() {
        return arrange;
    }


    /**
     * For example, levelNames "A,B" gives "A+B"; null or empty gives "".
     */
    public String getLevels() {
        return TextUtils.isEmpty(levelNames) ? "" : levelNames.replace(",", "+");
    }

    /**
     * Returns the raw levels string without the separator change that getLevels applies.
     */
    public String getLevel() {
        return levels;
    }

    /**
     * Splits levels on commas and parses each piece, so "1,3" yields [1, 3]. It returns null
     * rather than an empty list in three cases: levels is null or empty; the split leaves no
     * pieces, as for ","; or any piece fails to parse, as in "1, 3" because of the space. A parse
     * failure is printed and swallowed.
     */
    public ArrayList<Integer> getLevelList() {
        try {
            if (!TextUtils.isEmpty(levels)) {
                ArrayList<Integer> integers = new ArrayList<>();
                String[] strings = levels.split(",");
                if (strings.length > 0) {
                    for (String s : strings) {
                        integers.add(Integer.parseInt(s));
                    }
                    return integers;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public String getExamNo() {
        return examNo;
    }

    private String examNo;

    public ExamExts getExts() {
        return exts;
    }

    public ExamSupplyFee getSupplyFee() {
        return supplyFee;
    }
}
