package com.evdanix.qbank.bean.answer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The body of a collect (or un-collect) request: the class info, the source list, the current
 * collected flag (type: 0 or 1) and the question.
 */
public class CollectEntity implements Serializable {

    private HashMap<String, Object> info;
    private int source;
    private int type; // 当前收藏状态
    private TitleEntity title;

    public HashMap<String, Object> getInfo() {
        return info;
    }

    public void setInfo(HashMap<String, Object> info) {
        this.info = info;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TitleEntity getTitle() {
        return title;
    }

    public void setTitle(TitleEntity title) {
        this.title = title;
    }


    /** The question collected, with the user's answer. */
    public static class TitleEntity implements Serializable {

        private long titleId;
        private List<String> answers;
        private long useTime; // 用时 (秒)
        private Double score; // 自评分, null 不传
        private Integer isRight; // 1 对, 0 错, null 不传

        public long getTitleId() {
            return titleId;
        }

        public void setTitleId(long titleId) {
            this.titleId = titleId;
        }

        public List<String> getAnswers() {
            return answers;
        }

        public void setAnswers(List<String> answers) {
            this.answers = answers;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        public Double getScore() {
            return score;
        }

        public void setScore(Double score) {
            this.score = score;
        }

        public Integer getIsRight() {
            return isRight;
        }

        public void setIsRight(Integer isRight) {
            this.isRight = isRight;
        }
    }
}
