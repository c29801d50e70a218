package duia.living.sdk.core.utils.questionbankview.tiankong;

import java.util.List;

import duia.living.sdk.core.model.LivingTitle;

/**
 * What a fill-in-the-blank question view takes: the body with its blanks, options, right and user
 * answers, and a listener told when the user changes an answer.
 */
public interface ITianKongTitleTextViewDataSet {

    void setTitleBody(CharSequence titleBody);

    void setTianKongDataSet(CharSequence titleBody, List<LivingTitle.Option> options, List<LivingTitle.Answer> rightAnswers,
                            List<LivingTitle.Answer> userAnswers, int template, boolean isSeeJieXi);

    void setOnUserAnswerChangeListener(TianKongTextView.OnUserAnswerChangeListener onUserAnswerChangeListener);
}
