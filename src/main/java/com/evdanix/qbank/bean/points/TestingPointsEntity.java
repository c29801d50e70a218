/*
 * Holds one node of a knowledge-point tree: the server's fields (id, name, counts, last practice
 * state) plus two flags the list screens set for themselves, all through plain getters and setters
 * with no logic. Children nest through childPoints, which uses this same type, so the tree can go
 * to any depth.
 */
package com.evdanix.qbank.bean.points;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A knowledge point of the points, wrong-set and collection lists: id, name, counts, its child points,
 * the state of the user's last practice, and the list's own flags (expanded, chosen for the PDF export).
 */
public class TestingPointsEntity implements Serializable {

    private long id;
    private String name;
    private int doTitleCount; // 已做题数
    /**
     * This field has no initializer, so a point built without children holds null here rather than
     * an empty list. Code walking the tree must check for null before iterating.
     */
    private ArrayList<TestingPointsEntity> childPoints;
    private int lastDoStatus;
    private String lastDoUserPaperId;
    /**
     * Both flags start false, so every point begins collapsed and not chosen. They are not
     * transient, so they go along when the object is serialized.
     */
    private boolean isExpandState;
    private boolean isExportPdfState;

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

    public int getDoTitleCount() {
        return doTitleCount;
    }

    public void setDoTitleCount(int doTitleCount) {
        this.doTitleCount = doTitleCount;
    }

    public ArrayList<TestingPointsEntity> getChildPoints() {
        return childPoints;
    }

    public void setChildPoints(ArrayList<TestingPointsEntity> childPoints) {
        this.childPoints = childPoints;
    }

    public int getLastDoStatus() {
        return lastDoStatus;
    }

    public void setLastDoStatus(int lastDoStatus) {
        this.lastDoStatus = lastDoStatus;
    }

    public String getLastDoUserPaperId() {
        return lastDoUserPaperId;
    }

    public void setLastDoUserPaperId(String lastDoUserPaperId) {
        this.lastDoUserPaperId = lastDoUserPaperId;
    }

    public boolean isExpandState() {
        return isExpandState;
    }

    public void setExpandState(boolean isExpandState) {
        this.isExpandState = isExpandState;
    }

    public boolean isExportPdfState() {
        return isExportPdfState;
    }

    public void setExportPdfState(boolean isExportPdfState) {
        this.isExportPdfState = isExportPdfState;
    }
}
