package duia.living.sdk.core.view.control.living;

/** The Q&A posts panel was closed. */
public interface LivingQuestionCloseCallBack {
    void QuestionPostsClose();
}
