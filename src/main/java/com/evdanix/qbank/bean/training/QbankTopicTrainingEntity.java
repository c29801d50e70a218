package com.evdanix.qbank.bean.training;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The choices of the topic training (smart paper) page: the question types, and how many papers the
 * user made so far.
 */
public class QbankTopicTrainingEntity implements Serializable {

    private int doCount;
    private ArrayList<TitleType> titleTypes = new ArrayList<>();

    public int getDoCount() {
        return doCount;
    }

    public void setDoCount(int doCount) {
        this.doCount = doCount;
    }

    public ArrayList<TitleType> getTitleTypes() {
        return titleTypes;
    }

    public void setTitleTypes(ArrayList<TitleType> titleTypes) {
        this.titleTypes = titleTypes;
    }


    /** A question type that can be chosen. */
    public static class TitleType implements Serializable {

        private int bigTitleType;
        private String typeName;

        public int getBigTitleType() {
            return bigTitleType;
        }

        public void setBigTitleType(int bigTitleType) {
            this.bigTitleType = bigTitleType;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
