/*
 * Carries one question as the app receives and keeps it: where it belongs, its stem and options,
 * the right and user answers, scoring, and the state of its audio. Plain answers are lists of
 * Answer, while bookkeeping answers put FenluAnswer rows into FenluGroup objects by groupId. A
 * material question holds its small questions as nested Title objects in dataTitles, so the
 * structure is recursive. The options and the three answer lists start empty, while dataTitles and
 * points start null.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question (title) of a paper: id, group, paper, template and type, stem (text and audio),
 * state, options, right and user answers (bookkeeping answers in groups), the child questions of
 * a material question (dataTitles), points, the user's score, and the audio progress (0-1000) and
 * length kept while answering.
 */
public class Title implements Serializable {

    /**
     * It has the same int type as EventAnswerResult.titleId, the id the answer page jumps to.
     */
    private int titleId;
    /**
     * These are the same name and rules that TitleGroup holds for a whole group; here they travel
     * with the single question.
     */
    private String titleGroupName;
    private String titleGroupRules;
    private int paperType;
    private int exerciseCount; // 做错次数 (错题列表)
    /**
     * This is a String, while titleId is an int, so paper ids are compared as text.
     */
    private String belongPaperId;
    private int titleTemplate; // 题型模板, 4 = 材料题
    private String titleTypeName;
    private String titleDes;
    private String titleAudioDes;
    private int titleState; // 1 = 答对
    /**
     * A double, so a partial score such as 0.5 fits.
     */
    private double userScore;
    /**
     * It starts as an empty list, so getOptions returns non-null unless setOptions is given null;
     * the getter hands out this same list, not a copy.
     */
    private List<Option> options = new ArrayList<>();
    private List<Answer> rightAnswers = new ArrayList<>();
    /**
     * The plain answers sit beside the bookkeeping groups below; each setter replaces its whole
     * list rather than merging into it.
     */
    private List<Answer> userAnswers = new ArrayList<>();
    private List<FenluGroup> userFenluAnswers = new ArrayList<>();
    /**
     * Unlike the lists above, this starts null, so callers must check it; each small question is a
     * full Title with its own lists.
     */
    private List<Title> dataTitles; // 材料题的小题
    /**
     * It also starts null until it is set.
     */
    private List<Point> points;
    private boolean remove; // 已移出错题
    /**
     * This is the same 0-1000 scale that AudioPlayerManager reports through onProgress and takes
     * in seekTo; for example, 250 means a quarter of the length.
     */
    private int currentProgress; // 音频进度 0-1000
    /**
     * Seconds, the same unit as the currentSeconds of onProgress; for example, a 3-minute audio
     * gives 180.
     */
    private int totalTime; // 音频时长 (秒)
    private String titleAnalyze; // 解析
    /**
     * This field and the next have only getters in this class, so nothing here writes them.
     */
    private String titleAudioAnalyze; // 音频解析地址
    private String titleVideoAnalyze; // 视频解析 (其视频的参数)

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public String getTitleGroupName() {
        return titleGroupName;
    }

    public void setTitleGroupName(String titleGroupName) {
        this.titleGroupName = titleGroupName;
    }

    public String getTitleGroupRules() {
        return titleGroupRules;
    }

    public void setTitleGroupRules(String titleGroupRules) {
        this.titleGroupRules = titleGroupRules;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public String getBelongPaperId() {
        return belongPaperId;
    }

    public void setBelongPaperId(String belongPaperId) {
        this.belongPaperId = belongPaperId;
    }

    public int getTitleTemplate() {
        return titleTemplate;
    }

    public void setTitleTemplate(int titleTemplate) {
        this.titleTemplate = titleTemplate;
    }

    public String getTitleTypeName() {
        return titleTypeName;
    }

    public void setTitleTypeName(String titleTypeName) {
        this.titleTypeName = titleTypeName;
    }

    public String getTitleDes() {
        return titleDes;
    }

    public void setTitleDes(String titleDes) {
        this.titleDes = titleDes;
    }

    public String getTitleAudioDes() {
        return titleAudioDes;
    }

    public void setTitleAudioDes(String titleAudioDes) {
        this.titleAudioDes = titleAudioDes;
    }

    public int getTitleState() {
        return titleState;
    }

    public void setTitleState(int titleState) {
        this.titleState = titleState;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public List<Answer> getRightAnswers() {
        return rightAnswers;
    }

    public void setRightAnswers(List<Answer> rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    public List<Answer> getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(List<Answer> userAnswers) {
        this.userAnswers = userAnswers;
    }

    public List<FenluGroup> getUserFenluAnswers() {
        return userFenluAnswers;
    }

    public void setUserFenluAnswers(List<FenluGroup> userFenluAnswers) {
        this.userFenluAnswers = userFenluAnswers;
    }

    public List<Title> getDataTitles() {
        return dataTitles;
    }

    public void setDataTitles(List<Title> dataTitles) {
        this.dataTitles = dataTitles;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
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


    /** An option of a choice question. */
    public String getTitleAnalyze() {
        return titleAnalyze;
    }

    public void setTitleAnalyze(String titleAnalyze) {
        this.titleAnalyze = titleAnalyze;
    }

    public String getTitleAudioAnalyze() {
        return titleAudioAnalyze;
    }

    public String getTitleVideoAnalyze() {
        return titleVideoAnalyze;
    }

    /**
     * Answer holds an option name for choice questions, so right and user answers match an option
     * through optionName.
     */
    public static class Option implements Serializable {

        private String optionName;
        private String optionDes;

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public String getOptionDes() {
            return optionDes;
        }

        public void setOptionDes(String optionDes) {
            this.optionDes = optionDes;
        }
    }

    /** One answer (an option name or a text). */
    public static class Answer implements Serializable {

        private String answer;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }

    /** A group of entries of a bookkeeping (分录) answer. */
    public static class FenluGroup implements Serializable {

        /**
         * This id links the entries of one group; the user's groups live in
         * Title.userFenluAnswers.
         */
        private int groupId;
        /**
         * It is typed as the concrete ArrayList, so a setter call must pass an ArrayList, not just
         * any List.
         */
        private ArrayList<FenluAnswer> fenluAnswers = new ArrayList<>();

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public ArrayList<FenluAnswer> getFenluAnswers() {
            return fenluAnswers;
        }

        public void setFenluAnswers(ArrayList<FenluAnswer> fenluAnswers) {
            this.fenluAnswers = fenluAnswers;
        }
    }

    /** One entry of a bookkeeping answer: side, subject and amount. */
    public static class FenluAnswer implements Serializable {

        /**
         * The id of one row inside its FenluGroup.
         */
        private int fenluAnswerId;
        private String fenluAnswerType; // 借/贷
        private String fenluAnswerSubject; // 科目
        private double fenluAnswerMoney; // 金额, 负值不显示

        public int getFenluAnswerId() {
            return fenluAnswerId;
        }

        public void setFenluAnswerId(int fenluAnswerId) {
            this.fenluAnswerId = fenluAnswerId;
        }

        public String getFenluAnswerType() {
            return fenluAnswerType;
        }

        public void setFenluAnswerType(String fenluAnswerType) {
            this.fenluAnswerType = fenluAnswerType;
        }

        public String getFenluAnswerSubject() {
            return fenluAnswerSubject;
        }

        public void setFenluAnswerSubject(String fenluAnswerSubject) {
            this.fenluAnswerSubject = fenluAnswerSubject;
        }

        public double getFenluAnswerMoney() {
            return fenluAnswerMoney;
        }

        public void setFenluAnswerMoney(double fenluAnswerMoney) {
            this.fenluAnswerMoney = fenluAnswerMoney;
        }
    }

    /** A knowledge point of the question. */
    public static class Point implements Serializable {

        /**
         * A long, while the AI report's Point type has no id at all.
         */
        private long pointId;
        private String pointName;

        public long getPointId() {
            return pointId;
        }

        public void setPointId(long pointId) {
            this.pointId = pointId;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }
    }
}
