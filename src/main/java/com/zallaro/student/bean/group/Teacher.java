/*
 * Data holder for a teacher profile that can travel through a Parcel, including its nested list of
 * Subject objects. getSubjectsStr joins those subjects' names for display. The Parcel constructor
 * reads fields in the same order writeToParcel writes them, so a new field must be added at the
 * same position in both.
 */
package com.zallaro.student.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Teacher implements Parcelable {

    public static final Creator<Teacher> CREATOR = new Creator<Teacher>() {
        @Override
        public Teacher createFromParcel(Parcel in) {
            return new Teacher(in);
        }

        @Override
        public Teacher[] newArray(int size) {
            return new Teacher[size];
        }
    };
    int id;
    String name;
    String profileImg;
    String teacherAge;
    String school;
    String intro;
    ArrayList<Subject> subjects;
    String teacherSubject;

    public Teacher() {
    }

    protected Teacher(Parcel in) {
        id = in.readInt();
        name = in.readString();
        profileImg = in.readString();
        teacherAge = in.readString();
        school = in.readString();
        intro = in.readString();
        // Pairs with writeTypedList below, and Subject.CREATOR rebuilds each element. A list
        // written as null comes back as null.
        subjects = in.createTypedArrayList(Subject.CREATOR);
        teacherSubject = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getTeacherAge() {
        return teacherAge;
    }

    public void setTeacherAge(String teacherAge) {
        this.teacherAge = teacherAge;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public ArrayList<Subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(ArrayList<Subject> subjects) {
        this.subjects = subjects;
    }

    public String getTeacherSubject() {
        return teacherSubject;
    }

    /**
     * Appends each subject name plus one space, so subjects "Math" and "Art" give "Math Art " with
     * a trailing space, and an empty list gives "". subjects must be non-null, because the
     * for-each throws NullPointerException on null.
     */
    public String getSubjectsStr() {
        String subs = "";
        for (Subject subject : subjects) {
            subs = subs + subject.getName() + " ";
        }
        return subs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(profileImg);
        dest.writeString(teacherAge);
        dest.writeString(school);
        dest.writeString(intro);
        // Must stay between intro and teacherSubject to match the read order in the constructor.
        dest.writeTypedList(subjects);
        dest.writeString(teacherSubject);
    }
}
