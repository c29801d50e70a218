/*
 * Holds one section of a paper: the name and rules text shown for it, and its questions in list
 * order.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A group (question type) of a paper: its name, its rules and its questions. */
public class TitleGroup implements Serializable {

    private String titleGroupName;
    private String titleGroupRules;
    /**
     * It starts as an empty list, so getTitles returns non-null until setTitles is given null;
     * both accessors share this list rather than copying it.
     */
    private List<Title> titles = new ArrayList<>();

    public String getTitleGroupName() {
        return titleGroupName;
    }

    public void setTitleGroupName(String titleGroupName) {
        this.titleGroupName = titleGroupName;
    }

    public String getTitleGroupRules() {
        return titleGroupRules;
    }

    public void setTitleGroupRules(String titleGroupRules) {
        this.titleGroupRules = titleGroupRules;
    }

    public List<Title> getTitles() {
        return titles;
    }

    public void setTitles(List<Title> titles) {
        this.titles = titles;
    }
}
