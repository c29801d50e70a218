/*
 * Holds two records side by side, the current one and a removed one. No constructor sets them, so
 * both stay null until their setters are called.
 */
package com.evdanix.cet4.entity.almevio;

public class UploadAlmeVioRecordResultEntity {

    //最新单词数据
    private UploadAlmeVioRecordResult cur;
    //被移除
    private UploadAlmeVioRecordResult del;

    public UploadAlmeVioRecordResult getCur() {
        return cur;
    }

    public void setCur(UploadAlmeVioRecordResult cur) {
        this.cur = cur;
    }

    public UploadAlmeVioRecordResult getDel() {
        return del;
    }

    public void setDel(UploadAlmeVioRecordResult del) {
        this.del = del;
    }
}
