package com.evdanix.community.entity;

/**
 * Short info of a class for the community checks: classForum is 1 when the class has a forum.
 */
public class CommunityClassShortInfo {
    private long classId;
    private int classForum;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public int getClassForum() {
        return classForum;
    }

    public void setClassForum(int classForum) {
        this.classForum = classForum;
    }
}
