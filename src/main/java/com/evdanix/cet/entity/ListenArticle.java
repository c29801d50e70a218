/*
 * Holds one listening article of a paper, with counts of sentences and questions beside the
 * learner's positions in them, plus a status value. Each getter and setter passes its value
 * through unchanged. Only getFormatName derives anything: it turns type into a letter and fills a
 * string resource with that letter and the name.
 */
package com.evdanix.cet.entity;

import android.content.Context;

import com.evdanix.cet.R;

/**
 * 听力试卷里的一篇文章，带学习进度（句子和题目）
 */
public class ListenArticle {

    private long id;
    private long paperId;
    private String name;
    private int type;
    private int sentenceNum;
    private int studySentenceNo;
    private int titleNum;
    private int studyTitleNo;
    /**
     * A bare int; this class gives no meaning to any of its values.
     */
    private int titleStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSentenceNum() {
        return sentenceNum;
    }

    public void setSentenceNum(int sentenceNum) {
        this.sentenceNum = sentenceNum;
    }

    public int getStudySentenceNo() {
        return studySentenceNo;
    }

    public void setStudySentenceNo(int studySentenceNo) {
        this.studySentenceNo = studySentenceNo;
    }

    public int getTitleNum() {
        return titleNum;
    }

    public void setTitleNum(int titleNum) {
        this.titleNum = titleNum;
    }

    public int getStudyTitleNo() {
        return studyTitleNo;
    }

    public void setStudyTitleNo(int studyTitleNo) {
        this.studyTitleNo = studyTitleNo;
    }

    public int getTitleStatus() {
        return titleStatus;
    }

    public void setTitleStatus(int titleStatus) {
        this.titleStatus = titleStatus;
    }

    /** The name after the letter of its type (1 = A, 2 = B ...), as the listening index shows it. */
    public String getFormatName(Context context) {
        // Maps type onto 'A' to 'Z' in a cycle of 26: type 1 gives 1 + 65 = 66, and minus 1 that
        // is 65, 'A'; type 26 takes the zero case, 91 - 1 = 90, 'Z'; type 27 wraps back to 'A'.
        int code = type % 26 == 0 ? 91 : (type % 26) + 65;
        // The letter and the name are the first and second format arguments; the resource decides
        // how they are joined.
        return context.getString(R.string.listen_article_name_format, String.valueOf((char) (code - 1)), name);
    }

}
