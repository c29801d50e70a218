/*
 * Holds one evaluation paper as plain serializable beans: the paper's id and name, the id of the
 * learner's attempt, and the questions, each with its options. Every type only stores what its
 * setters receive, with no checks, so absent fields stay null or zero. The nested types are
 * static, so a question or an option can be built and serialized without the outer paper.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 能力测评的一套试卷：试卷本身、这次作答的记录 id 和按顺序的题目（每题带选项）
 */
public class AbilityEvalutionPaper implements Serializable {

    private PaperBean paper;
    /**
     * This id is separate from the paper's own id in PaperBean: that one identifies the paper, and
     * this one identifies the attempt.
     */
    private long userPaperId;
    /**
     * Kept in question order. It may be null until set, so callers that loop over it must check it
     * first.
     */
    private List<TitlesBean> titles;

    public PaperBean getPaper() {
        return paper;
    }

    public void setPaper(PaperBean paper) {
        this.paper = paper;
    }

    public long getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(long userPaperId) {
        this.userPaperId = userPaperId;
    }

    public List<TitlesBean> getTitles() {
        return titles;
    }

    public void setTitles(List<TitlesBean> titles) {
        this.titles = titles;
    }

    public static class PaperBean implements Serializable {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 一道题：题干、正确答案、听力音频、限时（秒）和选项
     */
    public static class TitlesBean implements Serializable {
        private long id;
        private String title;
        /**
         * Stored as a string. Nothing in these beans links it to any ItemsBean, so matching the
         * answer to an option is left to the code that reads them.
         */
        private String answer;
        private String voice;
        /**
         * A plain int with no range check, so zero or negative values pass through unchanged.
         */
        private int limitTime;
        private int type;
        private List<ItemsBean> items;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public int getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(int limitTime) {
            this.limitTime = limitTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * 一个选项：选项字母（如 A）和选项内容
         */
        public static class ItemsBean implements Serializable {
            private String titleVal;
            private String item;

            public String getTitleVal() {
                return titleVal;
            }

            public void setTitleVal(String titleVal) {
                this.titleVal = titleVal;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }
        }
    }
}
