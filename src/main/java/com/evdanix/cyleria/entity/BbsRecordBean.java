/*
 * Plain mutable holder with a getter and setter per field and no logic. Any value is accepted
 * unchecked, unset ints read 0 and unset strings read null.
 */
package com.evdanix.cyleria.entity;

/**
 * A forum post of the user's learning record: title, author, when it was posted, views, type and\nwhether it was deleted (delType) or its class closed (classStatus).
 */
public class BbsRecordBean {

    private int id;
    private String title;
    private String creator;
    /**
     * A long, so it holds epoch-sized values beyond int range; nothing here fixes its unit.
     */
    private long create_time;
    private int viewNum;
    private int type;
    /**
     * delType and classStatus are raw int codes; no range is enforced, so a maintainer must check
     * values where they are read.
     */
    private int delType;
    private int classStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDelType() {
        return delType;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }

    public int getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(int classStatus) {
        this.classStatus = classStatus;
    }
}
