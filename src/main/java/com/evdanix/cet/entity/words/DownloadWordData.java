/*
 * Bundles three lists into one object so they travel together as downloaded word data: score
 * records, word records and word state records. The lists come in through the constructor or
 * setters, and the getters hand them back unchanged. The object therefore shares its lists with
 * callers rather than owning copies.
 */
package com.evdanix.cet.entity.words;

import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.entity.ScoreTable;
import com.evdanix.cet.entity.WordStateTable;

import java.util.ArrayList;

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
     * Stores the given list references directly, so a later add to one of the caller's lists also
     * shows up here, and a null argument stays null.
     */
    public DownloadWordData(ArrayList<ScoreTable> scoreRecords, ArrayList<RecordTable> wordRecords, ArrayList<WordStateTable> wordStateRecords) {
        this.scoreRecords = scoreRecords;
        this.wordRecords = wordRecords;
        this.wordStateRecords = wordStateRecords;
    }

    /**
     * Leaves all three lists null until the setters run, so callers must check for null before
     * iterating.
     */
    public DownloadWordData() {
    }

    /**
     * Relies on ArrayList.toString, which prints each element's own toString, so the output grows
     * with the number of records; a null list prints as null.
     */
    @Override
    public String toString() {
        return "DownloadWordData{" +
                "scoreRecords=" + scoreRecords +
                ", wordRecords=" + wordRecords +
                ", wordStateRecords=" + wordStateRecords +
                '}';
    }
}
