/*
 * Holds one listening exercise: questions are nested as TitlesBean, and a learner's earlier choice
 * is nested once more as UserAnswerBean. Every class in this tree implements Serializable, and the
 * map fields are HashMaps, which are Serializable, so the whole exercise can be serialized as one
 * object. Options and their translations are two separate maps that share the same keys; nothing
 * here matches answers against them.
 */
package com.evdanix.cet.entity.listening;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 一篇听力文章的练习：练习记录 id、已用时间和按顺序的题目（每题带选项、译文和用户上次的答案）
 */
public class ListeningExercise implements Serializable {

    private long id;
    /**
     * Time already spent; a long that stays 0 until set.
     */
    private long useTime;
    /**
     * Question order is the list order; null until set.
     */
    private List<TitlesBean> titles;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public List<TitlesBean> getTitles() {
        return titles;
    }

    public void setTitles(List<TitlesBean> titles) {
        this.titles = titles;
    }

    /**
     * 一道听力题：题干和译文、音频、选项（字母到内容）和选项译文、正确答案、解析、所属文章
     */
    public static class TitlesBean implements Serializable {
        private long id;
        /**
         * Ties the question back to its article through the article's numeric id.
         */
        private long articleId;
        private String title;
        private String translate;
        private String voice;
        /**
         * HashMap iteration order is not insertion or key order, so anything showing options in
         * sequence must sort the keys itself rather than iterate this map.
         */
        private HashMap<String, String> options;
        /**
         * Keyed like options; get on a key missing here returns null, so a translation shown next
         * to an option needs a null check.
         */
        private HashMap<String, String> optionsTranslate;
        private String answer;
        private String analyzeText;
        /**
         * Null unless set, so reading getUserAnswer().getAnswer() needs a check on the outer
         * object first.
         */
        private UserAnswerBean userAnswer;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getArticleId() {
            return articleId;
        }

        public void setArticleId(long articleId) {
            this.articleId = articleId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTranslate() {
            return translate;
        }

        public void setTranslate(String translate) {
            this.translate = translate;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public HashMap<String, String> getOptions() {
            return options;
        }

        public void setOptions(HashMap<String, String> options) {
            this.options = options;
        }

        public HashMap<String, String> getOptionsTranslate() {
            return optionsTranslate;
        }

        public void setOptionsTranslate(HashMap<String, String> optionsTranslate) {
            this.optionsTranslate = optionsTranslate;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnalyzeText() {
            return analyzeText;
        }

        public void setAnalyzeText(String analyzeText) {
            this.analyzeText = analyzeText;
        }

        public UserAnswerBean getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(UserAnswerBean userAnswer) {
            this.userAnswer = userAnswer;
        }

        /**
         * 用户对这道题上次选的答案
         */
        public static class UserAnswerBean implements Serializable {
            /**
             * Kept inside its own object, so a missing answer can show up either as a null
             * UserAnswerBean or as a null answer string.
             */
            private String answer;

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }
        }
    }
}
