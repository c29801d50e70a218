/*
 * Shows one quiz question in a centered modal dialog with a countdown, records the user's choice,
 * submits it, then redraws the dialog as a result view with the correct answer and a share figure
 * for each option. getInstance stores the mode, question, answer id and list position in static
 * fields before the fragment exists, and onActivityCreated reads them to start either a live-mode
 * or a record-mode flow. A tap on an option runs submitAnswer. A successful record-mode submit
 * rebuilds the question via resetData; a failed submit grades locally through requestAnswer. The
 * countdown's end refetches the question through requestQuestionList. Each path ends in
 * answerAfter. The status codes 1 to 4 are shared by status, reviewstatus and the data bean's
 * notLoginLivingUserSelect. onDestroy reports the submit flag and clears the static question.
 */
package duia.living.sdk.core.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewImpl;
import com.evdanix.unique_id.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BaseDialogHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.SystemTimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import duia.living.sdk.core.model.LivingPaper;
import duia.living.sdk.core.model.LivingSubmitAnswer;
import duia.living.sdk.core.model.LivingTitle;
import duia.living.sdk.core.model.LivingTitleGroup;
import duia.living.sdk.core.model.RecordFilterListEntity;
import duia.living.sdk.core.net.anytimeclassroomexamination.BaseACEModel;
import duia.living.sdk.core.net.anytimeclassroomexamination.MVPACEModelCallbacks;
import duia.living.sdk.core.presenter.AnyTimeClassRoomExaminationPresenter;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.utils.questionbankview.QbankTitleBodyTextView;
import duia.living.sdk.core.view.control.living.LivingACEQbankCallback;
import duia.living.sdk.core.view.control.record.RecordACEDismissCallback;
import duia.living.sdk.core.view.control.record.RecordACEQbankCallback;
import duia.living.sdk.core.view.control.record.RecordACESeekToCallback;
import duia.living.sdk.living.play.chain.interceptor.LivingACEQBankInterceptor;
import duia.living.sdk.record.play.chain.interceptor.RecordACEQBankInterceptor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 随堂考弹框
 */

public class LivingACEDialog extends BaseDialogHelper implements BaseViewImpl.OnClickListener {
    /**
     * Static, so it must be set through getInstance before the view is created, because
     * onActivityCreated dereferences it. resetData and requestQuestionList replace it, and
     * onDestroy sets it to null.
     */
    static LivingTitle question;
    /**
     * Sent as the question id in submitAnswer's payload.
     */
    static String userAnswerId;
    /**
     * Cached dialog that getInstance returns whenever it is non-null, so a later call reuses its
     * earlier dialog settings.
     */
    public static LivingACEDialog dialogFragment;
    TextView lv_ace_top_time;
    CountDownTimer mDownTimer;
    /**
     * Uses the same codes as reviewstatus: 1 unanswered, 2 right, 3 wrong, 4 answered but not yet
     * graded. answerAfter and requestAnswer turn 4 into 2 or 3, and the timer paths reset anything
     * except 4 back to 1.
     */
    int status = 1;
    //~~~OPTION
    ImageView lv_ace_close;
    LinearLayout lv_ace_list_layout;
    //~~~题目
    QbankTitleBodyTextView lv_ace_question_title;
    //打点时间戳
    long timestamp;
    /**
     * Answer window in milliseconds, derived from the data bean's aceCountTime seconds.
     */
    int startTime;
    //******************完成
    LinearLayout answer_ll;
    LinearLayout rl_stk_dati_comment_rootview;
    TextView tv_stk_dati_finish_title;//用户是否答对
    TextView tv_stk_dati_comment_again;//再讲一遍
    TextView tv_stk_dati_finish_content;//答案
    TextView tv_stk_dati_comment_content;//答案结果的评定
    TextView tv_stk_dati_comment_consult;//立即提问
    NestedScrollView nsl_stk;
    ImageView iv_stk_top_icon;
    ConstraintLayout teacher_comment_cl;

    static int showType = 1;//2 直播 1 录播
    public static final String CS = "CS";
    public static final String DP = "DP";
    /**
     * Set true in onStart and onActivityCreated, and false in onPause and onDestroyView.
     */
    public static boolean isshow = false;
    static int reviewstatus = 0;//状态 1 未答 2答对 3答错 4已答
    /**
     * Created fresh in each onActivityCreated; submitAnswer sends the answer through it.
     */
    AnyTimeClassRoomExaminationPresenter examinationPresenter;
    /**
     * Whole seconds elapsed since the countdown began. Each tick updates it, and submitAnswer
     * sends it.
     */
    long timeOfUse;
    RecordACESeekToCallback seekToCallback;//让视频跳到指定位置
    /**
     * Set from action 512 on the course data. It only decides which comment text answerAfter shows
     * and whether the consult button appears.
     */
    boolean isvip = true;
    /**
     * Static, so a listener registered once serves every later instance until it is replaced.
     */
    static RecordACEDismissCallback dismissCallback;
    /**
     * Index into the rebuilt record_question_list that resetData uses to pick the refreshed
     * question.
     */
    static int questionPostion;


    /**
     * Sets the shared statics, including a reset of reviewstatus to 0, then returns the cached
     * dialog. Call it before showing, because the view setup reads these values.
     */
    public static LivingACEDialog getInstance(int showtype, String userAnswerid, LivingTitle q, int postion) {
        LivingACEDialog.showType = showtype;
        LivingACEDialog.question = q;
        LivingACEDialog.userAnswerId = userAnswerid;
        LivingACEDialog.reviewstatus = 0;
        LivingACEDialog.questionPostion = postion;
        return getInstance();
    }

    /**
     * Creates the dialog lazily and sets it centered, dimmed, and closable neither by back nor by
     * an outside touch. These settings apply only when the instance is created.
     */
    private static LivingACEDialog getInstance() {
        if (dialogFragment != null) {
            return dialogFragment;
        } else {
            dialogFragment = new LivingACEDialog();
            dialogFragment.setGravity(Gravity.CENTER);
            dialogFragment.setDimEnabled(true);
            dialogFragment.setCanceledBack(false);
            dialogFragment.setCanceledOnTouchOutside(false);
        }
        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        isshow = true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.lv_dialog_ace_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        isshow = true;
        // A new presenter per view creation, used later by submitAnswer.
        examinationPresenter = new AnyTimeClassRoomExaminationPresenter();
        isvip = LVDataTransfer.getInstance().getLvData().containAction(512);
        // Views must be bound before initListener attaches click handlers to them.
        initView(v);
        initListener();
        // Live mode: the remaining time is start plus window minus now. For example, start 100000,
        // aceCountTime 30 (30000 ms) and now 110000 leave 20000 ms on the clock.
        if (showType == 2) {
            timestamp = LVDataTransfer.getInstance().getDataBean().livingInstructionsStartTime;
            startTime = LVDataTransfer.getInstance().getDataBean().aceCountTime * 1000;
            long timeMillis = SystemTimeHelper.getInstance().currentTimeMillis();
            long startTimer = timestamp + startTime - timeMillis;
            startTimer(startTimer);
            // If a non-empty stored user answer exists, the dialog goes straight to the answered
            // layout; otherwise the options are drawn for answering.
            if (question.getUserAnswers() != null && question.getUserAnswers().get(0) != null && !TextUtils.isEmpty(question.getUserAnswers().get(0).getAnswer())) {
                onAnswerFinish();
            } else {
                initAnsWerList();
            }
        } else if (showType == 1) {
            // Record mode with a stored answer: status 4 lets answerAfter grade it and show the
            // result without starting a timer.
            if (question.getUserAnswers() != null && question.getUserAnswers().get(0) != null && !TextUtils.isEmpty(question.getUserAnswers().get(0).getAnswer())) {
                status = 4;
                answerAfter();
            } else {
                // Moves playback to the instruction start, converted from seconds to milliseconds.
                if (seekToCallback != null)
                    seekToCallback.aceSeekTo(LVDataTransfer.getInstance().getDataBean().recordInstructionsStartTime * 1000);
                timestamp = LVDataTransfer.getInstance().getDataBean().recordInstructionsEndTime;
                long endTime = LVDataTransfer.getInstance().getDataBean().recordInstructionsStartTime;
                // The window is the end time minus the start time in seconds, times 1000. For
                // example, start 60 and end 90 give a 30000 ms countdown.
                startTimer((timestamp - endTime) * 1000);
                initAnsWerList();
            }
        }
    }

    public void initListener() {
        BindingClickHelper.setOnClickListener(lv_ace_close, this);
        BindingClickHelper.setOnClickListener(tv_stk_dati_comment_again, this);
        BindingClickHelper.setOnClickListener(tv_stk_dati_comment_consult, this);
    }

    @Override
    public void onClick(View v) {
        // Close only dismisses; onDestroy then performs the cleanup and reports to
        // dismissCallback.
        if (v.getId() == R.id.lv_ace_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_stk_dati_comment_again) {
            // The retry button (shown only in record mode) hides the teacher comment, redraws the
            // options, restarts the same countdown as the initial record flow, seeks playback
            // back, and clears both question-back flags.
            teacher_comment_cl.setVisibility(View.GONE);
            initAnsWerList();
            timestamp = LVDataTransfer.getInstance().getDataBean().recordInstructionsEndTime;
            long endTime = LVDataTransfer.getInstance().getDataBean().recordInstructionsStartTime;
            startTimer((timestamp - endTime) * 1000);
            if (seekToCallback != null)
                seekToCallback.aceSeekTo(LVDataTransfer.getInstance().getDataBean().recordInstructionsStartTime * 1000);
            record_qBack_status = false;
            record_qBack_result_status = false;
        } else if (v.getId() == R.id.tv_stk_dati_comment_consult) {
            // Sends the consultation broadcast with its label so another screen can handle the
            // question.
            LivingBroadcastElement.sendBroadcast(getActivity(), "duia.jump.CONSULTATION", "直播_随堂考");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the dialog as not visible while it is paused.
        isshow = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isshow = false;
    }


    private void startTimer(long time) {
        // Below one second there is nothing to count, so the clock shows 00:00 and the result view
        // is drawn immediately. An answered status of 4 is kept so answerAfter can still grade it.
        if (time < 1000) {
            lv_ace_top_time.setText("00:00");
            if (status != 4){
                status = 1;
            }
            answerAfter();
            stopTimer();
        }
        mDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into minutes and seconds. For example, 75000 ms is 75
                // s, which shows as "01:15".
                String start_time = String.format("%02d:%02d", (millisUntilFinished / 1000) / 60, (millisUntilFinished / 1000) % 60);
                lv_ace_top_time.setText(start_time);
                // Elapsed whole seconds. For example, time 30000 with 18000 remaining gives 12.
                timeOfUse = (time - millisUntilFinished) / 1000;
            }

            @Override
            public void onFinish() {
                // When time runs out, the status drops to unanswered unless a choice was made, and
                // the question is refetched so the result uses fresh answer statistics.
                lv_ace_top_time.setText("解析中");
                if (status != 4){
                    status = 1;
                }
                requestQuestionList();
                stopTimer();
            }
        };
        mDownTimer.start();
    }

    /**
     * Safe to call before any timer exists.
     */
    final void stopTimer() {
        if (mDownTimer != null)
            mDownTimer.cancel();
    }


    /*****
     * 答完题的状态
     **/
    public void onAnswerFinish() {
        // Live-mode answered layout: it hides the close button and options, shows the finish
        // views, and blanks the title until a result view replaces it.
        lv_ace_close.setVisibility(View.GONE);
        answer_ll.setVisibility(View.GONE);
        tv_stk_dati_finish_title.setVisibility(View.VISIBLE);
        rl_stk_dati_comment_rootview.setVisibility(View.VISIBLE);
        tv_stk_dati_finish_content.setVisibility(View.VISIBLE);

        lv_ace_question_title.setTitleBody("");
    }

    /***
     * 初始化答案列表
     ***/
    @SuppressLint("SetTextI18n")
    private void initAnsWerList() {

        // Resets every status copy to unanswered and clears the choice, so a retry starts from a
        // clean state.
        status = 1;
        reviewstatus = 1;
        LVDataTransfer.getInstance().getDataBean().notLoginLivingUserSelect = 1;
        selectAnswer = 0;

        if (showType == 2) {
            // In live mode the close button stays hidden while answering.
            lv_ace_close.setVisibility(View.GONE);
        }
        lv_ace_top_time.setVisibility(View.VISIBLE);
        answer_ll.setVisibility(View.VISIBLE);
        iv_stk_top_icon.setImageResource(R.drawable.lv_icon_stk_top);
        rl_stk_dati_comment_rootview.setVisibility(View.GONE);
        tv_stk_dati_finish_title.setVisibility(View.GONE);
        tv_stk_dati_finish_content.setVisibility(View.GONE);

        tv_stk_dati_comment_content.setVisibility(View.GONE);
        tv_stk_dati_comment_consult.setVisibility(View.GONE);
        tv_stk_dati_comment_again.setVisibility(View.GONE);

        // Clears earlier rows so a retry does not stack duplicate options.
        lv_ace_list_layout.removeAllViews();
        lv_ace_question_title.setTitleBody(question.getTitleDes());
        for (int i = 0; i < question.getOptions().size(); i++) {
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_anytime_classroom_selected, null);
            TextView option = (TextView) item.findViewById(R.id.item_ace_option);
            QbankTitleBodyTextView item_ace_body_text = (QbankTitleBodyTextView) item.findViewById(R.id.item_ace_body_text);
            // The tag carries the option index, which the click handler reads back.
            item_ace_body_text.setTag(i);
            option.setText(ToolUtils.getQbankOption(question.getOptions().get(i).getOptionId()) + ". ");
            item_ace_body_text.setTitleBody(ToolUtils.removeOuterPTag(question.getOptions().get(i).getOptionDes()));
            BindingClickHelper.setOnClickListenerNetRequest(item_ace_body_text, new BaseViewImpl.OnClickListener() {
                @Override
                public void onClick(View v){
                    // Without a network connection the tap only shows a toast and changes no
                    // state.
                    if (!LivingUtils.hasNetWorkConection(getActivity())) {
                        ToastHelper.showCenterMessage("网络连接失败，请检查网络设置");
                        return;
                    }
                    int position = (int) v.getTag();
                    status = 4;
                    reviewstatus = 4;
                    LVDataTransfer.getInstance().getDataBean().notLoginLivingUserSelect = 4;
                    // Stores the option's id, not its list index; submitAnswer converts it into an
                    // answer string.
                    selectAnswer = question.getOptions().get(position).getOptionId();
                    submitAnswer();
                    // Live mode switches to the answered layout right away. Record mode waits for
                    // the submit result to redraw.
                    if (showType == 2) {
                        onAnswerFinish();
                    }
                }
            });
            lv_ace_list_layout.addView(item);
        }
    }

    /**
     * Grades without touching the view. A stored user answer wins; otherwise selectAnswer becomes
     * a letter for type 1 or a judge value for type 3, and it is compared with the first right
     * answer. Any exception is printed and ignored, leaving the status unchanged.
     */
    public void requestAnswer() {
        try {
            String answeres = question.getRightAnswers().get(0).getAnswer();
            String answer = "";
            if (question.getUserAnswers() != null && question.getUserAnswers().get(0) != null && !TextUtils.isEmpty(question.getUserAnswers().get(0).getAnswer())) {
                answer = question.getUserAnswers().get(0).getAnswer();
                status = 4;
                reviewstatus = 4;
            } else {
                if (question.getQuestionType() == 1) {
                    answer = ToolUtils.getQbankOption(selectAnswer);
                } else if (question.getQuestionType() == 3) {
                    answer = ToolUtils.getQbankOptionJudge(selectAnswer);
                }
            }
            // Status 1 means no choice was made, so no grade is assigned.
            if (status != 1) {
                if (answeres.equals(answer)) {
                    status = 2;
                    reviewstatus = 2;
                    LVDataTransfer.getInstance().getDataBean().notLoginLivingUserSelect = 2;
                } else {
                    status = 3;
                    reviewstatus = 3;
                    LVDataTransfer.getInstance().getDataBean().notLoginLivingUserSelect = 3;
                }
            }
        } catch (Exception e) {
       e.printStackTrace();
        }
    }

    /**
     * Draws the result view: it works out the user's answer string, grades it when a choice
     * exists, stops the timer, and rebuilds each option row with its share and its colors. Any
     * exception is printed and the view stays as far as it got.
     */
    public void answerAfter() {
        try {
            lv_ace_close.setVisibility(View.VISIBLE);
            answer_ll.setVisibility(View.VISIBLE);
            rl_stk_dati_comment_rootview.setVisibility(View.GONE);
            tv_stk_dati_finish_title.setVisibility(View.GONE);
            tv_stk_dati_finish_content.setVisibility(View.GONE);

            tv_stk_dati_comment_content.setVisibility(View.GONE);
            tv_stk_dati_comment_consult.setVisibility(View.GONE);
            tv_stk_dati_comment_again.setVisibility(View.GONE);

            lv_ace_list_layout.removeAllViews();
            String answer = "";
            // Record mode with status 1 treats the answer as empty. Live mode always looks for a
            // stored answer first and falls back to the current choice.
            if (showType == 1) {
                if (status != 1) {
                    if (question.getUserAnswers() != null && question.getUserAnswers().get(0) != null && !TextUtils.isEmpty(question.getUserAnswers().get(0).getAnswer())) {
                        answer = question.getUserAnswers().get(0).getAnswer();
                        status = 4;
                        reviewstatus = 4;
                        LVDataTransfer.getInstance().getDataBean().notLoginLivingUserSelect = 4;
                    } else {
                        if (question.getQuestionType() == 1) {
                            answer = ToolUtils.getQbankOption(selectAnswer);
                        } else if (question.getQuestionType() == 3) {
                            answer = ToolUtils.getQbankOptionJudge(selectAnswer);
                        }
                    }
                } else {
                    answer = "";
                }
            } else {
                if (question.getUserAnswers() != null && question.getUserAnswers().get(0) != null && !TextUtils.isEmpty(question.getUserAnswers().get(0).getAnswer())) {
                    answer = question.getUserAnswers().get(0).getAnswer();
                    status = 4;
                    reviewstatus = 4;
                    LVDataTransfer.getInstance().getDataBean().notLoginLivingUserSelect = 4;
                } else {
                    if (question.getQuestionType() == 1) {
                        answer = ToolUtils.getQbankOption(selectAnswer);
                    } else if (question.getQuestionType() == 3) {
                        answer = ToolUtils.getQbankOptionJudge(selectAnswer);
                    }
                }
            }

            // The sum of right and wrong counts. Shares are only computed when it is above zero.
            double totalPeople = question.getTruePeople() + question.getFalsePeople();
            String answerResult = question.getRightAnswers().get(0).getAnswer();
            lv_ace_top_time.setVisibility(View.GONE);
            stopTimer();
            // Picks the top icon: right, wrong, or unanswered when the status is still 1.
            if (status != 1) {
                if (answerResult.equals(answer)) {
                    iv_stk_top_icon.setImageResource(R.drawable.lv_icon_stk_dadui);
                    status = 2;
                    reviewstatus = 2;
                    LVDataTransfer.getInstance().getDataBean().notLoginLivingUserSelect = 2;
                } else {
                    iv_stk_top_icon.setImageResource(R.drawable.lv_icon_stk_dacuo);
                    status = 3;
                    reviewstatus = 3;
                    LVDataTransfer.getInstance().getDataBean().notLoginLivingUserSelect = 3;
                }
            } else {
                iv_stk_top_icon.setImageResource(R.drawable.lv_icon_stk_weida);
            }
            // The teacher comment and the retry button appear only in record mode.
            if (showType == 1) {
                teacher_comment_cl.setVisibility(View.VISIBLE);
                tv_stk_dati_comment_again.setVisibility(View.VISIBLE);
            } else {
                teacher_comment_cl.setVisibility(View.GONE);
                tv_stk_dati_comment_again.setVisibility(View.GONE);
            }
            // Members get one comment text; others get a different text plus the consult button.
            if (isvip) {
                tv_stk_dati_comment_content.setText(R.string.v5_living_stk_vipdadui);
            } else {
                tv_stk_dati_comment_content.setText(R.string.v5_living_stk_notvipdadui);
                tv_stk_dati_comment_consult.setVisibility(View.VISIBLE);
            }
            lv_ace_question_title.setTitleBody(question.getTitleDes());
            for (int i = 0; i < question.getOptions().size(); i++) {
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_anytime_classroom_selected, null);
                TextView prece = (TextView) item.findViewById(R.id.item_ace_prece);
                QbankTitleBodyTextView item_ace_body_text = (QbankTitleBodyTextView) item.findViewById(R.id.item_ace_body_text);
                TextView option = (TextView) item.findViewById(R.id.item_ace_option);
                if (totalPeople > 0) {
                    double option_other_people = question.getOptions().get(i).getFallibility();//该选项其他人的回答
                    // The share is rounded to a whole number by df, then parsed back. For example,
                    // 3 of 8 people gives 37.5, which formats as "38" under the default half-even
                    // rounding, and 1 of 8 gives 12.5, which formats as "12".
                    int db = Integer.parseInt(df.format((option_other_people / totalPeople) * 100));
                    prece.setText(db + "%");
                }
                prece.setVisibility(View.VISIBLE);
                option.setText(ToolUtils.getQbankOption(question.getOptions().get(i).getOptionId()) + ". ");
                item_ace_body_text.setTitleBody(ToolUtils.removeOuterPTag(question.getOptions().get(i).getOptionDes()));
                if (question.getQuestionType() == 1) {
                    // Compares the row index with the index that getQbankOption returns for the
                    // answer string, so the chosen row turns red.
                    if (i == ToolUtils.getQbankOption(answer)) {//我选的答案
                        item_ace_body_text.setTextColor(getResources().getColor(R.color.cl_f06770));
                        option.setTextColor(getResources().getColor(R.color.cl_f06770));
                        prece.setTextColor(getResources().getColor(R.color.cl_f06770));
                    }
                } else if (question.getQuestionType() == 3) {
                    if (i == ToolUtils.getQbankOptionJudge(answer)) {//我选的答案
                        item_ace_body_text.setTextColor(getResources().getColor(R.color.cl_f06770));
                        option.setTextColor(getResources().getColor(R.color.cl_f06770));
                        prece.setTextColor(getResources().getColor(R.color.cl_f06770));
                    }
                }

                // Runs after the user-choice coloring, so a correct choice ends up green instead
                // of red.
                if (question.getQuestionType() == 1) {
                    if (i == ToolUtils.getQbankOption(answerResult)) {//正确答案
                        item_ace_body_text.setTextColor(getResources().getColor(R.color.lv_cl_47c88a));
                        option.setTextColor(getResources().getColor(R.color.lv_cl_47c88a));
                        prece.setTextColor(getResources().getColor(R.color.lv_cl_47c88a));
                    }
                } else if (question.getQuestionType() == 3) {
                    if (i == ToolUtils.getQbankOptionJudge(answerResult)) {//正确答案
                        item_ace_body_text.setTextColor(getResources().getColor(R.color.lv_cl_47c88a));
                        option.setTextColor(getResources().getColor(R.color.lv_cl_47c88a));
                        prece.setTextColor(getResources().getColor(R.color.lv_cl_47c88a));
                    }
                }
                lv_ace_list_layout.addView(item);
            }
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Reports whether a submit succeeded, cancels the timer, clears the static question and
        // answer id, and removes the dialog through the fragment manager.
        super.onDestroy();
        if (dismissCallback != null){
            dismissCallback.dismiss(recordIsSubmit);
        }
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        question = null;
        userAnswerId = null;
        isshow = false;
        remove(getFragmentManager());
    }

    /**
     * Option id of the tapped choice; 0 means nothing was chosen yet.
     */
    int selectAnswer = 0;
    /**
     * No decimal places, so any percentage formats as a whole number that Integer.parseInt
     * accepts.
     */
    DecimalFormat df = new DecimalFormat("######0");

    private void initView(View v) {
        lv_ace_top_time = (TextView) v.findViewById(R.id.lv_ace_top_time);
        lv_ace_close = (ImageView) v.findViewById(R.id.lv_ace_close);
        lv_ace_list_layout = (LinearLayout) v.findViewById(R.id.lv_ace_list_layout);
        lv_ace_question_title = (QbankTitleBodyTextView) v.findViewById(R.id.lv_ace_question_title);
        answer_ll = (LinearLayout) v.findViewById(R.id.answer_ll);
        rl_stk_dati_comment_rootview = (LinearLayout) v.findViewById(R.id.rl_stk_dati_comment_rootview);
        // This field is bound to the comment-title view id in the layout.
        tv_stk_dati_finish_title = (TextView) v.findViewById(R.id.tv_stk_dati_comment_title);
        tv_stk_dati_comment_again = (TextView) v.findViewById(R.id.tv_stk_dati_comment_again);
        tv_stk_dati_finish_content = (TextView) v.findViewById(R.id.tv_stk_dati_finish_content);
        tv_stk_dati_comment_content = (TextView) v.findViewById(R.id.tv_stk_dati_comment_content);
        tv_stk_dati_comment_consult = (TextView) v.findViewById(R.id.tv_stk_dati_comment_consult);
        nsl_stk = (NestedScrollView) v.findViewById(R.id.nsl_stk);
        iv_stk_top_icon = (ImageView) v.findViewById(R.id.lv_ace_top_icon);
        teacher_comment_cl = (ConstraintLayout) v.findViewById(R.id.teacher_comment_cl);
    }


    /****
     * 用户提交答案
     ****/
    public void submitAnswer() {
        // Builds a one-question payload. The exam id prefix is "O_" when action 4 (record) or
        // action 1 (live) is set; otherwise it is "M_" when action 65536 is set, else "C_". Both
        // remaining branches give the same result.
        LVDataTransfer.getInstance().resetAnyTimeClassRoomExaminationView();
        LivingSubmitAnswer paper = new LivingSubmitAnswer();
        paper.setDeviceId(CommonUtils.getUniqueID(ApplicationsHelper.context()));
        paper.setTime(timeOfUse);
        String courseid = LVDataTransfer.getInstance().getLvData().courseId + "";
        String examinationID = "";
        if (showType == 1) {
            if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 4)) {
                examinationID = "O_" + courseid;
            } else if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 16384)) {
                if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
                    examinationID = "M_" + courseid;
                } else {
                    examinationID = "C_" + courseid;
                }

            } else {
                if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
                    examinationID = "M_" + courseid;
                } else {
                    examinationID = "C_" + courseid;
                }

            }
        } else {
            if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 1)) {
                examinationID = "O_" + courseid;
            } else if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 16384)) {
                if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
                    examinationID = "M_" + courseid;
                } else {
                    examinationID = "C_" + courseid;
                }

            } else {
                if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
                    examinationID = "M_" + courseid;
                } else {
                    examinationID = "C_" + courseid;
                }

            }
        }

        paper.setExaminationId(examinationID);
        // One answer group holding the question's title id, with a single answer converted from
        // selectAnswer for type 1 or type 3.
        paper.setQuestionId(userAnswerId);
        List<LivingSubmitAnswer.AsBeanX> asBeanXList = new ArrayList<>();
        LivingSubmitAnswer.AsBeanX asBeanX = new LivingSubmitAnswer.AsBeanX();
        asBeanX.setTestQuestionId(question.getTitleId() + "");
        asBeanXList.add(asBeanX);
        ArrayList<LivingSubmitAnswer.AsBeanX.AsBean> AsBeanList = new ArrayList<>();
        LivingSubmitAnswer.AsBeanX.AsBean asBean = new LivingSubmitAnswer.AsBeanX.AsBean();
        if (question.getQuestionType() == 1) {
            asBean.setUserAnswer(ToolUtils.getQbankOption(selectAnswer));
        } else if (question.getQuestionType() == 3) {
            asBean.setUserAnswer(ToolUtils.getQbankOptionJudge(selectAnswer));
        }
        AsBeanList.add(asBean);
        asBeanX.setUserAnswerList(AsBeanList);
        paper.setAnswerList(asBeanXList);
        // On success, record mode reloads the question list through resetData, and the submit flag
        // is set for the dismiss callback. On an exception or error, the dialog grades locally and
        // shows the result.
        examinationPresenter.submitAnswer(paper, new MVPACEModelCallbacks<LivingPaper<LivingTitleGroup>>() {
            @Override
            public void onSuccess(LivingPaper<LivingTitleGroup> recordEntity) {
                if (showType == 1) {
                    resetData(recordEntity);
                }
                recordIsSubmit = true;
            }

            @Override
            public void onException(BaseACEModel result) {
                requestAnswer();
                answerAfter();
            }

            @Override
            public void onError(Throwable e) {
                requestAnswer();
                answerAfter();
            }
        });
    }


    /**
     * Both question-back flags are cleared on retry.
     */
    boolean record_qBack_status = false;
    boolean record_qBack_result_status = false;
    /**
     * Passed to dismissCallback in onDestroy.
     */
    boolean recordIsSubmit = false;

    /**
     * Must be set before onActivityCreated for the initial record-mode seek to happen.
     */
    public void setSeekTo(RecordACESeekToCallback callback) {
        seekToCallback = callback;
    }

    public static void onDismissListener(RecordACEDismissCallback callback){
        dismissCallback = callback;
    }

    /**
     * Rebuilds the record question list from broadcast messages containing CS or DP. Each
     * message's text after its first two characters is parsed as a 1-based question number, with 0
     * skipped. For example, "CS3" maps to sourceList.get(2). The question at questionPostion then
     * replaces the current question before the result is drawn.
     */
    public void resetData(LivingPaper<LivingTitleGroup> recordEntity) {
        List<LivingTitle> sourceList = ToolUtils.resetQuestionList(recordEntity);
        List<RecordFilterListEntity> record_question_list = new ArrayList<>();
        for (ReplayBroadCastMsg broadCastMsg : LVDataTransfer.getInstance().getDataBean().broadCastMsgList) {
            if (broadCastMsg.getContent().toUpperCase().contains(LivingACEDialog.CS) || broadCastMsg.getContent().toUpperCase().contains(LivingACEDialog.DP)) {
                // Expects the content to be two letters followed by digits; anything else makes
                // parseInt throw.
                int questionIndex = Integer.parseInt(broadCastMsg.getContent().substring(2));
                if (questionIndex != 0) {
                    RecordFilterListEntity qbankEntity = new RecordFilterListEntity();
                    qbankEntity.setLivingTitle(sourceList.get(questionIndex - 1));
                    qbankEntity.setRecordStartTime(broadCastMsg.getTime());
                    qbankEntity.setContent(broadCastMsg.getContent());
                    record_question_list.add(qbankEntity);
                }
            }
        }
        LVDataTransfer.getInstance().getDataBean().record_question_list = record_question_list;
        question = record_question_list.get(questionPostion).getLivingTitle();
        answerAfter();
    }

    /****
     * 答题结束以后，重新请求试卷列表
     ****/

    final void requestQuestionList() {
        // Refreshes the shared questionList through the mode's interceptor. On success, the
        // question with the same title id replaces the current one (the last match wins). On an
        // error or exception, the dialog grades locally instead; either way the result is redrawn.
        if (showType == 2){
            new LivingACEQBankInterceptor(null, new LivingACEQbankCallback() {
                @Override
                public void onSuccess() {
                    List<LivingTitle> sourceList = ToolUtils.resetQuestionList(LVDataTransfer.getInstance().getDataBean().questionList);
                    for (LivingTitle temquestion : sourceList){
                        if (temquestion.getTitleId() == question.getTitleId()){
                            question = temquestion;
                        }
                    }
                    answerAfter();
                }

                @Override
                public void onError() {
                    requestAnswer();
                    answerAfter();
                }

                @Override
                public void onException() {
                    requestAnswer();
                    answerAfter();
                }
            }).intercept(null, null);
        }else {
            new RecordACEQBankInterceptor(null, new RecordACEQbankCallback() {
                @Override
                public void onSuccess() {
                    List<LivingTitle> sourceList = ToolUtils.resetQuestionList(LVDataTransfer.getInstance().getDataBean().questionList);
                    for (LivingTitle temquestion : sourceList){
                        if (temquestion.getTitleId() == question.getTitleId()){
                            question = temquestion;
                        }
                    }
                    answerAfter();
                }

                @Override
                public void onError() {
                    requestAnswer();
                    answerAfter();
                }

                @Override
                public void onException() {
                    requestAnswer();
                    answerAfter();
                }
            }).intercept(null, null);
        }
    }
}
