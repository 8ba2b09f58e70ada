package com.zallaro.student.event;

/**
 * Asks for the course tab filtered by one subject.
 */
public class CourseEvent {
    private String subjectId;
    private String subjectName;

    public CourseEvent(String subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
