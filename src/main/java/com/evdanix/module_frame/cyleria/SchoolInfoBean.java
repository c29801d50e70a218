/*
 * Holds the student's school-roll info, either filled by its setters or started from a
 * RollCardInfoEntity.
 */
package com.evdanix.module_frame.cyleria;

/** The student's school-roll info: name, education level and whether a job is to be recommended (1). */
public class SchoolInfoBean {
    /**
     * Holds the student id when the bean is built from a roll card.
     */
    private long id;
    private String name;
    private int levelId;
    private String level;
    private int recommendWork;
    private String sid;

    public SchoolInfoBean() {
    }

    /** From the roll card: the student id, name and session id. */
    public SchoolInfoBean(RollCardInfoEntity info) {
        // A null card leaves every field at its default (0 or null). Only id, name and sid are
        // copied. level, levelId and recommendWork stay null, 0 and 0 even though the card carries
        // them, so they must be set separately.
        if (info != null) {
            this.id = info.getStudentId();
            this.name = info.getName();
            this.sid = info.getSid();
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getRecommendWork() {
        return recommendWork;
    }

    public void setRecommendWork(int recommendWork) {
        this.recommendWork = recommendWork;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
