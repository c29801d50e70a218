package com.evdanix.qbank.bean.answer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question (title) of a paper as the question bank server sends it and the answer pages keep
 * it: id, type (typeModel, typeName), state, stem (des, desAudio), options, right answers and the
 * user's answers, analysis (texts, voice, video), child questions of a compound question, the
 * knowledge points, score and the user's score, time and counts; plus the audio player's progress.
 */
public class TitleEntity implements Serializable {

    private long titleId;
    private int typeModel;
    private String typeName;
    private String tiJudge;
    private int status;
    private String des;
    private String desAudio;
    private List<OptionEntity> options;
    private List<String> answers;
    private List<String> userAnswers = new ArrayList<>();
    private List<String> analyzeTexts;
    private String analyzeVoiceUrl;
    private String letvVuId;
    private List<TitleEntity> childTitles = new ArrayList<>();
    private List<PointsEntity> points;
    private List<String> paragraphMatchs;
    private int diffcultyLevel;
    private double score;
    private double userScore;
    private long useTime;
    private long errorCount;
    private long doCount;
    private int hadCollected;
    private boolean isRemove;
    // states of the answer page, kept with the question while it is on screen
    private boolean analysisState; // its analysis is shown
    private boolean danTiSubmitState; // answered and submitted on its own
    private boolean speechInputState; // its written answer is entered by voice
    private int currentProgress;
    private int totalTime;
    private String didTime;
    private int hadMarked; // 1: the user marked the question (shown as ? on the answer card)

    public long getTitleId() {
        return titleId;
    }

    public void setTitleId(long titleId) {
        this.titleId = titleId;
    }

    public int getTypeModel() {
        return typeModel;
    }

    public void setTypeModel(int typeModel) {
        this.typeModel = typeModel;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /** How the questions of this type are judged (shown on the type's intro page). */
    public String getTiJudge() {
        return tiJudge;
    }

    public void setTiJudge(String tiJudge) {
        this.tiJudge = tiJudge;
    }

    /** when the question was last done, as the server formats it (wrong/collect lists) */
    public int getHadMarked() {
        return hadMarked;
    }

    public void setHadMarked(int hadMarked) {
        this.hadMarked = hadMarked;
    }

    public String getDidTime() {
        return didTime;
    }

    public void setDidTime(String didTime) {
        this.didTime = didTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDesAudio() {
        return desAudio;
    }

    public void setDesAudio(String desAudio) {
        this.desAudio = desAudio;
    }

    public List<OptionEntity> getOptions() {
        return options;
    }

    public void setOptions(List<OptionEntity> options) {
        this.options = options;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public List<String> getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(List<String> userAnswers) {
        this.userAnswers = userAnswers;
    }

    public List<String> getAnalyzeTexts() {
        return analyzeTexts;
    }

    public void setAnalyzeTexts(List<String> analyzeTexts) {
        this.analyzeTexts = analyzeTexts;
    }

    public String getAnalyzeVoiceUrl() {
        return analyzeVoiceUrl;
    }

    public void setAnalyzeVoiceUrl(String analyzeVoiceUrl) {
        this.analyzeVoiceUrl = analyzeVoiceUrl;
    }

    public String getLetvVuId() {
        return letvVuId;
    }

    public void setLetvVuId(String letvVuId) {
        this.letvVuId = letvVuId;
    }

    public List<TitleEntity> getChildTitles() {
        return childTitles;
    }

    public void setChildTitles(List<TitleEntity> childTitles) {
        this.childTitles = childTitles;
    }

    public List<PointsEntity> getPoints() {
        return points;
    }

    public void setPoints(List<PointsEntity> points) {
        this.points = points;
    }

    public List<String> getParagraphMatchs() {
        return paragraphMatchs;
    }

    public void setParagraphMatchs(List<String> paragraphMatchs) {
        this.paragraphMatchs = paragraphMatchs;
    }

    public int getDiffcultyLevel() {
        return diffcultyLevel;
    }

    public void setDiffcultyLevel(int diffcultyLevel) {
        this.diffcultyLevel = diffcultyLevel;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public long getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(long errorCount) {
        this.errorCount = errorCount;
    }

    public long getDoCount() {
        return doCount;
    }

    public void setDoCount(long doCount) {
        this.doCount = doCount;
    }

    public int getHadCollected() {
        return hadCollected;
    }

    public void setHadCollected(int hadCollected) {
        this.hadCollected = hadCollected;
    }

    public boolean isAnalysisState() {
        return analysisState;
    }

    public void setAnalysisState(boolean analysisState) {
        this.analysisState = analysisState;
    }

    public boolean isDanTiSubmitState() {
        return danTiSubmitState;
    }

    public void setDanTiSubmitState(boolean danTiSubmitState) {
        this.danTiSubmitState = danTiSubmitState;
    }

    public boolean isSpeechInputState() {
        return speechInputState;
    }

    public void setSpeechInputState(boolean speechInputState) {
        this.speechInputState = speechInputState;
    }

    public boolean isRemove() {
        return isRemove;
    }

    public void setRemove(boolean remove) {
        this.isRemove = remove;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /** An option of a choice question: its label (sortStr, e.g. "A") and text. */
    public static class OptionEntity implements Serializable {
        private String sortStr;
        private String optionContent;

        public String getSortStr() {
            return sortStr;
        }

        public void setSortStr(String sortStr) {
            this.sortStr = sortStr;
        }

        public String getOptionContent() {
            return optionContent;
        }

        public void setOptionContent(String optionContent) {
            this.optionContent = optionContent;
        }

    }

    /** A knowledge point of a question, with its sub-points; frequence is how often it is tested. */
    public static class PointsEntity implements Serializable {
        private String epName;
        private int frequence;
        private List<PointsEntity> childrenPoints;

        public String getEpName() {
            return epName;
        }

        public void setEpName(String epName) {
            this.epName = epName;
        }

        public int getFrequence() {
            return frequence;
        }

        public void setFrequence(int frequence) {
            this.frequence = frequence;
        }

        public List<PointsEntity> getChildrenPoints() {
            return childrenPoints;
        }

        public void setChildrenPoints(List<PointsEntity> childrenPoints) {
            this.childrenPoints = childrenPoints;
        }

    }
}
