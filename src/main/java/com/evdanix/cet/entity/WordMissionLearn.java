/*
 * In-memory tree for a learning session, with no table mapping. A mission, identified by chapter
 * and mission ids, holds a list of groups, and each group holds a list of words. Each word carries
 * its text, pronunciation, example, synonym, English and Chinese explanations, several choice
 * options and integer state flags. The nested classes are inner rather than static, so they can
 * only be created through an enclosing WordMissionLearn instance. All three types are
 * Serializable, so the whole tree can pass through Java serialization.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;
import java.util.List;

public class WordMissionLearn implements Serializable {
    private int chapterId;
    private int missionId;
    /**
     * Null until setGroupList is called. The setter stores the caller's list itself, not a copy.
     */
    private List<WordGroupLearn> groupList;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public List<WordGroupLearn> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<WordGroupLearn> groupList) {
        this.groupList = groupList;
    }

    @Override
    public String toString() {
        return "WordMissionLearn{" +
                "chapterId=" + chapterId +
                ", missionId=" + missionId +
                ", groupList=" + groupList +
                '}';
    }

    /**
     * Holds an implicit reference to the enclosing WordMissionLearn, and Java serialization writes
     * that instance out along with the group.
     */
    public class WordGroupLearn implements Serializable {
        private int groupId;
        private int groupIndex;
        private List<WordLearn> wordList;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public List<WordLearn> getWordList() {
            return wordList;
        }

        public void setWordList(List<WordLearn> wordList) {
            this.wordList = wordList;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public void setGroupIndex(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        /**
         * Omits groupIndex.
         */
        @Override
        public String toString() {
            return "WordGroupLearn{" +
                    "groupId=" + groupId +
                    ", wordList=" + wordList +
                    '}';
        }
    }

    public class WordLearn implements Serializable {
        /**
         * chapterId, groupId and missionId are separate fields. Nothing here ties them to the ids
         * of the enclosing group or mission objects.
         */
        private int chapterId;
        private int groupId;
        private int missionId;
        private int wordId;
        private int wordIndex;
        private String wordName;
        private String pron;//音标
        private String example;//例句
        private String synonym;//近义词
        private String explain;//英文释义
        /**
         * isWrong, isNew and reviewState are plain ints, returned unchanged by isWrong(), isNew()
         * and isReviewState(). The class gives no meaning to particular values.
         */
        private int isWrong;
        private int isNew;
        private int reviewState;
        private String en_ch_explain;//中文释义
        /**
         * setOptions stores the caller's array itself, so later changes to that array show through
         * getOptions.
         */
        private String[] options;//多个选择项
        private boolean isSubject;

        public int isWrong() {
            return isWrong;
        }

        public void setIsWrong(int isWrong) {
            this.isWrong = isWrong;
        }

        public int isNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public int isReviewState() {
            return reviewState;
        }

        public void setReviewState(int reviewState) {
            this.reviewState = reviewState;
        }

        public String getEn_ch_explain() {
            return en_ch_explain;
        }

        public void setEn_ch_explain(String en_ch_explain) {
            this.en_ch_explain = en_ch_explain;
        }

        public String[] getOptions() {
            return options;
        }

        public void setOptions(String[] options) {
            this.options = options;
        }

        /**
         * Returns the same flag as getIsSubject, so the two getters are interchangeable.
         */
        public boolean isSubject() {
            return isSubject;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public boolean getIsSubject() {
            return isSubject;
        }

        public void setIsSubject(boolean isSubject) {
            this.isSubject = isSubject;
        }

        /**
         * Leaves out isWrong, isNew, reviewState, en_ch_explain and options, and wraps the boolean
         * isSubject in quotes.
         */
        @Override
        public String toString() {
            return "WordLearn{" +
                    "chapterId=" + chapterId +
                    ", groupId=" + groupId +
                    ", missionId=" + missionId +
                    ", wordId=" + wordId +
                    ", wordIndex=" + wordIndex +
                    ", wordName='" + wordName + '\'' +
                    ", pron='" + pron + '\'' +
                    ", example='" + example + '\'' +
                    ", synonym='" + synonym + '\'' +
                    ", explain='" + explain + '\'' +
                    ", isSubject='" + isSubject + '\'' +
                    '}';
        }

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getMissionId() {
            return missionId;
        }

        public void setMissionId(int missionId) {
            this.missionId = missionId;
        }

        public int getWordId() {
            return wordId;
        }

        public void setWordId(int wordId) {
            this.wordId = wordId;
        }

        public int getWordIndex() {
            return wordIndex;
        }

        public void setWordIndex(int wordIndex) {
            this.wordIndex = wordIndex;
        }

        public String getWordName() {
            return wordName;
        }

        public void setWordName(String wordName) {
            this.wordName = wordName;
        }

        public String getPron() {
            return pron;
        }

        public void setPron(String pron) {
            this.pron = pron;
        }

        public String getExample() {
            return example;
        }

        public void setExample(String example) {
            this.example = example;
        }

        public String getSynonym() {
            return synonym;
        }

        public void setSynonym(String synonym) {
            this.synonym = synonym;
        }
    }


}
