/*
 * Holds the data for the ability evaluation home screen: the test limits for VIP and non-VIP
 * users, how many tests were taken, and the list of past papers. Each paper is a UserPapersBean
 * with its total titles, score, use time and end time. The outer class is not Serializable, but
 * each paper entry is.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述 CET - 能力评估首页信息
 */
public class AbilityEvalutionHome {

    /**
     * Flag values: 1 for VIP, 0 for non-VIP.
     */
    public static final int IS_VIP = 1;
    public static final int IS_NOT_VIP = 0;

    private int nonVipMaxTestNum;
    private int testedNum;
    private List<UserPapersBean> userPapers;
    private int vipMaxTestNum;

    public int getNonVipMaxTestNum() {
        return nonVipMaxTestNum;
    }

    public int getTestedNum() {
        return testedNum;
    }

    public List<UserPapersBean> getUserPapers() {
        // Returns null when no list was set, so callers must check. A stored list must be an
        // ArrayList, since the cast otherwise throws ClassCastException.
        return userPapers != null ? (ArrayList) userPapers : null;
    }

    public int getVipMaxTestNum() {
        return vipMaxTestNum;
    }

    public void setNonVipMaxTestNum(int nonVipMaxTestNum) {
        this.nonVipMaxTestNum = nonVipMaxTestNum;
    }

    public void setTestedNum(int testedNum) {
        this.testedNum = testedNum;
    }

    public void setUserPapers(List<UserPapersBean> userPapers) {
        this.userPapers = userPapers;
    }

    public void setVipMaxTestNum(int vipMaxTestNum) {
        this.vipMaxTestNum = vipMaxTestNum;
    }


    /**
     * Serializable on its own, so a single paper can be serialized without the home object. Its
     * fields are plain values with no checks.
     */
    public static class UserPapersBean implements Serializable {

        private int allTitle;
        private long endTime;
        private long id;
        private int score;
        private int useTime;

        public int getAllTitle() {
            return allTitle;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getId() {
            return id;
        }

        public int getScore() {
            return score;
        }

        public int getUseTime() {
            return useTime;
        }

        public void setAllTitle(int allTitle) {
            this.allTitle = allTitle;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setUseTime(int useTime) {
            this.useTime = useTime;
        }
    }
}
