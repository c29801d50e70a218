/*
 * Holds one chapter of a list with its courses as a plain mutable bean: the chapter's id, name and
 * check flag, plus nested CourseListBean entries with their own name, paper id, question count,
 * aiStatus and check flag. Setters only assign and getters return what was stored, so nothing is
 * derived or checked here.
 */
package com.evdanix.cyleria.entity;

import java.util.List;

/** A chapter of the class's wrong-question or favourite list, with its courses. */
public class ClassChapterBeam {
    private int chapterId;
    private String chapterName;
    /**
     * Starts false, and setting it does not touch the check flags of the courses in courseList, so
     * a caller that ticks a whole chapter must set each course's flag itself.
     */
    private boolean check;
    /**
     * Null until setCourseList runs; the getter hands back the same list, so changes made through
     * it show in this bean.
     */
    private List<CourseListBean> courseList;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    /** A course of the chapter: its paper and the number of questions. */
    public static class CourseListBean {
        private String courseName;
        private String testPaperId;
        /**
         * Boxed, so it is null when never set; unboxing it into an int then throws
         * NullPointerException, unlike aiStatus, which reads 0.
         */
        private Integer workNumber;
        private int aiStatus;
        private boolean check;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getTestPaperId() {
            return testPaperId;
        }

        public void setTestPaperId(String testPaperId) {
            this.testPaperId = testPaperId;
        }

        public Integer getWorkNumber() {
            return workNumber;
        }

        public void setWorkNumber(Integer workNumber) {
            this.workNumber = workNumber;
        }

        public int getAiStatus() {
            return aiStatus;
        }

        public void setAiStatus(int aiStatus) {
            this.aiStatus = aiStatus;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
