/*
 * Holds a mock exam's ranking as a list of rows plus the user's own row. The user's row uses the
 * same row type, so both are read through one set of getters. The class only stores values: it
 * does not sort the list, find the user in it or check that the user's row matches any entry.
 */
package com.evdanix.qbank.bean.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ranking of a mock exam: the whole list and the user's own row.
 */
public class MockRankBean implements Serializable {

    /**
     * A new object starts with an empty list here and null in myRanking. The setters store
     * whatever they get, null included, so a reader must check both.
     */
    private List<AllRankingBean> allRanking = new ArrayList<>();
    private AllRankingBean myRanking;

    public List<AllRankingBean> getAllRanking() {
        return allRanking;
    }

    public void setAllRanking(List<AllRankingBean> allRanking) {
        this.allRanking = allRanking;
    }

    public AllRankingBean getMyRanking() {
        return myRanking;
    }

    public void setMyRanking(AllRankingBean myRanking) {
        this.myRanking = myRanking;
    }

    /** One row: place, user, time taken (seconds) and score. */
    public static class AllRankingBean implements Serializable {
        /**
         * This is the place as sent, not the row's position in allRanking. For example, a row may
         * carry ranking 3 wherever it sits in the list.
         */
        private int ranking;
        private long userId;
        private String userName;
        private String headUrl;
        private String levelIcon;
        private long totalTime;
        private double score;

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}
