/*
 * Data holder for eight lists of code/text pairs, one list for each form field. The lists are
 * filled by setters or by deserialization. It has no lookup: callers search a list for a code.
 * Getters return the stored list itself, so changes to it affect the entity, and a list is null
 * until it is set.
 */
package com.evdanix.tool_core.entity;

import java.util.List;
import java.io.Serializable;

/**
 * Code tables of the résumé forms (education, salary, company size, ...): code and text of each entry.
 */
public class MapJsonEntity implements Serializable {

    /**
     * Each Bean pairs a numeric code with its display text.
     */
    private List<Bean> edu;
    private List<Bean> basics;
    private List<Bean> comSize;
    private List<Bean> devLevel;
    private List<Bean> marriageStatus;
    /**
     * Uses the same Bean pairs as the other lists. This entity doesn't check that codes are unique
     * within a list.
     */
    private List<Bean> salary;
    private List<Bean> workLife;
    private List<Bean> workStatus;

    public List<Bean> getEdu() {
        return edu;
    }

    public void setEdu(List<Bean> edu) {
        this.edu = edu;
    }

    public List<Bean> getBasics() {
        return basics;
    }

    public void setBasics(List<Bean> basics) {
        this.basics = basics;
    }

    public List<Bean> getComSize() {
        return comSize;
    }

    public void setComSize(List<Bean> comSize) {
        this.comSize = comSize;
    }

    public List<Bean> getDevLevel() {
        return devLevel;
    }

    public void setDevLevel(List<Bean> devLevel) {
        this.devLevel = devLevel;
    }

    public List<Bean> getMarriageStatus() {
        return marriageStatus;
    }

    public void setMarriageStatus(List<Bean> marriageStatus) {
        this.marriageStatus = marriageStatus;
    }

    public List<Bean> getSalary() {
        return salary;
    }

    public void setSalary(List<Bean> salary) {
        this.salary = salary;
    }

    public List<Bean> getWorkLife() {
        return workLife;
    }

    public void setWorkLife(List<Bean> workLife) {
        this.workLife = workLife;
    }

    public List<Bean> getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(List<Bean> workStatus) {
        this.workStatus = workStatus;
    }

    /** One code and its text. */
    public static class Bean implements Serializable {
        /**
         * 0 until set, so a missing code can't be told apart from a real code 0.
         */
        private int code;
        /**
         * Display text for the code. It may be null if it was never set.
         */
        private String content;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

}
