/*
 * Parcelable record for one class a trainee attends: class and trainee ids, course, teacher and
 * class names, a cover image string, a Group and a deduct type. The Parcel constructor and
 * writeToParcel share one fixed order. Any field added to one must go at the same position in the
 * other, or every later value is read from the wrong bytes.
 */
package com.zallaro.student.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallaro.student.bean.group.Group;

public class AttendancesListModel implements Parcelable {

    public static final Creator<AttendancesListModel> CREATOR = new Creator<AttendancesListModel>() {
        @Override
        public AttendancesListModel createFromParcel(Parcel in) {
            return new AttendancesListModel(in);
        }

        @Override
        public AttendancesListModel[] newArray(int size) {
            return new AttendancesListModel[size];
        }
    };

    // not parcelled: ClassTimeModel is not Parcelable
    private ClassTimeModel classTime;

    public int getClassId() {
        return classId;
    }

    public int getTraineeId() {
        return traineeId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public Group getGroup() {
        return group;
    }

    public String getClassName() {
        return className;
    }

    /**
     * The ids and the deduct type are plain ints sent with writeInt. The strings may be null,
     * which writeString and readString carry through as null.
     */
    private int   classId;
    private int   traineeId;
    private int   deductType;
    private String courseName;
    private String teacherName;
    private String coverImg;
    private String className;

    private Group group;


    /**
     * classTime is never restored by the Parcel constructor, so on an instance rebuilt from a
     * Parcel this returns null.
     */
    public ClassTimeModel getClassTime() {
        return classTime;
    }

    public int getDeductType() {
        return deductType;
    }

    protected AttendancesListModel(Parcel in) {
        classId = in.readInt();
        traineeId = in.readInt();
        courseName = in.readString();
        teacherName = in.readString();
        coverImg = in.readString();
        // Group must be Parcelable. Its class loader is passed so readParcelable can resolve the
        // Group type, and a null group is written and read back as null.
        group = in.readParcelable(Group.class.getClassLoader());
        className = in.readString();
        deductType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeInt(traineeId);
        dest.writeString(courseName);
        dest.writeString(teacherName);
        dest.writeString(coverImg);
        dest.writeParcelable(group, flags);
        dest.writeString(className);
        dest.writeInt(deductType);
    }
}
