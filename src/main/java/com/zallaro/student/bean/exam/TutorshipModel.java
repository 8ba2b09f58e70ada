package com.zallaro.student.bean.exam;

import java.util.ArrayList;

/**
 * {
 * "videos": [
 * {
 * "duration": 1257,
 * "name": "1"
 * }
 * ],
 * "gmtCreate": 1471942521000,
 * "gmtModify": 1471942521000,
 * "id": 1,
 * "intro": "2beat exam",
 * "isdelete": false,
 * "name": "2beat",
 * "teacher": {
 * "admin": 14,
 * "faculty": 0,
 * "gmtCreate": 1469514956000,
 * "gmtModify": 1469514956000,
 * "id": 4,
 * "intro": "",
 * "school": "某某学校",
 * "superTeacher": false
 * }
 * }
 */
public class TutorshipModel {
    /**
     * This field is not in the sample JSON, so it is null when the response omits it.
     */
    String coverImg;
    /**
     * gmtCreate : 1471942521000
     * gmtModify : 1471942521000
     * 课程标识
     * id : 1
     * intro : 2beat exam
     * 课程名称
     * name : 2beat
     */

    int id;
    String intro;
    String name;
    /**
     * 课程老师
     */
    TeacherModel teacher;
    /**
     * 课程视频
     */
    ArrayList<TutorshipVideoModel> videos;


    public String getCoverImg() {
        return coverImg;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public TeacherModel getTeacher() {
        return teacher;
    }

    /**
     * Returns the stored list, not a copy. It is null when the JSON has no videos.
     */
    public ArrayList<TutorshipVideoModel> getVideos() {
        return videos;
    }

    /**
     * Returns the separate teacherName field, which is not read from teacher. It is null when the
     * JSON lacks it.
     */
    public String getTeacherName() {
        return teacherName;
    }

    String teacherName;

}
