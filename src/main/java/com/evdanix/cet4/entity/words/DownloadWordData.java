/*
 * Bundles three lists of word history (score rows, word record rows and word state rows) into one
 * object. It is not Serializable, unlike the mokao classes.
 */
package com.evdanix.cet4.entity.words;

import com.evdanix.cet4.entity.RecordTable;
import com.evdanix.cet4.entity.ScoreTable;
import com.evdanix.cet4.entity.WordStateTable;

import java.util.ArrayList;

/**
 * 单词历史下载
 */
public class DownloadWordData {
    private ArrayList<ScoreTable> scoreRecords;
    private ArrayList<RecordTable> wordRecords;
    private ArrayList<WordStateTable> wordStateRecords;

    public ArrayList<ScoreTable> getScoreRecords() {
        return scoreRecords;
    }

    public void setScoreRecords(ArrayList<ScoreTable> scoreRecords) {
        this.scoreRecords = scoreRecords;
    }

    public ArrayList<RecordTable> getWordRecords() {
        return wordRecords;
    }

    public void setWordRecords(ArrayList<RecordTable> wordRecords) {
        this.wordRecords = wordRecords;
    }

    public ArrayList<WordStateTable> getWordStateRecords() {
        return wordStateRecords;
    }

    public void setWordStateRecords(ArrayList<WordStateTable> wordStateRecords) {
        this.wordStateRecords = wordStateRecords;
    }

    /**
     * Keeps the three given references as they are, with no copy or null check, so later changes
     * to the caller's lists show in this object.
     */
    public DownloadWordData(ArrayList<ScoreTable> scoreRecords, ArrayList<RecordTable> wordRecords, ArrayList<WordStateTable> wordStateRecords) {
        this.scoreRecords = scoreRecords;
        this.wordRecords = wordRecords;
        this.wordStateRecords = wordStateRecords;
    }

    /**
     * Leaves all three lists null; the setters must fill them before a getter's result can be
     * iterated.
     */
    public DownloadWordData() {
    }

    @Override
    public String toString() {
        return "DownloadWordData{" +
                "scoreRecords=" + scoreRecords +
                ", wordRecords=" + wordRecords +
                ", wordStateRecords=" + wordStateRecords +
                '}';
    }
}
