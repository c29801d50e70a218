/*
 * Pairs a record id with the grading output as raw JSON text; nothing here parses or validates
 * either value.
 */
package com.evdanix.cet.entity.ecc;

/**
 * 作文批改的提交结果：记录 id 和批改结果（JSON 文本）
 */
public class ECCResult {

    private String id;
    private String result;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
