/*
 * Holds one subject's id, course name, icon URL, description and RTS value, read back only through
 * getters. The constructor takes five strings in that order, so the compiler cannot catch two
 * swapped arguments.
 */
package com.selbevio.bvpbkjglobal.model;

/**
 * One subject of the student as LoadExam returns it; the icon is a full URL.
 */
public class Subject_Data {
    private String SubjectID, CourseName, SubjectIconImage, SubjectDescription, RTS;

    public Subject_Data(String SubjectID, String CourseName, String SubjectIconImage, String SubjectDescription, String RTS) {
        this.SubjectID = SubjectID;
        this.CourseName = CourseName;
        this.SubjectIconImage = SubjectIconImage;
        this.SubjectDescription = SubjectDescription;
        this.RTS = RTS;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getSubjectIconImage() {
        return SubjectIconImage;
    }

    public String getSubjectDescription() {
        return SubjectDescription;
    }

    public String getRTS() {
        return RTS;
    }
}
