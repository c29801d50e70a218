/*
 * Shows a question's choices through an OptionAdapter and, for question type 10, a label and a
 * reason text box below them. setOptions must run before setUserAnswers, since it creates the
 * adapter that setUserAnswers uses. Choices made in the list come back through onAnswersChanged,
 * which rebuilds selectedAnswers and passes it to the AnswerListener: sorted for type 2, and with
 * reasonAnswers entries appended for type 10. setUserAnswers works the other way, splitting a
 * saved type-10 answer list into the choice answers and the reason text.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adapter.OptionAdapter;
import com.evdanix.qbankbase.bean.Title;

import java.util.ArrayList;
import java.util.Collections;

public class QbankSelectLayout extends LinearLayout implements OptionAdapter.OptionAdapterListener {
    private RecyclerView optionsList;
    private TextView judgeLabel;
    EditTextForScrollView judgeReasonEdit;
    private int questionType;
    private boolean clickable;
    private ArrayList<Title.Option> options = new ArrayList<>();
    /**
     * Rebuilt in full on every adapter callback and handed to answerListener as the same list
     * object each time.
     */
    ArrayList<Title.Answer> selectedAnswers = new ArrayList<>();
    /**
     * For type 10, these entries are appended after the chosen options in onAnswersChanged.
     */
    ArrayList<Title.Answer> reasonAnswers = new ArrayList<>();
    OptionAdapter optionAdapter;
    private Context context;
    AnswerListener answerListener;

    public QbankSelectLayout(Context context) {
        this(context, null);
    }

    public QbankSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QbankSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews runs before the context field is assigned, so it uses the parameter rather
        // than the field.
        initViews(context);
        this.context = context;
    }

    private void initViews(Context context) {
        // Inflated with attachToRoot false and then added explicitly, so rootView becomes this
        // layout's single child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.qbank_select_layout, this, false);
        optionsList = (RecyclerView) rootView.findViewById(R.id.rcl_selects);
        optionsList.setLayoutManager(new LinearLayoutManager(context));
        judgeLabel = (TextView) rootView.findViewById(R.id.tv_judge);
        judgeReasonEdit = (EditTextForScrollView) rootView.findViewById(R.id.et_judgereason);
        judgeReasonEdit.addTextChangedListener(new JudgeReasonWatcher(this,context));
        optionsList.setFocusable(false);
        // With nested scrolling off and focus disabled, the list does not scroll or take focus on
        // its own inside an enclosing scroll container.
        optionsList.setNestedScrollingEnabled(false);
        addView(rootView);
    }

    public OptionAdapter getselectOptionsAdapter() {
        return optionAdapter;
    }

    @Override
    public void onAnswersChanged(ArrayList<Title.Answer> answers) {
        // The listener must be set before the adapter reports changes, since it is called without
        // a null check.
        if (questionType != 10) {
            if (questionType == 2) {           //题型为2时给答案排序
                // Only type 2 is reordered; other types keep the adapter's order.
                Collections.sort(answers, new AnswerOrderComparator(this));
            }

            selectedAnswers.clear();
            selectedAnswers.addAll(answers);
        } else {
            selectedAnswers.clear();
            selectedAnswers.addAll(answers);
            // With exactly two reason entries, the older one is dropped first, so [r1, r2] becomes
            // [r2] and the result is the chosen options followed by r2.
            if (reasonAnswers.size() == 2) {      //移除较早的一条
                reasonAnswers.remove(0);
            }
            selectedAnswers.addAll(reasonAnswers);   //加上新的答案
        }
        answerListener.onAnswersChanged(selectedAnswers);   //修改后的最终答案列表返回给监听者
    }

    public void setAnswerFinalLister(AnswerListener listener) {
        this.answerListener = listener;
    }

    @Override
    public void setClickable(boolean isClickable) {
        this.clickable = isClickable;
    }

    public interface AnswerListener {
        void onAnswersChanged(ArrayList<Title.Answer> answers);
    }

    public void setOptions(ArrayList<Title.Option> list, int tixingType, boolean isClickable) {
        // The incoming entries are copied into this layout's own list, which the adapter is built
        // on.
        options.clear();
        options.addAll(list);
        this.questionType = tixingType;
        this.clickable = isClickable;
        // The adapter is created only once; later calls pass just the new question type on to it.
        if (optionAdapter == null) {
            optionAdapter = new OptionAdapter(options, context, questionType, clickable);
            optionAdapter.setOptionAdapterListener(this);
            optionsList.setAdapter(optionAdapter);
        } else {
            optionAdapter.setQuestionType(questionType);
        }
        if (questionType == 10) {
            judgeLabel.setVisibility(VISIBLE);
            judgeReasonEdit.setVisibility(VISIBLE);
        } else {
            judgeLabel.setVisibility(GONE);
            judgeReasonEdit.setVisibility(GONE);
        }
    }

    public void setUserAnswers(ArrayList<Title.Answer> answers) {

        // An empty or null list clears the reason text and still goes to the adapter, so the
        // adapter must already exist.
        if (answers == null || answers.size() <= 0) {   //没有答案时
            judgeReasonEdit.getText().clear();
            optionAdapter.setUserAnswers(answers);
        } else {
            if (optionAdapter != null) {
                if (questionType != 10) {   //非判断题
                    optionAdapter.setUserAnswers(answers);
                } else {   //判断题单选时
                    // For type 10, the last item holds the reason text. A non-empty first answer
                    // means an option was chosen, so the reason item is removed from the caller's
                    // list before the rest goes to the adapter.
                    if (answers.size() > 1) {
                        if (!answers.get(0).getAnswer().equals("")) {

                            judgeReasonEdit.setText(answers.get(answers.size() - 1).getAnswer());
                            answers.remove(answers.size() - 1);  //最后一项是判断理由,从选项答案中移除
                            optionAdapter.setUserAnswers(answers);
                        } else {
                            judgeReasonEdit.setText(answers.get(answers.size() - 1).getAnswer());
                        }
                        judgeReasonEdit.setTextColor(context.getResources().getColor(R.color.qbank_daynight_group8));
                    } else {   //判断选择空选项
                        optionAdapter.setUserAnswers(answers);

                    }
                }
            }
        }

        // The reason box can take focus only when the layout is clickable, which blocks editing in
        // a read-only view.
        judgeReasonEdit.setFocusable(clickable);     //判断理由文本

    }
}
