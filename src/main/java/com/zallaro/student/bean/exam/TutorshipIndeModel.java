/*
 * Holds one tutorship offering in the JSON shape shown in the class comment: its level list, one
 * price pack, its subject list and a purchase flag, each read through a getter.
 */
package com.zallaro.student.bean.exam;

import com.zallaro.student.bean.group.Subject;

import java.util.ArrayList;

/**
 * 样例：
 * {
 * "levels": [
 * {
 * "level": 11
 * }
 * ],
 * "pack": {
 * "month": 12,
 * "price": 2400
 * },
 * "subjects": [
 * {
 * "count": 0,
 * "gmtCreate": 1470031940000,
 * "gmtModify": 1470031940000,
 * "id": 22,
 * "index": 1,
 * "name": "衡水安徽",
 * "status": 0
 * }
 * ]
 * }
 */
public class TutorshipIndeModel {
    ArrayList<TutorshipLevelModel> levels;
    TutorshipPackModel pack;
    ArrayList<Subject> subjects;

    /**
     * The list itself is returned, so changes made by a caller show up in this model.
     */
    public ArrayList<TutorshipLevelModel> getLevels() {
        return levels;
    }

    public TutorshipPackModel getPack() {
        return pack;
    }

    public ArrayList<Subject> getSubjects() {
        return subjects;
    }

    /**
     * Absent from the sample JSON, so it stays false unless the source data sets it.
     */
    boolean purchased;

    public boolean isPurchased() {
        return purchased;
    }
}
