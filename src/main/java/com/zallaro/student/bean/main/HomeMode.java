/*
 * Groups six lists of ADHomeInfo, one for each home-screen section: headlines, rotates, courses,
 * groups, subjects and specials. All sections share one item type, so their entries expose the
 * same fields and display defaults. Getters hand back the stored lists themselves, not copies.
 */
package com.zallaro.student.bean.main;

import java.util.ArrayList;

public class HomeMode {
    private ArrayList<ADHomeInfo> headlines;
    private ArrayList<ADHomeInfo> rotates;
    private ArrayList<ADHomeInfo> courses;
    private ArrayList<ADHomeInfo> groups;
    private ArrayList<ADHomeInfo> subjects;
    private ArrayList<ADHomeInfo> specials;

    public ArrayList<ADHomeInfo> getSpecials() {
        return specials;
    }

    public ArrayList<ADHomeInfo> getRotates() {
        return rotates;
    }

    public ArrayList<ADHomeInfo> getHeadlines() {
        return headlines;
    }

    public ArrayList<ADHomeInfo> getSubjects() {
        return subjects;
    }

    public ArrayList<ADHomeInfo> getGroups() {
        return groups;
    }

    public ArrayList<ADHomeInfo> getCourses() {
        return courses;
    }
}
