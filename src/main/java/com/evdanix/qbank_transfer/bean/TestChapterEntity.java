package com.evdanix.qbank_transfer.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The host's copy of com.evdanix.qbank.bean.chapter.TestChapterEntity, filled from it by a JSON round trip.
 * A chapter of the chapter test list: id, name, difficulty, how many did it, and its papers.
 */
public class TestChapterEntity implements Serializable {

    private long id;
    private String name;
    private int difficulty;
    private int doCount; // 做过的人数
    private ArrayList<PaperVoBean> paperList = new ArrayList<>();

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

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getDoCount() {
        return doCount;
    }

    public void setDoCount(int doCount) {
        this.doCount = doCount;
    }

    public ArrayList<PaperVoBean> getPaperList() {
        return paperList;
    }

    public void setPaperList(ArrayList<PaperVoBean> paperList) {
        this.paperList = paperList;
    }

    /** The number of people who did it, as the list row shows it. */
    public String getDoCountString() {
        return String.valueOf(doCount);
    }

    /** A paper of the chapter, with the state of the user's last try. */
    public static class PaperVoBean implements Serializable {

        private long id;
        private String name;
        private int lastDoStatus; // 100 可查看报告, 2 继续考试, -1 开始考试
        private double lastAccuracy;
        private String lastDoUserPaperId;
        private int difficulty;
        private int doCount; // 做过的人数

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

        public int getLastDoStatus() {
            return lastDoStatus;
        }

        public void setLastDoStatus(int lastDoStatus) {
            this.lastDoStatus = lastDoStatus;
        }

        public double getLastAccuracy() {
            return lastAccuracy;
        }

        public void setLastAccuracy(double lastAccuracy) {
            this.lastAccuracy = lastAccuracy;
        }

        public String getLastDoUserPaperId() {
            return lastDoUserPaperId;
        }

        public void setLastDoUserPaperId(String lastDoUserPaperId) {
            this.lastDoUserPaperId = lastDoUserPaperId;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public int getDoCount() {
            return doCount;
        }

        public void setDoCount(int doCount) {
            this.doCount = doCount;
        }

        /** The number of people who did it, as the list row shows it. */
        public String getDoCountString() {
            return String.valueOf(doCount);
        }
    }
}
