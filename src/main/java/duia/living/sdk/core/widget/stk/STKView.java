/*
 * Runs an in-class quiz panel inside a live lesson, as a child layout that stays hidden until a
 * quiz arrives. The outside code drives it through onPracticePublish, onPracticeSubmitResult,
 * onPracticeStop, onPracticStatis and onPracticeClose. A published quiz fills the option list
 * through setSelectorData, or shows the two-button judge layout. User taps pass login and network
 * checks, show the progress overlay and hand the answer to STKCoreHelper. A timer then keeps
 * asking DWLive for statistics, and statistics passed to onPracticStatis render percentages and
 * the correct answer. The fields stkstatus, stkSelector and voteType are shared by all of these
 * and decide which taps count and how rows are drawn.
 */
package duia.living.sdk.core.widget.stk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;

import duia.living.sdk.R;
import com.evdanix.tool_core.base.DActivity;
import duia.living.sdk.core.commonadapter.CommonAdapter;
import duia.living.sdk.core.commonadapter.OnItemClickListener;
import duia.living.sdk.core.commonadapter.ViewHolder;
import duia.living.sdk.core.guide.util.ViewUtils;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.LivingDateUtils;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.TimeCount;
import duia.living.sdk.core.widget.stk.STKContract.STKSTATUS;
import duia.living.sdk.core.widget.stk.STKContract.STKShowStatus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.account.UserInfoUtils;
import app.helper.StringUtils2;

/**
 * Handles its own clicks through ClickListener; setListener binds the two judge buttons, the close
 * button and the submit button to onClick.
 */
public class STKView extends RelativeLayout implements  ClickListener {
    private Context context;
    View parenView;

    private TextView tv_submit;

    private RecyclerView rv_stk_selector;
    private TextView tv_stk_info_allInfo;
    /**
     * The single list instance handed to the adapter; setSelectorData clears and refills it in
     * place, so the adapter built once keeps seeing the current rows.
     */
    List<SelectorOptionEntity> selectorOptionList = new ArrayList<>();
    /**
     * Created lazily on the first setSelectorData call; later calls only notify it.
     */
    CommonAdapter<SelectorOptionEntity> selectorAdapter;

    /**
     * Gates answering: taps on options or judge buttons are acted on only while this is
     * STK_PUBLISH. A judge answer, onPracticeStop and onPracticStatis all move it to
     * STK_END_ANSWER.
     */
    STKContract.STKSTATUS stkstatus;
    /**
     * Index of the chosen single-choice row, or -1 when nothing is chosen; reset to -1 on each
     * publish and at the start of each single-choice tap.
     */
    int selectorOption = -1;
    PracticeInfo practiceInfo;
    PracticeStatisInfo practiceStatisInfo;
    /**
     * Copied from practiceInfo.getType(): 1 is single choice (shown as the judge layout when there
     * are exactly two options), 2 is multiple choice, 0 draws nothing.
     */
    int voteType;
    /**
     * Kept as a float so the percentage divisions below are floating point; every use checks it is
     * above zero first.
     */
    private float answerNum;
    int voteCount;
    /**
     * Null whenever no statistics polling is running; cancleTimer sets it back to null.
     */
    TimeCount tongjiCount;

    /**
     * Read by the adapter's convert on every bind, so it must be set before any notify;
     * setSelectorData assigns it first.
     */
    STKContract.STKShowStatus stkSelector;//选择题的状态
    private RelativeLayout lv_include_stk_info;
    private TextView tv_stk_info_status;
    private TextView tv_stk_info;
    private RelativeLayout lv_include_stk_judge;
    private ImageView iv_stk_judge_one;
    private TextView tv_skt_judgetj_one;
    private ImageView iv_stk_judge_two;
    private TextView tv_skt_judgetj_two;
    private View r_progress;
    private ProgressBar pro;
    private RelativeLayout r_stk_judge_one;
    private RelativeLayout r_stk_judge_two;
    private ImageView iv_leftbotton;
    private ImageView iv_skt_title;
    private ImageView iv_rightbotton;
    /**
     * Id of the quiz being polled; the timer callback reads this field, so each startTimer call
     * points polling at the new id.
     */
    String pid;

    public STKView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public STKView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public STKView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Turns a percentage into text: whole values lose the decimal point and others keep one digit,
     * e.g. 50.0 gives "50" and 33.333 gives "33.3".
     */
    private String formatNum(float value) {
        long lv = (long) value;
        String result = "";
        // Truncating to long and comparing back is true only when the value has no fractional
        // part.
        if (lv + 0.0 == value) {
            result = "" + (int) value;
        } else {
            DecimalFormat df = new DecimalFormat("#.0");
            result = df.format(value);
        }
        return result;
    }

    /**
     * 初始化布局
     *
     * @param context
     */
    private void init(Context context) {
        // The layout is inflated without a parent and then added as the only child at the end,
        // starting GONE. STKCoreHelper is told GONE so its recorded show state matches the hidden
        // view.
        this.context = context;
        parenView = LayoutInflater.from(context).inflate(R.layout.lv_view_stk, null);
        tv_submit = (TextView) parenView.findViewById(R.id.tv_submit);
        iv_leftbotton = (ImageView) parenView.findViewById(R.id.iv_leftbotton);
        iv_skt_title = (ImageView) parenView.findViewById(R.id.iv_skt_title);

        iv_rightbotton = (ImageView) parenView.findViewById(R.id.iv_rightbotton);
        lv_include_stk_info = (RelativeLayout) parenView.findViewById(R.id.r_info);
        tv_stk_info_status = (TextView) parenView.findViewById(R.id.tv_stk_info_status);
        tv_stk_info_allInfo = (TextView) parenView.findViewById(R.id.tv_stk_info_allInfo);
        tv_stk_info = (TextView) parenView.findViewById(R.id.tv_stk_info);
        rv_stk_selector = (RecyclerView) parenView.findViewById(R.id.rv_stk_selector);

        lv_include_stk_judge = (RelativeLayout) parenView.findViewById(R.id.r_judge);
        iv_stk_judge_one = (ImageView) parenView.findViewById(R.id.iv_stk_judge_one);
        tv_skt_judgetj_one = (TextView) parenView.findViewById(R.id.tv_skt_judgetj_one);

        iv_stk_judge_two = (ImageView) parenView.findViewById(R.id.iv_stk_judge_two);
        tv_skt_judgetj_two = (TextView) parenView.findViewById(R.id.tv_skt_judgetj_two);
        r_stk_judge_one = (RelativeLayout) parenView.findViewById(R.id.r_stk_judge_one);
        r_stk_judge_two = (RelativeLayout) parenView.findViewById(R.id.r_stk_judge_two);

        r_progress = (View) parenView.findViewById(R.id.r_progress);
        // Makes the progress overlay semi-transparent so the panel stays visible under it.
        r_progress.setAlpha(0.6f);
        pro = (ProgressBar) parenView.findViewById(R.id.pro);
        rv_stk_selector.setHasFixedSize(true);
        // 布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_stk_selector.setLayoutManager(layoutManager);
        // Adds the vertical gap between option rows, 15dp converted to pixels.
        rv_stk_selector.addItemDecoration(new STKSpacesItemDecoration(0, LivingUtils.dip2px(AppContextHolder.getContext(), 15)));
        addView(parenView);
        parenView.setVisibility(View.GONE);
        STKCoreHelper.getInstance().setSTKShowState(View.GONE);
        setListener();
    }

    /**
     * 重设界面数据
     */
    private void resetData(STKContract.STKSTATUS stkstatus) {
        //发布的时候重置文案
        if (stkstatus == STKContract.STKSTATUS.STK_PUBLISH) {
            // Clearing both tags re-enables the judge buttons, whose click checks only reject the
            // "STK_JUDGE_SELECTED" tag. A "" tag is non-null and not equal to it.
            r_stk_judge_one.setTag("");
            r_stk_judge_two.setTag("");
            tv_stk_info_status.setText("答案统计中...");
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Only these four views are bound; iv_leftbotton gets no click handling here.
        BindingClickHelper.bindClick(r_stk_judge_one, this);
        BindingClickHelper.bindClick(r_stk_judge_two, this);
        BindingClickHelper.bindClick(iv_rightbotton, this);
        BindingClickHelper.bindClick(tv_submit, this);
    }

    /**
     * Rebuilds the option rows for one display state and then calls resetSTKUI to show the
     * matching sections. The parameter shadows the field name but is the show state, not the
     * answer state.
     */
    private void setSelectorData(STKContract.STKShowStatus stkstatus) {
        this.stkSelector = stkstatus;
        selectorOptionList.clear();
        // Answering states build rows from the published options. Result states build rows from
        // the statistics. Any other state leaves the list empty.
        if (stkstatus == STKContract.STKShowStatus.STK_SELECTOR_O || stkstatus == STKContract.STKShowStatus.STK_SELECTOR_M) {
            if (practiceInfo != null && practiceInfo.getOptions() != null) {
                // 列表动画
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_right_comming);
                RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
                //  0ms没有动画效果了
                animator.setRemoveDuration(0);
                //  100ms的渐变效果（透明度从0%到100%）
                animator.setAddDuration(100);
                rv_stk_selector.setItemAnimator(animator);
                rv_stk_selector.setLayoutAnimation(controller);
                for (PracticeInfo.Option option : practiceInfo.getOptions()) {
                    SelectorOptionEntity selector = new SelectorOptionEntity(option);
                    selectorOptionList.add(selector);
                }
            }
        } else if (stkstatus == STKContract.STKShowStatus.STK_SELECTOR_O_INFOEND || stkstatus == STKContract.STKShowStatus.STK_SELECTOR_M_INFOEND) {
            if (practiceStatisInfo != null && practiceStatisInfo.getOptionStatis() != null) {
                for (PracticeStatisInfo.OptionStatis option : practiceStatisInfo.getOptionStatis()) {
                    SelectorOptionEntity selector = new SelectorOptionEntity(option);
                    selectorOptionList.add(selector);
                }
            }
        }
        // The adapter is built once with this list and click handler; on later calls the list has
        // already been refilled, so a notify is enough.
        if (selectorAdapter == null) {
            selectorAdapter = new CommonAdapter<SelectorOptionEntity>(AppContextHolder.getContext(), selectorOptionList, R.layout.lv_stk_selector_item) {
                @Override
                public void convert(ViewHolder helper, SelectorOptionEntity item, int position) {
                    // In answering states each row shows its letter via indexTranslate, hides the
                    // percentage and highlights rows the user selected.
                    if (stkSelector == STKContract.STKShowStatus.STK_SELECTOR_O || stkSelector == STKContract.STKShowStatus.STK_SELECTOR_M) {
                        // A row with no published option behind it is skipped and keeps whatever
                        // the recycled view last showed.
                        if (item.getOption() == null) return;
                        ((TextView) helper.getView(R.id.tv_stk_question_one)).setText(STKCoreHelper.getInstance().indexTranslate(item.getOption().getIndex()));
                        helper.getView(R.id.tv_skt_tj_one).setVisibility(View.GONE);
                        if (item.selected) {
                            helper.getView(R.id.r_stk_select_one).setBackgroundResource(R.drawable.lv_stk_bt_select);
                            ((TextView) helper.getView(R.id.tv_skt_tj_one)).setTextColor(getResources().getColor(R.color.cl_ffffff));
                            ((TextView) helper.getView(R.id.tv_stk_question_one)).setTextColor(getResources().getColor(R.color.cl_ffffff));
                        } else {
                            helper.getView(R.id.r_stk_select_one).setBackgroundResource(R.drawable.lv_stk_bt_normal);
                            ((TextView) helper.getView(R.id.tv_skt_tj_one)).setTextColor(getResources().getColor(R.color.cl_000000));
                            ((TextView) helper.getView(R.id.tv_stk_question_one)).setTextColor(getResources().getColor(R.color.cl_000000));
                        }
                    } else if (stkSelector == STKContract.STKShowStatus.STK_SELECTOR_O_INFOEND || stkSelector == STKContract.STKShowStatus.STK_SELECTOR_M_INFOEND) {
                        // In result states the row shows the share of answerers, e.g. count 3 with
                        // answerNum 8 gives 37.5 and the text "37.5%选择". The highlight marks the
                        // correct options rather than the user's own choices.
                        if (item.getAwsered_option() == null) return;
                        helper.getView(R.id.tv_skt_tj_one).setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.tv_stk_question_one)).setText(STKCoreHelper.getInstance().indexTranslate(item.getAwsered_option().getIndex()));
                        if (answerNum > 0) {
                            ((TextView) helper.getView(R.id.tv_skt_tj_one)).setText(formatNum((float) item.getAwsered_option().getCount() / answerNum * 100) + "%选择");
                        }
                        if (item.getAwsered_option().isCorrect()) {
                            helper.getView(R.id.r_stk_select_one).setBackgroundResource(R.drawable.lv_stk_bt_select);
                            ((TextView) helper.getView(R.id.tv_skt_tj_one)).setTextColor(getResources().getColor(R.color.cl_ffffff));
                            ((TextView) helper.getView(R.id.tv_stk_question_one)).setTextColor(getResources().getColor(R.color.cl_ffffff));
                        } else {
                            helper.getView(R.id.r_stk_select_one).setBackgroundResource(R.drawable.lv_stk_bt_normal);
                            ((TextView) helper.getView(R.id.tv_skt_tj_one)).setTextColor(getResources().getColor(R.color.cl_000000));
                            ((TextView) helper.getView(R.id.tv_stk_question_one)).setTextColor(getResources().getColor(R.color.cl_000000));
                        }
                    }
                }
            };
            selectorAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                    // Taps are ignored unless the quiz is still open for answering.
                    if (STKView.this.stkstatus == STKSTATUS.STK_PUBLISH) {
                        // Single choice submits immediately. Tapping the row that is already
                        // selected does nothing beyond resetting selectorOption to -1.
                        if (voteType == 1) {
                            //单选
                            selectorOption = -1;
                            if (!selectorOptionList.get(position).selected) {
                                // Login and network are checked before any row changes, so a
                                // failed check leaves the visible selection as it was.
                                if (!UserInfoUtils.isLogin2()) {
                                    LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_STK, ((DActivity) context).getSupportFragmentManager(), "", "登录后才能做题哦");
                                    return;
                                }
                                if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                                    ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "请检查网络");
                                    return;
                                }
                                // Every row is cleared before the tapped one is marked, keeping at
                                // most one selected.
                                if (practiceInfo != null && practiceInfo.getOptions() != null) {
                                    for (Iterator<SelectorOptionEntity> iterator = selectorOptionList.iterator(); iterator.hasNext(); ) {
                                        SelectorOptionEntity selectorOptionEntity = iterator.next();
                                        selectorOptionEntity.selected = false;
                                    }
                                }
                                selectorOptionList.get(position).selected = true;
                                selectorOption = position;
                                selectorAdapter.notifyDataSetChanged();
                                // The answer is sent by row index, and the overlay stays up until
                                // resetSTKUI or onPracticStatis dismisses it.
                                STKCoreHelper.stkOneChooseAnswer(selectorOption, practiceInfo);
                                showLoadingDialog();
                            }
                        } else if (voteType == 2) {
                            //多选
                            if (selectorOptionList.get(position).selected) {
                                selectorOptionList.get(position).selected = false;
                            } else {
                                selectorOptionList.get(position).selected = true;
                            }
                            selectorAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                    return false;
                }
            });
            rv_stk_selector.setAdapter(selectorAdapter);
            rv_stk_selector.scheduleLayoutAnimation();
        } else {
            selectorAdapter.notifyDataSetChanged();
        }
        resetSTKUI(stkstatus);
    }

    /**
     * Stores the id and cancels any earlier timer first, so at most one polling timer runs at a
     * time.
     */
    private void startTimer(String pid) {
        this.pid = pid;
        cancleTimer();
        // The timer is built with Long.MAX_VALUE and 2000, and its only work is the interval
        // callback below; it stops only through cancleTimer.
        tongjiCount = new TimeCount(Long.MAX_VALUE, 2000);
        tongjiCount.setintervalCall(new TimeCount.intervalCall() {
            @Override
            public void intervalTime() {
                // Statistics are requested only while the screen is portrait, so ticks in
                // landscape do nothing.
                if (LivingUtils.isPortrait()) {
                    // Index 2 of the stack trace is the frame running this callback, which gives
                    // the logged line number.
                    LoggerHelper.e("intervalTime>>[]>>随堂考定时请求统计信息", "", false, "直播STKView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    DWLive.getInstance().getPracticeStatis(STKView.this.pid);
                }
            }
        });
        tongjiCount.start();
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The first judge button answers with option index 0 and the second with index 1.
        if (i == R.id.r_stk_judge_one) {//回答对的
            if (stkstatus == STKContract.STKSTATUS.STK_PUBLISH) {
                if (r_stk_judge_one.getTag() == null || !r_stk_judge_one.getTag().equals("STK_JUDGE_SELECTED")) {
                    if (!UserInfoUtils.isLogin2()) {
                        LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_STK, ((DActivity) context).getSupportFragmentManager(), "", "登录后才能做题哦");
                        return;
                    }
                    if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "请检查网络");
                        return;
                    }
                    // Tagging both buttons and leaving STK_PUBLISH stops a second answer until the
                    // next publish runs resetData.
                    r_stk_judge_one.setTag("STK_JUDGE_SELECTED");//做一下两个选项的优化
                    r_stk_judge_two.setTag("STK_JUDGE_SELECTED");//做一下两个选项的优化
                    stkstatus = STKContract.STKSTATUS.STK_END_ANSWER;
                    lv_include_stk_info.setVisibility(View.VISIBLE);
                    // The chosen button is highlighted locally before the server replies; the
                    // overlay then covers the panel while the answer is sent.
                    r_stk_judge_one.setBackground(getResources().getDrawable(R.drawable.lv_stk_bt_select));
                    r_stk_judge_two.setBackground(getResources().getDrawable(R.drawable.lv_stk_bt_normal));
                    showLoadingDialog();
                    STKCoreHelper.stkOneChooseAnswer(0, practiceInfo);
                }
            }
        } else if (i == R.id.r_stk_judge_two) {
            if (stkstatus == STKContract.STKSTATUS.STK_PUBLISH) {
                if (r_stk_judge_one.getTag() == null || !r_stk_judge_two.getTag().equals("STK_JUDGE_SELECTED")) {
                    if (!UserInfoUtils.isLogin2()) {
                        LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_STK, ((DActivity) context).getSupportFragmentManager(), "", "登录后才能做题哦");
                        return;
                    }
                    if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "请检查网络");
                        return;
                    }
                    r_stk_judge_one.setTag("STK_JUDGE_SELECTED");//做一下两个选项的优化
                    r_stk_judge_two.setTag("STK_JUDGE_SELECTED");//做一下两个选项的优化
                    stkstatus = STKContract.STKSTATUS.STK_END_ANSWER;
                    lv_include_stk_info.setVisibility(View.VISIBLE);
                    r_stk_judge_one.setBackground(getResources().getDrawable(R.drawable.lv_stk_bt_normal));
                    r_stk_judge_two.setBackground(getResources().getDrawable(R.drawable.lv_stk_bt_select));
                    showLoadingDialog();
                    STKCoreHelper.stkOneChooseAnswer(1, practiceInfo);
                }
            }
        } else if (i == R.id.iv_rightbotton) {
            // The close button fades the panel out, hides it, reports GONE to STKCoreHelper and
            // stops statistics polling.
            if (parenView != null && parenView.getVisibility() == View.VISIBLE) {
                ViewUtils.fadeOut(parenView, 0);
            }
            parenView.setVisibility(View.GONE);
            STKCoreHelper.getInstance().setSTKShowState(View.GONE);
            cancleTimer();
        } else if (i == R.id.tv_submit) {
            // Submit for multiple choice passes the whole option list with its selected flags,
            // after the same login and network checks used by single taps.
            if (!UserInfoUtils.isLogin2()) {
                LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_STK, ((DActivity) context).getSupportFragmentManager(), "", "登录后才能做题哦");
                return;
            }
            if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "请检查网络");
               return;
            }
            showLoadingDialog();
            STKCoreHelper.getInstance().stkMoreOneChooseAnswer(selectorOptionList, practiceInfo);
        }
    }

    /**
     * Any arriving statistics first clear the overlay, and a status of 1 or 2 shows the matching
     * prompt through checkLandScreen.
     */
    public void onPracticStatis(PracticeStatisInfo practiceStatisInfo) {
        dismissLoadingDialog();
        if (practiceStatisInfo.getStatus() == 1) {
            STKCoreHelper.getInstance().checkLandScreen(context, "老师开始随堂考测验啦！", "做测验需要回到竖屏模式哦", "取消", "做测验");
        } else if (practiceStatisInfo.getStatus() == 2) {
            STKCoreHelper.getInstance().checkLandScreen(context, "随堂测已经结束了！", "查看答案需要回到竖屏模式哦", "取消", "看答案");
        }
        // Storing the statistics and answerNum before setSelectorData matters, because the result
        // rows read both while binding.
        this.practiceStatisInfo = practiceStatisInfo;
        stkstatus = STKContract.STKSTATUS.STK_END_ANSWER;
        answerNum = practiceStatisInfo.getAnswerPersonNum();
        // ychoose and rchoose are the user's and the correct answers as strings from
        // STKCoreHelper; the judge branch compares rchoose with "A" and "B".
        String ychoose = STKCoreHelper.getInstance().getYchoose(practiceStatisInfo);
        String rchoose = STKCoreHelper.getInstance().getRchoose(practiceStatisInfo);
        tv_stk_info.setText("");
        switch (voteType) {
            case 0:
                break;
            case 1://单选
                // A single-choice quiz with exactly two option statistics is drawn as the judge
                // layout. resetSTKUI runs first because it resets both button backgrounds, which
                // the branches below then overwrite.
                if (practiceStatisInfo.getOptionStatis() != null && practiceStatisInfo.getOptionStatis().size() == 2) {
                    resetSTKUI(STKContract.STKShowStatus.STK_JUDGE_INFOEND);
                    int result3 = R.drawable.lv_icon_stk_wrong;
                    int result2 = R.drawable.lv_icon_stk_right;
                    // result holds the icon for the option the user picked and correctIcon the
                    // icon for the correct option. result stays 0 when ychoose is empty.
                    int result = 0;
                    // 正确答案对应的图标
                    int correctIcon = 0;
                    // 判断是否正确
                    if (StringUtils.subStrNull(rchoose).equals("A")) {
                        r_stk_judge_one.setBackgroundResource(R.drawable.lv_stk_bt_select);
                        r_stk_judge_two.setBackgroundResource(R.drawable.lv_stk_bt_normal);
                        iv_stk_judge_one.setImageDrawable(getResources().getDrawable(R.drawable.lv_icon_stk_right_white));
                        iv_stk_judge_two.setImageDrawable(getResources().getDrawable(R.drawable.lv_icon_stk_false));
                        tv_skt_judgetj_one.setTextColor(getResources().getColor(R.color.cl_ffffff));
                        tv_skt_judgetj_two.setTextColor(getResources().getColor(R.color.cl_000000));
                        correctIcon = result2;
                        // 判断对错
                        if (!StringUtils.subStrNull(ychoose).equals("")) {
                            if (StringUtils.subStrNull(ychoose).equals(rchoose)) {
                                result = result2;
                            } else {
                                result = result3;
                            }
                        }
                        if (answerNum > 0){
                            // First button gets correct/answer and the second the rest, e.g. 15
                            // correct of 20 gives "75%选择" and "25%选择".
                            tv_skt_judgetj_one.setText(formatNum(practiceStatisInfo.getCorrectPersonNum() / answerNum * 100) + "%选择");
                            tv_skt_judgetj_two.setText(formatNum((answerNum - practiceStatisInfo.getCorrectPersonNum()) / answerNum * 100) + "%选择");
                        }
                    } else if (StringUtils.subStrNull(rchoose).equals("B")) {
                        iv_stk_judge_one.setImageDrawable(getResources().getDrawable(R.drawable.lv_icon_stk_right_green));
                        iv_stk_judge_two.setImageDrawable(getResources().getDrawable(R.drawable.lv_icon_stk_false_white));
                        r_stk_judge_one.setBackgroundResource(R.drawable.lv_stk_bt_normal);
                        r_stk_judge_two.setBackgroundResource(R.drawable.lv_stk_bt_select);
                        tv_skt_judgetj_one.setTextColor(getResources().getColor(R.color.cl_000000));
                        tv_skt_judgetj_two.setTextColor(getResources().getColor(R.color.cl_ffffff));
                        correctIcon = result3;
                        // 判断对错
                        if (!StringUtils.subStrNull(ychoose).equals("")) {
                            if (StringUtils.subStrNull(ychoose).equals(rchoose)) {
                                result = result3;
                            } else {
                                result = result2;
                            }
                        }
                        // Here the correct count belongs to the second button, so the shares are
                        // swapped compared with the "A" branch.
                        if (practiceStatisInfo.getAnswerPersonNum() > 0){
                            tv_skt_judgetj_one.setText(formatNum((float) (practiceStatisInfo.getAnswerPersonNum() - practiceStatisInfo.getCorrectPersonNum()) / practiceStatisInfo.getAnswerPersonNum() * 100) + "%选择");
                            tv_skt_judgetj_two.setText(formatNum((float) practiceStatisInfo.getCorrectPersonNum() / practiceStatisInfo.getAnswerPersonNum() * 100) + "%选择");
                        }
                    }
                    STKCoreHelper.showAnswer(tv_stk_info, result, correctIcon);
                } else {
                    // Other single-choice quizzes show the answer text and rebuild rows from
                    // statistics; setSelectorData calls resetSTKUI again with the same state.
                    resetSTKUI(STKContract.STKShowStatus.STK_SELECTOR_O_INFOEND);
                    STKCoreHelper.showAnswer(tv_stk_info, ychoose, rchoose);
                    setSelectorData(STKContract.STKShowStatus.STK_SELECTOR_O_INFOEND);
                }
                break;
            case 2://多选
                // Multiple choice always uses the list result layout, whatever the option count.
                resetSTKUI(STKContract.STKShowStatus.STK_SELECTOR_M_INFOEND);
                STKCoreHelper.showAnswer(tv_stk_info, ychoose, rchoose);
                setSelectorData(STKContract.STKShowStatus.STK_SELECTOR_M_INFOEND);
                break;
        }
    }

    /**
     * Ends the quiz display: stops polling, fades the panel out if shown, hides it and reports
     * GONE.
     */
    public void onPracticeClose(String id) {
        cancleTimer();
        if (parenView != null && parenView.getVisibility() == View.VISIBLE) {
            ViewUtils.fadeOut(parenView, 0);
        }
        parenView.setVisibility(View.GONE);
        STKCoreHelper.getInstance().setSTKShowState(View.GONE);
    }

    public void onPracticePublish(PracticeInfo practiceInfo) {
        // The overlay is cleared and the status prompt shown even when the options check below
        // returns early.
        dismissLoadingDialog();
        if (practiceInfo.getStatus() == 1) {
            STKCoreHelper.getInstance().checkLandScreen(context, "老师开始随堂考测验啦！", "做测验需要回到竖屏模式哦", "取消", "做测验");
        } else if (practiceInfo.getStatus() == 2) {
            STKCoreHelper.getInstance().checkLandScreen(context, "随堂测已经结束了！", "查看答案需要回到竖屏模式哦", "取消", "看答案");
        }
        if (practiceInfo.getOptions() == null) return;
        if (practiceInfo.getOptions() != null) {//判断有没有选项
            LoggerHelper.e("onPracticePublish>>[practiceInfo]>>选项个数："+practiceInfo.getOptions().size(), "", false, "直播STKView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            // An empty options list stops here, before any state is reset. A null list returns just
            // above, also before any state is reset.
            if (practiceInfo.getOptions().size() == 0) return;
        }
        // From here on the quiz is reset for answering: the close button is hidden, selection and
        // judge tags are cleared and the new practiceInfo replaces the old one.
        iv_rightbotton.setVisibility(View.GONE);
        stkstatus = STKSTATUS.STK_PUBLISH;
        selectorOption = -1;
        resetData(stkstatus);
        this.practiceInfo = practiceInfo;
        voteCount = practiceInfo.getOptions().size();
        voteType = practiceInfo.getType();
        switch (voteType) {
            case 0:
                break;
            case 1:
                if (practiceInfo.getOptions() == null) return;
                if (practiceInfo.getOptions().size() == 2) {
                    //判断题
                    if (practiceInfo.getStatus()==1){
                        // An already answered quiz shows no answering UI; polling starts and the
                        // panel is drawn when statistics arrive.
                        if(practiceInfo.isAnswered()){
                            startTimer(practiceInfo.getId());
                        }else{
                            // For an unanswered open quiz the publish time is compared with
                            // startPlayTime in milliseconds. If it was published after playback
                            // began, or less than 10000 ms before, the answering UI is shown. E.g.
                            // start 100000 and publish 95000 differ by 5000, so the UI shows;
                            // publish 80000 differs by 20000, so it goes to polling instead.
                            Date date = LivingDateUtils.getDateTime(practiceInfo.getPublishTime());
                            if (date.getTime()  > STKCoreHelper.getInstance().startPlayTime) {
                                resetSTKUI(STKShowStatus.STK_JUDGE);
                                return;
                            }else if (STKCoreHelper.getInstance().startPlayTime - date.getTime()  < 10000) {
                                resetSTKUI(STKShowStatus.STK_JUDGE);
                                return;
                            }
                            startTimer(practiceInfo.getId());
                        }
                    }else if (practiceInfo.getStatus()==2){
                        // A quiz published as already ended goes straight to one statistics
                        // request through onPracticeStop.
                        onPracticeStop(practiceInfo.getId());
                    }
                } else {
                    // Single choice with other than two options uses the same timing rule but
                    // shows the option list instead of the judge buttons.
                    if (practiceInfo.getStatus()==1){
                        if(practiceInfo.isAnswered()){
                            LoggerHelper.e("onPracticePublish>>[practiceInfo]>>单选,已经答题", "", false, "直播STKView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            startTimer(practiceInfo.getId());
                        }else{
                            LoggerHelper.e("onPracticePublish>>[practiceInfo]>>单选,未答题", "", false, "直播STKView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            Date date = LivingDateUtils.getDateTime(practiceInfo.getPublishTime());
                            if (date.getTime()  > STKCoreHelper.getInstance().startPlayTime) {
                                setSelectorData(STKShowStatus.STK_SELECTOR_O);
                                return;
                            }else if (STKCoreHelper.getInstance().startPlayTime - date.getTime()  < 10000) {
                                setSelectorData(STKShowStatus.STK_SELECTOR_O);
                                return;
                            }
                            startTimer(practiceInfo.getId());
                        }
                    }else if (practiceInfo.getStatus()==2){
                        onPracticeStop(practiceInfo.getId());
                    }
                }
                break;
            case 2:
                // Multiple choice follows the same answered, timing and ended rules, showing the
                // list with a submit button.
                if (practiceInfo.getStatus()==1){
                    //多选
                    if(practiceInfo.isAnswered()){
                        startTimer(practiceInfo.getId());
                    }else{
                        Date date = LivingDateUtils.getDateTime(practiceInfo.getPublishTime());
                        if (date.getTime()  > STKCoreHelper.getInstance().startPlayTime) {
                            setSelectorData(STKShowStatus.STK_SELECTOR_M);
                            return;
                        }else if (STKCoreHelper.getInstance().startPlayTime - date.getTime()  < 10000) {
                            setSelectorData(STKShowStatus.STK_SELECTOR_M);
                            return;
                        }
                        startTimer(practiceInfo.getId());
                    }
                }else if (practiceInfo.getStatus()==2){
                    onPracticeStop(practiceInfo.getId());
                }
                break;
        }
    }

    /**
     * Requests statistics once and then cancels the timer, so after a stop the only update is that
     * single response.
     */
    public void onPracticeStop(String id) {
        DWLive.getInstance().getPracticeStatis(id);
        stkstatus = STKSTATUS.STK_END_ANSWER;
        iv_leftbotton.setVisibility(View.GONE);
        tv_stk_info_status.setText("答题结束");
        cancleTimer();
    }

    public void onPracticeSubmitResult(PracticeSubmitResultInfo result) {
        // Polling starts only after a submission is acknowledged, using the id from the result;
        // the overlay stays until statistics arrive.
        startTimer(result.getId());
    }

    /**
     * Shows the panel if hidden, then hides every section, clears the title, dismisses the overlay
     * and resets both judge backgrounds before turning on only the sections for the given state.
     * Callers that highlight buttons must do so after this call.
     */
    public void resetSTKUI(STKContract.STKShowStatus stkstatus) {
        if (parenView != null && parenView.getVisibility() != VISIBLE) {
            ViewUtils.fadeIn(parenView, 0);
            STKCoreHelper.getInstance().setSTKShowState(View.VISIBLE);
        }
        // A clickable panel takes the touches that land on it, so they do not reach views
        // underneath.
        parenView.setClickable(true);
        lv_include_stk_info.setVisibility(View.GONE);
        rv_stk_selector.setVisibility(View.GONE);
        lv_include_stk_judge.setVisibility(View.GONE);
        tv_submit.setVisibility(View.GONE);
        iv_skt_title.setImageDrawable(null);
        dismissLoadingDialog();
        r_stk_judge_one.setBackground(getResources().getDrawable(R.drawable.lv_stk_bt_normal));
        r_stk_judge_two.setBackground(getResources().getDrawable(R.drawable.lv_stk_bt_normal));
        if (stkstatus == STKShowStatus.STK_SELECTOR_O) {
            rv_stk_selector.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) rv_stk_selector.getLayoutParams()).bottomMargin = (int) Math.ceil(StringUtils2.dp2px(0));
            iv_skt_title.setImageDrawable(getResources().getDrawable(R.drawable.lv_stk_title_one));
            rv_stk_selector.setVisibility(View.VISIBLE);
        } else if (stkstatus == STKShowStatus.STK_SELECTOR_O_INFOEND) {
            rv_stk_selector.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) rv_stk_selector.getLayoutParams()).bottomMargin = (int) Math.ceil(StringUtils2.dp2px(0));
            iv_skt_title.setImageDrawable(getResources().getDrawable(R.drawable.lv_stk_title_one));
            rv_stk_selector.setVisibility(View.VISIBLE);
            lv_include_stk_info.setVisibility(View.VISIBLE);
        } else if (stkstatus == STKShowStatus.STK_SELECTOR_M) {
            rv_stk_selector.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) rv_stk_selector.getLayoutParams()).bottomMargin = (int) Math.ceil(StringUtils2.dp2px(40));
            iv_skt_title.setImageDrawable(getResources().getDrawable(R.drawable.lv_stk_title_more));
            rv_stk_selector.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.VISIBLE);
        } else if (stkstatus == STKShowStatus.STK_SELECTOR_M_INFOEND) {
            rv_stk_selector.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) rv_stk_selector.getLayoutParams()).bottomMargin = (int) Math.ceil(StringUtils2.dp2px(0));
            iv_skt_title.setImageDrawable(getResources().getDrawable(R.drawable.lv_stk_title_more));
            rv_stk_selector.setVisibility(View.VISIBLE);
            lv_include_stk_info.setVisibility(View.VISIBLE);
        } else if (stkstatus == STKShowStatus.STK_JUDGE) {
            // The answering judge state also restores the default icons, white texts and normal
            // backgrounds, clearing any result styling left from a previous quiz.
            tv_skt_judgetj_one.setTextColor(getResources().getColor(R.color.cl_ffffff));
            tv_skt_judgetj_two.setTextColor(getResources().getColor(R.color.cl_ffffff));
            lv_include_stk_judge.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) lv_include_stk_judge.getLayoutParams()).topMargin = (int) Math.ceil(StringUtils2.dp2px(80));
            iv_skt_title.setImageDrawable(getResources().getDrawable(R.drawable.lv_stk_title_judge));
            r_stk_judge_one.setVisibility(View.VISIBLE);
            r_stk_judge_two.setVisibility(View.VISIBLE);
            iv_stk_judge_one.setImageDrawable(getResources().getDrawable(R.drawable.lv_icon_stk_right_green));
            r_stk_judge_one.setBackgroundResource(R.drawable.lv_stk_bt_normal);
            iv_stk_judge_two.setImageDrawable(getResources().getDrawable(R.drawable.lv_icon_stk_false));
            r_stk_judge_two.setBackgroundResource(R.drawable.lv_stk_bt_normal);
        } else if (stkstatus == STKShowStatus.STK_JUDGE_INFOEND) {
            lv_include_stk_judge.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) lv_include_stk_judge.getLayoutParams()).topMargin = (int) Math.ceil(StringUtils2.dp2px(30));
            iv_skt_title.setImageDrawable(getResources().getDrawable(R.drawable.lv_stk_title_judge));
            lv_include_stk_info.setVisibility(View.VISIBLE);
            r_stk_judge_one.setVisibility(View.VISIBLE);
            r_stk_judge_two.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Can be called repeatedly; clearing the reference lets the null check skip later calls.
     */
    public void cancleTimer() {
        if (tongjiCount != null) {
            tongjiCount.cancel();
            tongjiCount = null;
        }
    }

    /**
     * The "dialog" is the in-panel overlay view plus its progress bar, both toggled together.
     */
    public void showLoadingDialog() {
        r_progress.setVisibility(VISIBLE);
        pro.setVisibility(VISIBLE);
    }

    public void dismissLoadingDialog() {
        r_progress.setVisibility(GONE);
        pro.setVisibility(GONE);
    }
}
