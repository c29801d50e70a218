/*
 * Shows one recite entry, picked by index from the shared ReciteDataHolder list, in one of three
 * modes chosen by the page type argument: 1 is display only, 2 uses the main button to mark or
 * unmark the entry as remembered, and 3 switches between a memorize view and a check view and
 * offers a separate remember button. onCreateView reads the arguments, takes the entry, builds two
 * confirmation dialogs, lays out the views and then binds clicks. Remember changes go out through
 * submitRemember to the presenter, and onRememberChanged writes the confirmed value back onto the
 * entry. The view toggle state is also kept on the entry object rather than in the fragment.
 */
package com.evdanix.qbankbase.ui.answer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.ReciteDetailVo;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.common.ReciteDataHolder;
import com.evdanix.qbankbase.ui.answer.presenter.ReciteRememberPresenter;
import com.evdanix.qbankbase.ui.answer.contract.ReciteDetailContract;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.view.AnswerDialog;
import com.evdanix.qbankbase.view.titleview.QbankTitleBodyTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 背题 page
 */
@NBSInstrumented
public class QbankRecitePageDetailFragment extends QbankBaseFragment implements View.OnClickListener, ReciteDetailContract.ReciteRememberCallback {

    /**
     * Inflated in onCreateView; setupViews looks up every child view through it, so it must be set
     * first.
     */
    private View rootView;
    /**
     * Position of this page's entry in ReciteDataHolder's detail list; defaults to 0 when the
     * argument is absent.
     */
    private int titleIndex;
    private TextView describeText;
    private TextView reciteBtn;
    private TextView rememberBtn;
    /**
     * The entry object from the holder. Its whetherRember and btnState values are read here and
     * also written back.
     */
    private ReciteDetailVo reciteDetail;
    private QbankTitleBodyTextView titleBody;
    private ReciteRememberPresenter presenter;
    /**
     * Both dialogs call submitRemember on confirm, which picks the request type from the current
     * flag, so either dialog sends the opposite of the present state.
     */
    private AnswerDialog rememberDialog , cancelRememberDialog;
    /**
     * 1, 2 or 3 select a layout branch and defaults to 3; any other value leaves the buttons as
     * the layout defines them.
     */
    private int pageType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.qbankbase.ui.answer.QbankRecitePageDetailFragment", container);
        rootView = inflater.inflate(R.layout.fragment_qbank_recite_answer, container, false);
        presenter = new ReciteRememberPresenter(this);
        // getArguments() must be non-null here, or the getInt call throws a NullPointerException.
        titleIndex = getArguments().getInt("QBANK_TITLE_INDEX", 0);
        pageType = getArguments().getInt("QBANK_RECITE_PAGE_TYPE", 3);
        // The holder must already hold at least titleIndex + 1 entries, or get throws
        // IndexOutOfBoundsException.
        reciteDetail = ReciteDataHolder.getInstance().getDetailList().get(titleIndex);
        // Both dialogs are created before setupViews, because setupViews sets their messages and
        // buttons.
        rememberDialog = new AnswerDialog(getContext());
        cancelRememberDialog = new AnswerDialog(getContext());
        setupViews();
        bindClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.qbankbase.ui.answer.QbankRecitePageDetailFragment");
        return rootView;
    }

    private void setupViews() {
        titleBody = (QbankTitleBodyTextView) rootView.findViewById(R.id.qbank_answer_title_body_tdv);
        reciteBtn = (TextView) rootView.findViewById(R.id.tv_recite_btn_text);
        rememberBtn = (TextView) rootView.findViewById(R.id.tv_rember_btn);
        describeText = (TextView) rootView.findViewById(R.id.rv_btn_describe);

        // Only 0 gets the gray style; any other value, not just 1, gets the highlighted style.
        if (reciteDetail.getWhetherRember() == 0){
            rememberBtn.setTextColor(getResources().getColor(R.color.qbank_daynight_group7));
            rememberBtn.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_gray_bg);
        }else{
            rememberBtn.setTextColor(getResources().getColor(R.color.qbank_daynight_group24));
            rememberBtn.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_bg);
        }

        // In type 2 the main button acts as the remember toggle; INVISIBLE keeps the description's
        // space in the layout, unlike GONE.
        if(pageType == 2){
            rememberBtn.setVisibility(View.GONE);
            describeText.setVisibility(View.INVISIBLE);
            // buildAnswers is called twice, so the two answer arguments are separate lists with
            // equal contents.
            titleBody.setTitleContent(reciteDetail.getEntryInfo() , null , buildAnswers() , buildAnswers() , 11 , true);

            if(1 ==  reciteDetail.getWhetherRember()){
                reciteBtn.setText(R.string.qbank_recite_cancel_rember);
                reciteBtn.setBackgroundResource(R.drawable.qbank_recite_btn_gray_daynight);
            }else{
                reciteBtn.setText(R.string.qbank_recite_rember);
                reciteBtn.setBackgroundResource(R.drawable.qbank_recite_btn_daynight);
            }
        }else if(pageType == 1){
            // Type 1 shows the content with answers and removes all three controls.
            titleBody.setTitleContent(reciteDetail.getEntryInfo() , null , buildAnswers() , buildAnswers() , 11 , true);
            reciteBtn.setVisibility(View.GONE);
            rememberBtn.setVisibility(View.GONE);
            describeText.setVisibility(View.GONE);
        }else if(pageType == 3){//背题
            reciteBtn.setText(R.string.qbank_recite_memorization);
            reciteBtn.setBackgroundResource(R.drawable.qbank_recite_btn_daynight);
            // In the check state the fourth argument is null and the flag false instead of the
            // answers and true, matching the "view answer" prompt set by showCheckState.
            if(reciteDetail.isBtnState()){//判断按钮状态  true : 查看  false : 背题
                titleBody.setTitleContent(reciteDetail.getEntryInfo() , null , buildAnswers() , null , 11 , false);
                showCheckState();
            }else{
                titleBody.setTitleContent(reciteDetail.getEntryInfo() , null , buildAnswers() , buildAnswers() , 11 , true);
                showMemorizeState();
            }
        }

        // These messages are the defaults; onClick sets rememberDialog's message again before each
        // show.
        rememberDialog.setMessage("是否确认记牢？");
        rememberDialog.setNegativeButton("否", null);
        rememberDialog.setPositiveButton("是", new AnswerDialog.Callback() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                submitRemember();
            }
        });

        cancelRememberDialog.setMessage("是否取消记牢？");
        cancelRememberDialog.setNegativeButton("否", null);
        cancelRememberDialog.setPositiveButton("是", new AnswerDialog.Callback() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                submitRemember();
            }
        });
    }

    @NonNull
    private List<Title.Answer> buildAnswers() {
        List<Title.Answer> answers = new ArrayList<>();
        for (String answ : reciteDetail.getFilInfo()) {
            Title.Answer answer = new Title.Answer();
            answer.setAnswer(answ);
            answers.add(answer);
        }
        return answers;
    }

    /**
     * Memorize state hides the remember button, so that button can only be tapped in the check
     * state.
     */
    private void showMemorizeState() {
        reciteBtn.setText(R.string.qbank_recite_memorization);
        rememberBtn.setVisibility(View.GONE);
        describeText.setText("点击按钮，开始默记");
    }

    /**
     * Check state is the only type 3 state that shows the remember button.
     */
    private void showCheckState() {
        reciteBtn.setText(R.string.qbank_recite_check);
        rememberBtn.setVisibility(View.VISIBLE);
        describeText.setText("点击按钮，查看答案");
    }

    private void bindClickListeners() {
        reciteBtn.setOnClickListener(this);
        rememberBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Type 2 submits straight away without a confirmation dialog; type 3 only flips the view.
        if (id == R.id.tv_recite_btn_text) {
            if (pageType == 2){
                submitRemember();
            }else if(pageType == 1){
                // 该类型下按钮已隐藏，不做处理
            }else if(pageType == 3){
                toggleBtnState();
            }
        } else if (id == R.id.tv_rember_btn) {
            // A remembered entry opens the cancel dialog; rememberDialog's message is set on each
            // branch so it is right whenever that dialog itself is shown.
            if(1 == reciteDetail.getWhetherRember()){
                rememberDialog.setMessage("是否取消记牢？");
                cancelRememberDialog.show();
            }else{
                rememberDialog.setMessage("是否确认记牢？");
                rememberDialog.show();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Flips btnState on the shared entry and redraws to match. For example, true leads to the
     * memorize state, stores false and passes the answers with flag true.
     */
    private void toggleBtnState() {
        if (reciteDetail.isBtnState()) {
            showMemorizeState();
            reciteDetail.setBtnState(false);
            titleBody.setTitleContent(reciteDetail.getEntryInfo() , null , buildAnswers() , buildAnswers() , 11 , true);
        } else {
            showCheckState();
            reciteDetail.setBtnState(true);
            titleBody.setTitleContent(reciteDetail.getEntryInfo() , null , buildAnswers() , null , 11 , false);
        }
    }

    /**
     * The flag is not changed here; it only changes when onRememberChanged reports the new value.
     */
    private void submitRemember() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lemmaId", reciteDetail.getEntryId());
        params.put("aiPointId", reciteDetail.getExamPointId());
        //为一 点击 取消记住 , 传 0
        if(1 == reciteDetail.getWhetherRember()){
            params.put("type", 0);
        }else{//为零 点击 记住 , 传 1
            params.put("type", 1);
        }

        // This fragment is passed as the callback, so the result comes back through
        // onRememberChanged.
        presenter.remember(this, params);
    }

    @Override
    public void onRememberChanged(int whetherRemember) {
        if (whetherRemember == 0) {
            if(pageType == 2){
                reciteBtn.setText(R.string.qbank_recite_rember);
                reciteBtn.setBackgroundResource(R.drawable.qbank_recite_btn_daynight);
            }else if(pageType == 3){
                rememberBtn.setTextColor(getResources().getColor(R.color.qbank_daynight_group7));
                rememberBtn.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_gray_bg);
            }

            reciteDetail.setWhetherRember(0);
        } else if (whetherRemember == 1){
            if(pageType == 2){
                reciteBtn.setText(R.string.qbank_recite_cancel_rember);
                reciteBtn.setBackgroundResource(R.drawable.qbank_recite_btn_gray_daynight);
            }else if(pageType == 3){
                rememberBtn.setTextColor(getResources().getColor(R.color.qbank_daynight_group10));
                rememberBtn.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_bg);
            }

            reciteDetail.setWhetherRember(1);
        }else{
            showToast("异常状态");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create mark follows it, so the whole super
        // call is measured.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // Records the pause with the current visibility before handing off to the base class.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Begin and end hooks bracket super.onResume so the resume work is timed.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.qbankbase.ui.answer.QbankRecitePageDetailFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.qbankbase.ui.answer.QbankRecitePageDetailFragment");
    }

    @Override
    public void onStart() {
        // Same bracketing for start; these lifecycle overrides add no behavior beyond the
        // instrumentation hooks.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.evdanix.qbankbase.ui.answer.QbankRecitePageDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.qbankbase.ui.answer.QbankRecitePageDetailFragment");
    }

}
