/*
 * Carries one quiz ranking result as four strings: a state, a place, a score and a ranking code,
 * filled through setters after the no-argument constructor, with nothing parsed or checked here.
 */
package com.evdanix.cet.entity;

//测验排行信息
public class Rankinfo {
    private String rankState;//状态
    /**
     * Place and score are text, so sorting them as numbers needs parsing first; compared as
     * strings, "10" comes before "9".
     */
    private String rank;//名次
    private String scores;//分数
    private String rankingCode;

    public Rankinfo() {
    }

    public String getRank() {
        return rank;
    }

    public String getRankState() {
        return rankState;
    }

    public String getRankingCode() {
        return rankingCode;
    }

    public String getScores() {
        return scores;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRankState(String rankState) {
        this.rankState = rankState;
    }

    public void setRankingCode(String rankingCode) {
        this.rankingCode = rankingCode;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    @Override
    public String toString() {
        return "Rankinfo{" +
                "rankState='" + rankState + '\'' +
                ", rank='" + rank + '\'' +
                ", scores='" + scores + '\'' +
                ", rankingCode='" + rankingCode + '\'' +
                '}';
    }
}
