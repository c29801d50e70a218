/*
 * Serializable quiz submission nested three levels deep. The submission holds a list of
 * per-question entries, and each entry holds a list of answer texts. A question with several
 * chosen answers therefore gets several AsBean items under one AsBeanX. Every nested class is
 * Serializable too, because Java serialization of the outer object would fail on a field whose
 * type is not.
 */
package duia.living.sdk.core.model;

import java.io.Serializable;
import java.util.List;

/** Answers of an in-class quiz sent to the question bank: which paper, how long it took and the answers per question. */
public class LivingSubmitAnswer implements Serializable {

    private String examinationId;
    private String questionId;
    private String deviceId;
    private long time;
    /**
     * This list is null until it is set, so any code that walks the answers has to check for null
     * first.
     */
    private List<AsBeanX> answerList;

    public String getExaminationId() { return examinationId; }
    public void setExaminationId(String examinationId) { this.examinationId = examinationId; }
    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public List<AsBeanX> getAnswerList() { return answerList; }
    public void setAnswerList(List<AsBeanX> answerList) { this.answerList = answerList; }

    /** The answers to one question. */
    public static class AsBeanX implements Serializable {
        /**
         * This id ties the entry's answers to one question.
         */
        private String testQuestionId;
        /**
         * The list is null until set; an empty list stands for a question with no answer text.
         */
        private List<AsBean> userAnswerList;

        public String getTestQuestionId() { return testQuestionId; }
        public void setTestQuestionId(String testQuestionId) { this.testQuestionId = testQuestionId; }
        public List<AsBean> getUserAnswerList() { return userAnswerList; }
        public void setUserAnswerList(List<AsBean> userAnswerList) { this.userAnswerList = userAnswerList; }

        /** One answer text. */
        public static class AsBean implements Serializable {
            private String userAnswer;

            public String getUserAnswer() { return userAnswer; }
            public void setUserAnswer(String userAnswer) { this.userAnswer = userAnswer; }
        }
    }
}
