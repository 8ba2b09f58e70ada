/*
 * Parcelable comment on a group course: the author's avatar and nickname, given either directly or
 * through a nested Student, plus the course name, the text, a list of Pic images and the group's
 * reply. writeToParcel and the Parcel constructor share one field order. The student is written as
 * a nested Parcelable and the images as a typed list, so each nested type parcels itself in turn.
 */
package com.zallaro.student.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One student comment on a group course, with its pictures and the group's reply. The group page
 * sends the author as profileImg and nickName, the comment list as a nested student.
 */
public class Comment implements Parcelable {
    /**
     * Fields are package-private, so other classes in this package can read them directly as well
     * as through the getters.
     */
    String profileImg;
    String nickName;
    Student student;
    String courseName;
    String content;
    ArrayList<Pic> img;
    String reply;

    public String getProfileImg() {
        return profileImg;
    }

    public String getNickName() {
        return nickName;
    }

    public Student getStudent() {
        return student;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<Pic> getImg() {
        return img;
    }

    public String getReply() {
        return reply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.profileImg);
        dest.writeString(this.nickName);
        // writeParcelable stores the class name before the fields, so a null student round-trips
        // as null and the reader needs Student's class loader to resolve it.
        dest.writeParcelable(this.student, flags);
        dest.writeString(this.courseName);
        dest.writeString(this.content);
        // Pic items are written as a typed list without class names, which matches
        // createTypedArrayList with Pic.CREATOR on read; a null list comes back as null.
        dest.writeTypedList(this.img);
        dest.writeString(this.reply);
    }

    public Comment() {
    }

    protected Comment(Parcel in) {
        this.profileImg = in.readString();
        this.nickName = in.readString();
        // Uses Student's class loader to resolve the stored class name and create the nested
        // object.
        this.student = in.readParcelable(Student.class.getClassLoader());
        this.courseName = in.readString();
        this.content = in.readString();
        this.img = in.createTypedArrayList(Pic.CREATOR);
        this.reply = in.readString();
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    /**
     * The commenting student.
     */
    public static class Student implements Parcelable {
        String profileImg;
        String nickName;

        public String getProfileImg() {
            return profileImg;
        }

        public String getNickName() {
            return nickName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.profileImg);
            dest.writeString(this.nickName);
        }

        public Student() {
        }

        /**
         * Reads the profile image and then the nickname, the order Student.writeToParcel writes
         * them.
         */
        protected Student(Parcel in) {
            this.profileImg = in.readString();
            this.nickName = in.readString();
        }

        public static final Parcelable.Creator<Student> CREATOR = new Parcelable.Creator<Student>() {
            @Override
            public Student createFromParcel(Parcel source) {
                return new Student(source);
            }

            @Override
            public Student[] newArray(int size) {
                return new Student[size];
            }
        };
    }
}
