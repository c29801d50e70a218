/*
 * Holds one question as plain fields with paired getters and setters and no other logic: each
 * setter stores exactly what it gets and each getter hands it back. Until a setter runs, the
 * numeric fields read 0 and the text fields and user read null, so code that shows a question must
 * allow for absent values. The asker is a nested UserBean held by reference.
 */
package com.evdanix.community.entity;

/**
 * A question of a forum's question lists (waiting for or having an answer): its text, where it came from (a live course or a forum category), how many asked the same, and the asker.
 */
public class QuestionTieBean {
    private long id;
    private long quesId;
    private long bbsId;
    /**
     * Title and content are separate fields; nothing here fills one from the other, so either may
     * be null while the other is set.
     */
    private String title;
    private String content;
    private long sortDate;
    private int sameQuesNum;
    /**
     * The course fields and the forum-category fields are independent; nothing here keeps only one
     * of the two sources set.
     */
    private long courseId;
    private String courseName;
    private String bbsCateName;
    private String bbsName;
    /**
     * Null until setUser is called; code reading the asker's name or picture must check it first.
     */
    private UserBean user;

    /** The asker as the question lists show them. */
    public static class UserBean {
        /**
         * Has only the implicit no-argument constructor, so id is 0 and both strings are null
         * until their setters run.
         */
        private long id;
        private String username;
        private String picUrl;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getQuesId() {
        return quesId;
    }

    public void setQuesId(long quesId) {
        this.quesId = quesId;
    }

    public long getBbsId() {
        return bbsId;
    }

    public void setBbsId(long bbsId) {
        this.bbsId = bbsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSortDate() {
        return sortDate;
    }

    public void setSortDate(long sortDate) {
        this.sortDate = sortDate;
    }

    public int getSameQuesNum() {
        return sameQuesNum;
    }

    public void setSameQuesNum(int sameQuesNum) {
        this.sameQuesNum = sameQuesNum;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getBbsCateName() {
        return bbsCateName;
    }

    public void setBbsCateName(String bbsCateName) {
        this.bbsCateName = bbsCateName;
    }

    public String getBbsName() {
        return bbsName;
    }

    public void setBbsName(String bbsName) {
        this.bbsName = bbsName;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Stores the reference as passed, so later changes made to that UserBean show through this
     * question.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }
}
