/*
 * Holds one graded essay as plain strings: the submitted text and the grading output, which stays
 * unparsed JSON text, so any reader of result must parse it itself.
 */
package com.evdanix.cet.entity.ecc;

/**
 * 一条作文批改记录：原文和批改结果（JSON 文本）
 */
public class ECCRecordDetail {

    private String id;
    private String content;
    private String result;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
