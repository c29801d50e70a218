/*
 * Carries the analysis of one question: its id, type, title, item list, correct answer, the user's
 * answer, analysis text and an audio address. The getters return the stored values with two
 * exceptions: getItems never returns null, and getVoice returns a fixed test audio address when
 * the build level is the developer level.
 */
package com.evdanix.cet.entity;

import com.evdanix.duiba.base_core.global.config.ApkLevelHelper;

import java.util.ArrayList;
import java.util.List;

public class AbilityEvalutionAnaglysis {
    public String getAnalyzeText() {
        return analyzeText;
    }

    public String getAnswer() {
        return answer;
    }

    public long getId() {
        return id;
    }

    public List<AbilityEvalutionPaper.TitlesBean.ItemsBean> getItems() {
        // A null list gives a new empty list on each call, so anything added to it is not kept. A
        // stored list must be an ArrayList, since the cast otherwise throws ClassCastException.
        return items == null ? new ArrayList<>() : (ArrayList) items;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    private String analyzeText;
    private String answer;
    private long id;
    private List<AbilityEvalutionPaper.TitlesBean.ItemsBean> items;
    private String title;
    private int type;
    private String userAnswer;

    public void setAnalyzeText(String analyzeText) {
        this.analyzeText = analyzeText;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItems(List<AbilityEvalutionPaper.TitlesBean.ItemsBean> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoice() {
        // 开发包固定返回测试音频
        if (ApkLevelHelper.INSTANCE.getAPK_LEVEL_DEVELOPER().equals(ApkLevelHelper.INSTANCE.getAPK_LEVEL())) {
            return "https://audio.example/listenSentence/audio/211720511333713216.mp3";
        }
        return voice;
    }

    private String voice;
}
