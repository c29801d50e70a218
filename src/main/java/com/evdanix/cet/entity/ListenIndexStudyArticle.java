/*
 * Holds one listening article entry with its counts, ids, study position and a type, and builds a
 * display name from them. getFormatName turns the type into a letter with getLetterFromInt and
 * passes it with the name to the listen_article_name_format string resource.
 */
package com.evdanix.cet.entity;

import android.content.Context;

import com.evdanix.cet.R;

public class ListenIndexStudyArticle {

    private int sentenceNum;
    private String name;
    private int titleNum;
    private int id;
    private long titleId;
    private int titleStatus;
    private int studyTitleNo;
    private int studySentenceNo;
    private int type;
    private int userPaperId;

    public int getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(int userPaperId) {
        this.userPaperId = userPaperId;
    }

    /**
     * Needs a non-null Context to read the resource; the letter comes from getType(), so type 1
     * gives A and type 2 gives B.
     */
    public String getFormatName(Context context) {
        return context.getString(R.string.listen_article_name_format, getLetterFromInt(getType()), getName());
    }


    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getSentenceNum() {
        return sentenceNum;
    }

    public String getName() {
        return name;
    }

    public int getTitleNum() {
        return titleNum;
    }

    public int getId() {
        return id;
    }

    public long getTitleId() {
        return titleId;
    }

    public int getTitleStatus() {
        return titleStatus;
    }

    public int getStudyTitleNo() {
        return studyTitleNo;
    }

    public int getStudySentenceNo() {
        return studySentenceNo;
    }

    public void setSentenceNum(int sentenceNum) {
        this.sentenceNum = sentenceNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitleNum(int titleNum) {
        this.titleNum = titleNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitleId(long titleId) {
        this.titleId = titleId;
    }

    public void setTitleStatus(int titleStatus) {
        this.titleStatus = titleStatus;
    }

    public void setStudyTitleNo(int studyTitleNo) {
        this.studyTitleNo = studyTitleNo;
    }

    public void setStudySentenceNo(int studySentenceNo) {
        this.studySentenceNo = studySentenceNo;
    }


    // 1..26 -> A..Z, multiples of 26 map to Z
    public String getLetterFromInt(int number) {
        // Adding 65 and then subtracting 1 gives 64 plus the remainder: 27 % 26 is 1, so 27 gives
        // A, and 0 gives Z. A negative type gives a negative remainder, so -1 yields code 64 and
        // the character '?'.
        int code = number % 26 == 0 ? 91 : (number % 26) + 65;
        return String.valueOf((char) (code - 1));
    }

}
