/*
 * A serializable holder of one chapter's display data and missions. It is filled through setters
 * and read back through getters, and it does no checking, so every field stays null or zero until
 * it is set.
 */
package com.evdanix.cet.db.dao.model;

import com.evdanix.cet.entity.MissionPack;
import com.evdanix.cet.entity.RecordTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One chapter of the mission words page: its place in the list, titles, background picture, its
 * missions in order and the learner's current record (which mission is open).
 */
public class MissionChapter implements Serializable {
    private int position;
    private String title;
    private String subtitle;
    private int backgroundRes;
    /**
     * The getter returns this same list object, so a caller that adds to it or removes from it
     * changes the chapter's missions.
     */
    private ArrayList<MissionPack> missions;
    /**
     * May stay null when no record was set, so readers of getRecord must handle that.
     */
    private RecordTable record;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public ArrayList<MissionPack> getMissions() {
        return missions;
    }

    public void setMissions(ArrayList<MissionPack> missions) {
        this.missions = missions;
    }

    public RecordTable getRecord() {
        return record;
    }

    public void setRecord(RecordTable record) {
        this.record = record;
    }
}
