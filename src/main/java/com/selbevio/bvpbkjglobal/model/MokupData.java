/*
 * Holds one mock exam: the constructor takes the exam id, course name, icon URL and subject name
 * in that order, and each has a getter but no setter, so an instance is not changed after it is
 * built.
 */
package com.selbevio.bvpbkjglobal.model;

/**
 * One mock exam as LoadExamMock returns it; the icon is a full URL.
 */
public class MokupData {
    private String ExamID, CourseName, ExamIconImage, SubjectName;

    public MokupData(String ExamID, String CourseName, String ExamIconImage, String SubjectName) {
        this.ExamID = ExamID;
        this.CourseName = CourseName;
        this.ExamIconImage = ExamIconImage;
        this.SubjectName = SubjectName;
    }

    public String getExamID() {
        return ExamID;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getExamIconImage() {
        return ExamIconImage;
    }

    public String getSubjectName() {
        return SubjectName;
    }
}
