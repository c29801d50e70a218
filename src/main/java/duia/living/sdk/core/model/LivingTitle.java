package duia.living.sdk.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * One question of an in-class quiz paper (question bank form): its text, options, right answers,
 * the user's answers and how many answered right or wrong. questionType: 1 single choice, 3 true or
 * false.
 */
public class LivingTitle implements Serializable {

    private long titleId;
    private String titleDes;
    private int questionType;
    private int titleTemplate;
    private int truePeople;
    private int falsePeople;
    private List<Option> options;
    private List<Answer> rightAnswers;
    private List<Answer> userAnswers;

    public long getTitleId() { return titleId; }
    public void setTitleId(long titleId) { this.titleId = titleId; }
    public String getTitleDes() { return titleDes; }
    public void setTitleDes(String titleDes) { this.titleDes = titleDes; }
    public int getQuestionType() { return questionType; }
    public void setQuestionType(int questionType) { this.questionType = questionType; }
    public int getTitleTemplate() { return titleTemplate; }
    public void setTitleTemplate(int titleTemplate) { this.titleTemplate = titleTemplate; }
    public int getTruePeople() { return truePeople; }
    public void setTruePeople(int truePeople) { this.truePeople = truePeople; }
    public int getFalsePeople() { return falsePeople; }
    public void setFalsePeople(int falsePeople) { this.falsePeople = falsePeople; }
    public List<Option> getOptions() { return options; }
    public void setOptions(List<Option> options) { this.options = options; }
    public List<Answer> getRightAnswers() { return rightAnswers; }
    public void setRightAnswers(List<Answer> rightAnswers) { this.rightAnswers = rightAnswers; }
    public List<Answer> getUserAnswers() { return userAnswers; }
    public void setUserAnswers(List<Answer> userAnswers) { this.userAnswers = userAnswers; }

    /** One option: its number (1 is A) and text. */
    public static class Option implements Serializable {
        private int optionId;
        private String optionDes;
        private int fallibility;

        public int getOptionId() { return optionId; }
        /** How many others chose this option. */
        public int getFallibility() { return fallibility; }
        public void setFallibility(int fallibility) { this.fallibility = fallibility; }
        public void setOptionId(int optionId) { this.optionId = optionId; }
        public String getOptionDes() { return optionDes; }
        public void setOptionDes(String optionDes) { this.optionDes = optionDes; }
    }

    /** One answer, as text ("A", "对", or a filled-in word). */
    public static class Answer implements Serializable {
        private String answer;

        public String getAnswer() { return answer; }
        public void setAnswer(String answer) { this.answer = answer; }
    }
}
