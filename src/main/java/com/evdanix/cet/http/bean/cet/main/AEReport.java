/*
 * Serializable data holder for a report, holding four section values as doubles, a list of integer
 * type codes and a nested paper summary. Every member is a plain getter or setter with no
 * validation, so unset doubles read as 0.0 and unset object fields as null.
 */
package com.evdanix.cet.http.bean.cet.main;

import java.io.Serializable;
import java.util.List;

public class AEReport implements Serializable {

    /**
     * Serializing the report also requires the runtime List implementation and its elements to be
     * serializable.
     */
    private List<Integer> allType;
    private double cloze;
    private double listen;
    private AEReport.PaperBean paper;
    private double read;
    private double trans;

    public List<Integer> getAllType() {
        return allType;
    }

    public double getCloze() {
        return cloze;
    }

    public double getListen() {
        return listen;
    }

    public PaperBean getPaper() {
        return paper;
    }

    public double getRead() {
        return read;
    }

    public double getTrans() {
        return trans;
    }

    public void setAllType(List<Integer> allType) {
        this.allType = allType;
    }

    public void setCloze(double cloze) {
        this.cloze = cloze;
    }

    public void setListen(double listen) {
        this.listen = listen;
    }

    public void setPaper(PaperBean paper) {
        this.paper = paper;
    }

    public void setRead(double read) {
        this.read = read;
    }

    public void setTrans(double trans) {
        this.trans = trans;
    }

    /**
     * Nested summary of a paper. It implements Serializable so that an AEReport holding it can be
     * serialized as a whole; the id is a long and the other counts are ints.
     */
    public static class PaperBean implements Serializable {

        private int allTitle;
        private long id;
        private String paperName;
        private int score;

        public int getAllTitle() {
            return allTitle;
        }

        public long getId() {
            return id;
        }

        public String getPaperName() {
            return paperName;
        }

        public int getScore() {
            return score;
        }

        public void setAllTitle(int allTitle) {
            this.allTitle = allTitle;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
