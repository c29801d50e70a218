/*
 * Carries one word's evaluation outcome: the spoken id, the saved recording path, the recording
 * length in seconds and the parsed discernment result. Because it implements Serializable,
 * serializing an instance only succeeds if the held AlmeVioXunFeiDiscernRes, when non-null, is
 * itself Serializable.
 */
package com.evdanix.cet4.entity.almevio;

import java.io.Serializable;

public class AlmeVioPingCeResult implements Serializable {
    //单词id
    private int spokenId;
    //单词录音文件存储路径
    private String recordFilePath;
    //单词录音时长（单位：秒）
    private int audioSecond;
    //评测分数
    AlmeVioXunFeiDiscernRes almeVioXunFeiDiscernRes;


    public int getSpokenId() {
        return spokenId;
    }

    public void setSpokenId(int spokenId) {
        this.spokenId = spokenId;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }

    public AlmeVioXunFeiDiscernRes getAlmeVioXunFeiDiscernRes() {
        return almeVioXunFeiDiscernRes;
    }

    public void setAlmeVioXunFeiDiscernRes(AlmeVioXunFeiDiscernRes almeVioXunFeiDiscernRes) {
        this.almeVioXunFeiDiscernRes = almeVioXunFeiDiscernRes;
    }

    public int getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(int audioSecond) {
        this.audioSecond = audioSecond;
    }

    /**
     * Keeps the result object by reference, so later changes to that object are visible through
     * this one.
     */
    public AlmeVioPingCeResult(int spokenId, String recordFilePath, int audioSecond, AlmeVioXunFeiDiscernRes almeVioXunFeiDiscernRes) {
        this.spokenId = spokenId;
        this.recordFilePath = recordFilePath;
        this.audioSecond = audioSecond;
        this.almeVioXunFeiDiscernRes = almeVioXunFeiDiscernRes;
    }

    public AlmeVioPingCeResult() {
    }
}
