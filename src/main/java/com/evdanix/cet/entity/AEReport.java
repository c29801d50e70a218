/*
 * Serializable report holder with four double section values, a list of integers, and a nested
 * PaperBean carrying a paper's id, name, allTitle and score. It has only getters and setters, with
 * no logic or validation.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;
import java.util.List;

public class AEReport implements Serializable {
    /**
     * Primitive fields default to 0.0, so a value that was never set cannot be told apart from a
     * real zero.
     */
    private double read;
    private PaperBean paper;
    private double cloze;
    private double listen;
    private double trans;
    /**
     * Null until set; the getter returns the held list itself, not a copy.
     */
    private List<Integer> allType;

    public double getRead() {
        return read;
    }

    public void setRead(double read) {
        this.read = read;
    }

    public PaperBean getPaper() {
        return paper;
    }

    public void setPaper(PaperBean paper) {
        this.paper = paper;
    }

    public double getCloze() {
        return cloze;
    }

    public void setCloze(double cloze) {
        this.cloze = cloze;
    }

    public double getListen() {
        return listen;
    }

    public void setListen(double listen) {
        this.listen = listen;
    }

    public double getTrans() {
        return trans;
    }

    public void setTrans(double trans) {
        this.trans = trans;
    }

    public List<Integer> getAllType() {
        return allType;
    }

    public void setAllType(List<Integer> allType) {
        this.allType = allType;
    }

    /**
     * Must stay Serializable because AEReport holds it in a field; a non-serializable paper would
     * make serializing the report throw NotSerializableException.
     */
    public static class PaperBean implements Serializable{

        private long id;
        private String paperName;
        private int allTitle;
        private int score;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPaperName() {
            return paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public int getAllTitle() {
            return allTitle;
        }

        public void setAllTitle(int allTitle) {
            this.allTitle = allTitle;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
