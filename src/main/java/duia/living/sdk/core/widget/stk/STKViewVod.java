/*
 * Drives an in-playback quiz panel that lists the practice questions attached to a recording, lets
 * the user answer one, submits the answer and then shows answer statistics. Entry points are
 * onPracticeShowHistory (history list), practicePublish (open one practice, also reached from a
 * history row or linkSTKItem) and practicStatis (show results from a submission callback). Shared
 * fields tie these together: practice, voteType and stkstatus are set by practicePublish and read
 * by the click handlers and practicStatis, so a practice must be published before any answer click
 * or statistics call. Every display change goes through resetSTKUI, which hides all sections and
 * then shows those of the requested status. Submissions go through
 * STKCoreHelper.vodPracticeSubmitInfo, and its success callback hands the returned statistics to
 * practicStatis.
 */
package duia.living.sdk.core.widget.stk;

import android.content.Context;
import android.content.res.Resources;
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

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import com.evdanix.tool_core.base.DActivity;
import duia.living.sdk.core.commonadapter.CommonAdapter;
import duia.living.sdk.core.commonadapter.OnItemClickListener;
import duia.living.sdk.core.commonadapter.ViewHolder;
import duia.living.sdk.core.guide.util.ViewUtils;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.TimeUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.VodSTKEntity;
import duia.living.sdk.core.model.VodSTKInfoEntity;
import duia.living.sdk.core.utils.LivingDialogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.account.UserInfoUtils;
import duia.living.sdk.core.guide.util.ScreenUtils;

/**
 * The layout is inflated into this RelativeLayout and starts hidden. Clicks on the judge buttons,
 * the two corner buttons and the submit button are routed to onClick through the ClickListener
 * interface.
 */
@NBSInstrumented
public class STKViewVod extends RelativeLayout implements ClickListener {

    /**
     * Used for inflation and layout animations, and cast to DActivity when a login dialog must be
     * shown, so a login prompt needs a DActivity host.
     */
    private Context context;
    /**
     * 确认提交
     */
    private TextView tv_submit;
    /**
     * 最左边的按钮
     */
    private ImageView iv_leftbotton;
    /**
     * 标题人物logo
     */
    private ImageView iv_skt_title;
    /**
     * 退出
     */
    private ImageView iv_rightbotton;

    /**
     * 统计信息容器
     */
    private RelativeLayout lv_include_stk_info;
    /**
     * Set to "答题结束" by resetData whenever a new practice is published.
     */
    private TextView tv_stk_info_status;
    private TextView tv_stk_info_allInfo;
    /**
     * Cleared at the start of practicStatis and then filled by STKCoreHelper.showAnswer with the
     * user's and the correct answer.
     */
    private TextView tv_stk_info;
    /**
     * Option list for single and multiple choice questions, backed by selectorOptionList.
     */
    private RecyclerView rv_stk_selector;
    /**
     * List of all practices of the recording, backed by stkVodSTKEntity.
     */
    private RecyclerView r_historys;

    /**
     * 判断题container
     */
    private RelativeLayout lv_include_stk_judge;
    //判断题选项
    private ImageView iv_stk_judge_one;
    /**
     * Percentage label of the first judge button, filled by practicStatis.
     */
    private TextView tv_skt_judgetj_one;
    //判断题选项
    private ImageView iv_stk_judge_two;
    private TextView tv_skt_judgetj_two;
    /**
     * The two judge containers take the taps. Their tags act as an answered flag: "" after a
     * publish, "STK_JUDGE_SELECTED" after a successful submission.
     */
    private RelativeLayout r_stk_judge_one;
    private RelativeLayout r_stk_judge_two;

    //加载进度
    private ProgressBar pro;
    /**
     * Semi-transparent overlay shown together with pro while a submission is pending.
     */
    private View r_progress;

    /**
     * Created once. It keeps the selectorOptionList reference, which is cleared and refilled in
     * place, so notifyDataSetChanged is enough to show new options.
     */
    CommonAdapter<VodSelectorOptionEntity> selectorAdapter;
    /**
     * Created on the first non-empty history call and reused afterwards.
     */
    CommonAdapter<VodSTKEntity.Practice> vodSTKEntityCommonAdapter;
    List<VodSelectorOptionEntity> selectorOptionList = new ArrayList<>();

    /**
     * Held by reference from onPracticeShowHistory. The history adapter and its click handler
     * index into this list directly.
     */
    List<VodSTKEntity.Practice> stkVodSTKEntity;
    /**
     * STK_PUBLISH allows answering; practicStatis and the judge success callbacks switch it to
     * STK_END_ANSWER, which makes later taps ignored until the next publish.
     */
    STKContract.STKSTATUS stkstatus;
    /**
     * Read by the selector adapter's convert to choose between answering and result rendering, so
     * it must be updated before the adapter is notified.
     */
    STKContract.STKShowStatus stkSelector;
    //问题对象
    VodSTKEntity.Practice practice;
    View parenView;
    //参与人数
    private float answerNum;
    //正确选项
    ArrayList<Integer> selectorOption = new ArrayList<Integer>();
    /**
     * Every option index of the current practice, rebuilt before each submission.
     */
    List<Integer> optionsList = new ArrayList<Integer>();
    //    选项个数
    int voteCount;
    //    选题类型 1单选 2多选
    int voteType;
    /**
     * Most recent statistics; setSelectorData reads per-option counts from it in the two result
     * statuses.
     */
    VodSTKInfoEntity practiceStatisInfo;
    STKContract.STKVodItemClickListener stkVodItemClickListener;

    /**
     * All three constructors end in init, so the panel is built the same way whether created in
     * code or from XML.
     */
    public STKViewVod(@NonNull Context context) {
        super(context);
        init(context);
    }

    public STKViewVod(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public STKViewVod(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Formats a percentage for the "%选择" labels, printing whole values without a decimal part and
     * others with one decimal.
     */
    private String formatNum(float num) {
        // Casting to long drops any fraction, so equality means the value is whole: 25.0 prints
        // "25", while 33.333 goes to DecimalFormat("#.0") and prints "33.3"; with "#" a value
        // below one such as 0.5 prints ".5".
        if ((0.0 + (long) num) == num) {
            return "" + (int) num;
        } else {
            DecimalFormat df = new DecimalFormat("#.0");
            return df.format(num);
        }
    }

    /**
     * @param context 初始化
     */
    private void init(Context context) {
        this.context = context;
        // Inflated with no parent, so the XML root's layout attributes are not applied and addView
        // gives it default parameters.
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
        r_historys = (RecyclerView) parenView.findViewById(R.id.r_historys);

        lv_include_stk_judge = (RelativeLayout) parenView.findViewById(R.id.r_judge);
        iv_stk_judge_one = (ImageView) parenView.findViewById(R.id.iv_stk_judge_one);
        tv_skt_judgetj_one = (TextView) parenView.findViewById(R.id.tv_skt_judgetj_one);
        iv_stk_judge_two = (ImageView) parenView.findViewById(R.id.iv_stk_judge_two);
        tv_skt_judgetj_two = (TextView) parenView.findViewById(R.id.tv_skt_judgetj_two);
        r_stk_judge_one = (RelativeLayout) parenView.findViewById(R.id.r_stk_judge_one);
        r_stk_judge_two = (RelativeLayout) parenView.findViewById(R.id.r_stk_judge_two);

        r_progress = parenView.findViewById(R.id.r_progress);
        // Dims the loading overlay so the panel stays visible beneath it.
        r_progress.setAlpha(0.6f);
        pro = (ProgressBar) parenView.findViewById(R.id.pro);

        // Both lists keep their own size independent of adapter changes, which lets RecyclerView
        // skip relayout of the list itself on content updates.
        rv_stk_selector.setHasFixedSize(true);
        r_historys.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_stk_selector.setLayoutManager(layoutManager);
        // Adds 15dp spacing between option rows, converted to pixels through the application
        // context.
        rv_stk_selector.addItemDecoration(new STKSpacesItemDecoration(0, LivingUtils.dip2px(AppContextHolder.getContext(), 15.0f)));
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        r_historys.setLayoutManager(layoutManager2);

        // The panel is attached but hidden, and STKCoreHelper's shared show state is set to GONE
        // to match.
        addView(parenView);
        parenView.setVisibility(GONE);
        STKCoreHelper.getInstance().setSTKShowState(GONE);
        // Listeners can only be bound after the views above have been found.
        setListener();
    }

    /**
     * 重置数据
     */
    private void resetData(STKContract.STKSTATUS status) {
        //只要是新的提交题 就重置数据
        if (status == STKContract.STKSTATUS.STK_PUBLISH) {
            //判断题设置一个状态 作为切换答案的标识
            r_stk_judge_one.setTag("");
            r_stk_judge_two.setTag("");
            tv_stk_info_status.setText("答题结束");
        }
    }


    /**
     * 重置数据
     */
    private void resetVodSTKData() {
        // With a null or empty history nothing is bound, and the list keeps whatever visibility
        // resetSTKUI gave it.
        if (stkVodSTKEntity == null) {
            return;
        }
        if (stkVodSTKEntity.size() == 0) {
            return;
        }
        // The first call builds and binds the adapter with a one-off layout animation; later calls
        // only notify it of changes.
        if (vodSTKEntityCommonAdapter == null) {
            vodSTKEntityCommonAdapter = new CommonAdapter<VodSTKEntity.Practice>(AppContextHolder.getContext(), stkVodSTKEntity, R.layout.item_vod_stk) {
                @Override
                public void convert(ViewHolder holder, VodSTKEntity.Practice vodSTKEntity, final int position) {
                    ((TextView) holder.getView(R.id.v_stkvod_round)).setText(position + 1 + "");
                    ((TextView) holder.getView(R.id.tv_time)).setText(TimeUtils.getTime(new Long(vodSTKEntity.getTime()).intValue()));
                    // Practices without options keep whatever label the recycled row had. Type 1
                    // with two options is labelled a judge question, type 1 with more than two
                    // single choice, type 2 multiple choice.
                    if (vodSTKEntity.getOptions() != null) {
                        if (vodSTKEntity.getType() == 1 && vodSTKEntity.getOptions().size() == 2) {
                            ((TextView) holder.getView(R.id.tv_stkvod)).setText("判断题");
                        } else if (vodSTKEntity.getType() == 1 && vodSTKEntity.getOptions().size() > 2) {
                            ((TextView) holder.getView(R.id.tv_stkvod)).setText("单选题");
                        }
                        if (vodSTKEntity.getType() == 2) {
                            ((TextView) holder.getView(R.id.tv_stkvod)).setText("多选题");
                        }
                    }
                    // The connector line is hidden on the last row and on a lone row; with three
                    // practices rows 0 and 1 show it and row 2 hides it.
                    if (stkVodSTKEntity.size() > 1) {
                        if (position == stkVodSTKEntity.size() - 1) {
                            // Stack frame 2 gives the caller's line number for the log tag.
                            LoggerHelper.e("convert>>position:位置：" + position + ">>stkVodSTKEntity：" + stkVodSTKEntity.size(), "", false, "回放随堂考>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            holder.getView(R.id.v_stkvod_line).setVisibility(INVISIBLE);
                        } else {
                            holder.getView(R.id.v_stkvod_line).setVisibility(VISIBLE);
                        }
                    } else {
                        holder.getView(R.id.v_stkvod_line).setVisibility(INVISIBLE);
                    }

                }
            };
            // Tapping a history row opens that practice and then informs the listener; rows whose
            // practice has no options do nothing.
            vodSTKEntityCommonAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                    if (stkVodSTKEntity.get(position).getOptions() != null) {
                        practicePublish(stkVodSTKEntity.get(position));
                        if (stkVodItemClickListener != null) {
                            stkVodItemClickListener.stkItemClick(stkVodSTKEntity.get(position));
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                    // Long presses are not consumed.
                    return false;
                }
            });
            r_historys.setAdapter(vodSTKEntityCommonAdapter);
            r_historys.scheduleLayoutAnimation();
        } else {
            vodSTKEntityCommonAdapter.notifyDataSetChanged();
        }
        r_historys.setVisibility(VISIBLE);
    }

    /**
     * 绑定点击事件
     */
    private void setListener() {
        // Binds the two judge buttons, close, back and submit to onClick.
        BindingClickHelper.bindClick(r_stk_judge_one, this);
        BindingClickHelper.bindClick(r_stk_judge_two, this);
        BindingClickHelper.bindClick(iv_rightbotton, this);
        BindingClickHelper.bindClick(iv_leftbotton, this);
        BindingClickHelper.bindClick(tv_submit, this);
    }

    /**
     * 设置数据
     */
    private void setSelectorData(STKContract.STKShowStatus status) {
        // Stored before anything else so convert renders with the new status even when the list
        // ends up empty.
        stkSelector = status;
        selectorOptionList.clear();
        // Without a practice the list stays cleared and the method returns before notifying the
        // adapter or calling resetSTKUI.
        if (practice == null) {
            return;
        }
        //答题结束时填充选项人数
        boolean infoEnd = status == STKContract.STKShowStatus.STK_SELECTOR_O_INFOEND || status == STKContract.STKShowStatus.STK_SELECTOR_M_INFOEND;
        boolean normal = status == STKContract.STKShowStatus.STK_SELECTOR_O || status == STKContract.STKShowStatus.STK_SELECTOR_M;
        if (normal || infoEnd) {
            if (practice != null && practice.getOptions() != null) {
                // A fresh item animator is set on each call: removals are instant and additions
                // take 100ms, and rows slide in from the right.
                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_right_comming);
                DefaultItemAnimator animator = new DefaultItemAnimator();
                animator.setRemoveDuration(0);
                animator.setAddDuration(100);
                rv_stk_selector.setItemAnimator(animator);
                rv_stk_selector.setLayoutAnimation(animation);
                for (VodSTKEntity.Option option : practice.getOptions()) {
                    // In the result statuses each option receives its count from the statistics
                    // map, keyed by the option index as a string, so index 2 reads key "2".
                    if ((status == STKContract.STKShowStatus.STK_SELECTOR_O_INFOEND || status == STKContract.STKShowStatus.STK_SELECTOR_M_INFOEND) && practiceStatisInfo != null && practiceStatisInfo.getOptionsInfo() != null) {
                        option.setNumPerson(practiceStatisInfo.getOptionsInfo().get(option.getIndex() + ""));
                    }
                    // New wrappers are created on each call, so the list holds only the current
                    // practice's options.
                    VodSelectorOptionEntity optionEntity = new VodSelectorOptionEntity(option);
                    selectorOptionList.add(optionEntity);
                }
            }
        }
        // Built on the first call; later calls reuse it and only notify it.
        if (selectorAdapter == null) {
            selectorAdapter = new CommonAdapter<VodSelectorOptionEntity>(AppContextHolder.getContext(), selectorOptionList, R.layout.lv_stk_selector_item) {
                @Override
                public void convert(ViewHolder holder, VodSelectorOptionEntity rpsOption, int position) {
                    // Answering mode shows the option letter from indexTranslate, hides the
                    // percentage and highlights rows the user has selected.
                    if (stkSelector == STKContract.STKShowStatus.STK_SELECTOR_O || stkSelector == STKContract.STKShowStatus.STK_SELECTOR_M) {
                        if (rpsOption.getOption() == null) {
                            return;
                        }
                        ((TextView) holder.getView(R.id.tv_stk_question_one)).setText(STKCoreHelper.getInstance().indexTranslate(rpsOption.getOption().getIndex()));
                        holder.getView(R.id.tv_skt_tj_one).setVisibility(View.GONE);
                        if (rpsOption.selected) {
                            holder.getView(R.id.r_stk_select_one).setBackgroundResource(R.drawable.lv_stk_bt_select);
                            ((TextView) holder.getView(R.id.tv_skt_tj_one)).setTextColor(getResources().getColor(R.color.cl_ffffff));
                            ((TextView) holder.getView(R.id.tv_stk_question_one)).setTextColor(getResources().getColor(R.color.cl_ffffff));
                        } else {
                            holder.getView(R.id.r_stk_select_one).setBackgroundResource(R.drawable.lv_stk_bt_normal);
                            ((TextView) holder.getView(R.id.tv_skt_tj_one)).setTextColor(getResources().getColor(R.color.cl_000000));
                            ((TextView) holder.getView(R.id.tv_stk_question_one)).setTextColor(getResources().getColor(R.color.cl_000000));
                        }
                    } else if (stkSelector == STKContract.STKShowStatus.STK_SELECTOR_O_INFOEND || stkSelector == STKContract.STKShowStatus.STK_SELECTOR_M_INFOEND) {
                        // Result mode shows each option's share of answerNum; 12 of 40 gives 30
                        // and prints "30%选择", while an answerNum of 0 prints "0%选择".
                        holder.getView(R.id.tv_skt_tj_one).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.tv_stk_question_one)).setText(STKCoreHelper.getInstance().indexTranslate(rpsOption.getOption().getIndex()));
                        if (answerNum > 0) {
                            ((TextView) holder.getView(R.id.tv_skt_tj_one)).setText(formatNum(rpsOption.getOption().getNumPerson() / answerNum * 100) + "%选择");
                        } else {
                            ((TextView) holder.getView(R.id.tv_skt_tj_one)).setText("0%选择");
                        }
                        // In result mode the highlight marks options flagged correct, not the
                        // user's choice.
                        if (1 == rpsOption.getOption().getIsCorrect()) {
                            holder.getView(R.id.r_stk_select_one).setBackgroundResource(R.drawable.lv_stk_bt_select);
                            ((TextView) holder.getView(R.id.tv_skt_tj_one)).setTextColor(getResources().getColor(R.color.cl_ffffff));
                            ((TextView) holder.getView(R.id.tv_stk_question_one)).setTextColor(getResources().getColor(R.color.cl_ffffff));
                        } else {
                            holder.getView(R.id.r_stk_select_one).setBackgroundResource(R.drawable.lv_stk_bt_normal);
                            ((TextView) holder.getView(R.id.tv_skt_tj_one)).setTextColor(getResources().getColor(R.color.cl_000000));
                            ((TextView) holder.getView(R.id.tv_stk_question_one)).setTextColor(getResources().getColor(R.color.cl_000000));
                        }
                    }
                }
            };
            selectorAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                    // Taps act only while the practice is open for answering; once statistics
                    // arrive the status is STK_END_ANSWER and the list is read-only.
                    if (stkstatus == STKContract.STKSTATUS.STK_PUBLISH) {
                        //单选
                        if (voteType == 1) {
                            // Single choice: both lists are rebuilt from scratch for each
                            // submission.
                            selectorOption.clear();
                            optionsList.clear();
                            // Tapping the option that is already selected does nothing more.
                            if (!selectorOptionList.get(position).selected) {
                                // The login prompt needs the host context to be a DActivity for
                                // its fragment manager.
                                if (!UserInfoUtils.isLogin2()) {
                                    LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_STK, ((DActivity) context).getSupportFragmentManager(), "", "登录后才能做题哦");
                                    return;
                                }
                                // 检查网络
                                if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                                    ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "请检查网络");
                                    return;
                                }
                                // Clears every selection so exactly the tapped row ends up
                                // selected.
                                if (practice != null) {
                                    if (practice.getOptions() != null) {
                                        for (VodSelectorOptionEntity data : selectorOptionList) {
                                            data.selected = false;
                                        }
                                    }
                                }
                                selectorOptionList.get(position).selected = true;
                                // The request carries every option index plus the indexes flagged
                                // correct; the tapped position itself is recorded by
                                // stkVodOneChooseAnswer just below.
                                for (VodSelectorOptionEntity optionEntity : selectorOptionList) {
                                    optionsList.add(optionEntity.getOption().getIndex());
                                    if (optionEntity.getOption().getIsCorrect() == 1) {
                                        selectorOption.add(optionEntity.getOption().getIndex());
                                    }
                                }
                                selectorAdapter.notifyDataSetChanged();
                                STKCoreHelper.getInstance().stkVodOneChooseAnswer(position, practice);
                                showLoadingDialog();
                                // Type 1 marks a single choice submission. On success the
                                // statistics go to practicStatis. On error only the loader is
                                // hidden: the tapped row stays selected and stkstatus stays
                                // STK_PUBLISH, so another option can still be tapped.
                                STKCoreHelper.getInstance().vodPracticeSubmitInfo(LVDataTransfer.getInstance().getLvData().vodccLiveId, practice.getId(), 1, selectorOption, optionsList, new STKContract.STKVodDataPostCallBack() {
                                    @Override
                                    public void backVodSTKInfo(VodSTKInfoEntity vodSTKInfoEntity) {
                                        dismissLoadingDialog();
                                        practicStatis(vodSTKInfoEntity);
                                    }

                                    @Override
                                    public void backVodSTKErro() {
                                        dismissLoadingDialog();
                                    }
                                });
                            }
                            //多选
                        } else if (voteType == 2) {
                            // Multiple choice only toggles the tapped row; login, network and
                            // sending are deferred to the submit button.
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
        resetSTKUI(status);
    }


    /**
     * 关闭loading
     */
    public void dismissLoadingDialog() {
        // Hides both parts of the loading overlay; resetSTKUI calls this too, so any state change
        // removes a pending loader.
        r_progress.setVisibility(GONE);
        pro.setVisibility(GONE);
    }

    /**
     * 关联历史
     *
     * @param position
     */
    public void linkSTKItem(int position) {
        // Publishes each practice whose time equals the given value; if several match, each
        // publish overwrites the shared state and the last one stays shown.
        if (stkVodSTKEntity != null) {
            for (VodSTKEntity.Practice practice : stkVodSTKEntity) {
                if (practice.getTime() == position) {
                    practicePublish(practice);
                    LoggerHelper.e("linkSTKItem>>[currentPos]>>随堂考自动", "", false, "直播STKViewVod>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            }
        }
    }

    /**
     * Each return path calls onClickEventExit to balance the enter call.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // Judge option one is handled only while answering and while the tag does not mark the
        // judge as answered.
        if (R.id.r_stk_judge_one == id) {
            if (stkstatus == STKContract.STKSTATUS.STK_PUBLISH) {
                if (r_stk_judge_one.getTag() == null || !r_stk_judge_one.getTag().equals("STK_JUDGE_SELECTED")) {
                    if (!UserInfoUtils.isLogin2()) {
                        LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_STK, ((DActivity) context).getSupportFragmentManager(), "", "登录后才能做题哦");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // 检查网络
                    if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "请检查网络");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // As in single choice, the request lists all option indexes and the ones
                    // flagged correct, and the choice (0 here) is recorded separately.
                    selectorOption.clear();
                    optionsList.clear();
                    for (VodSTKEntity.Option option : practice.getOptions()) {
                        optionsList.add(option.getIndex());
                        if (option.getIsCorrect() == 1) {
                            selectorOption.add(option.getIndex());
                        }
                    }
                    STKCoreHelper.getInstance().stkVodOneChooseAnswer(0, practice);
                    showLoadingDialog();
                    STKCoreHelper.getInstance().vodPracticeSubmitInfo(LVDataTransfer.getInstance().getLvData().vodccLiveId, practice.getId(), 1, selectorOption, optionsList, new STKContract.STKVodDataPostCallBack() {
                        @Override
                        public void backVodSTKInfo(VodSTKInfoEntity vodSTKInfoEntity) {
                            // Both tags are marked so further judge taps are ignored until the
                            // next publish resets them. practicStatis runs afterwards and repaints
                            // both buttons according to the correct answer when the statistics
                            // hold two options.
                            r_stk_judge_one.setTag("STK_JUDGE_SELECTED");
                            r_stk_judge_two.setTag("STK_JUDGE_SELECTED");
                            stkstatus = STKContract.STKSTATUS.STK_END_ANSWER;
                            lv_include_stk_info.setVisibility(VISIBLE);
                            r_stk_judge_one.setBackground(getResources().getDrawable(R.drawable.lv_stk_bt_select));
                            r_stk_judge_two.setBackground(getResources().getDrawable(R.drawable.lv_stk_bt_normal));
                            practicStatis(vodSTKInfoEntity);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void backVodSTKErro() {
                            dismissLoadingDialog();
                        }
                    });
                }
            }
        } else if (R.id.r_stk_judge_two == id) {
            if (stkstatus == STKContract.STKSTATUS.STK_PUBLISH) {
                if (r_stk_judge_one.getTag() == null || !r_stk_judge_two.getTag().equals("STK_JUDGE_SELECTED")) {
                    //不是 再次点击的  重新选择才行
                    if (!UserInfoUtils.isLogin2()) {
                        LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_STK, ((DActivity) context).getSupportFragmentManager(), "", "登录后才能做题哦");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // 检查网络
                    if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "请检查网络");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    selectorOption.clear();
                    optionsList.clear();
                    for (VodSTKEntity.Option option : practice.getOptions()) {
                        optionsList.add(option.getIndex());
                        if (option.getIsCorrect() == 1) {
                            selectorOption.add(option.getIndex());
                        }
                    }
                    STKCoreHelper.getInstance().stkVodOneChooseAnswer(1, practice);
                    showLoadingDialog();
                    STKCoreHelper.getInstance().vodPracticeSubmitInfo(LVDataTransfer.getInstance().getLvData().vodccLiveId, practice.getId(), 1, selectorOption, optionsList, new STKContract.STKVodDataPostCallBack() {
                        @Override
                        public void backVodSTKInfo(VodSTKInfoEntity vodSTKInfoEntity) {
                            r_stk_judge_one.setTag("STK_JUDGE_SELECTED");
                            r_stk_judge_two.setTag("STK_JUDGE_SELECTED");
                            stkstatus = STKContract.STKSTATUS.STK_END_ANSWER;
                            lv_include_stk_info.setVisibility(VISIBLE);
                            r_stk_judge_one.setBackground(getResources().getDrawable(R.drawable.lv_stk_bt_normal));
                            r_stk_judge_two.setBackground(getResources().getDrawable(R.drawable.lv_stk_bt_select));
                            practicStatis(vodSTKInfoEntity);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void backVodSTKErro() {
                            dismissLoadingDialog();
                        }
                    });
                }
            }
        } else if (R.id.iv_rightbotton == id) {
            // Fades the panel out, then sets it GONE and updates the shared show state; the
            // current practice and answers are kept.
            if (parenView != null) {
                if (parenView.getVisibility() == VISIBLE) {
                    ViewUtils.fadeOut(parenView, 0);
                }
            }
            parenView.setVisibility(GONE);
            dismissLoadingDialog();
            STKCoreHelper.getInstance().setSTKShowState(GONE);
        } else if (R.id.iv_leftbotton == id) {
            // Returns from a question to the history list without clearing the question state.
            resetSTKUI(STKContract.STKShowStatus.STK_VOD_HISTORY);
        } else if (R.id.tv_submit == id) {
            //提交考试
            if (!UserInfoUtils.isLogin2()) {
                LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_STK, ((DActivity) context).getSupportFragmentManager(), "", "登录后才能做题哦");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // 检查网络
            if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "请检查网络");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            selectorOption.clear();
            optionsList.clear();
            // Here selectorOption holds the user's selected indexes; with no selection an empty
            // list is sent.
            for (VodSelectorOptionEntity option : selectorOptionList) {
                optionsList.add(option.getOption().getIndex());
                if (option.selected) {
                    selectorOption.add(option.getOption().getIndex());
                }
            }
            STKCoreHelper.getInstance().stkVodMoreOneChooseAnswer(selectorOption, practice);
            showLoadingDialog();
            // Type 2 marks a multiple choice submission; an error only hides the loader and leaves
            // the selections editable.
            STKCoreHelper.getInstance().vodPracticeSubmitInfo(LVDataTransfer.getInstance().getLvData().vodccLiveId, practice.getId(), 2, selectorOption, optionsList, new STKContract.STKVodDataPostCallBack() {
                @Override
                public void backVodSTKInfo(VodSTKInfoEntity vodSTKInfoEntity) {
                    practicStatis(vodSTKInfoEntity);
                    dismissLoadingDialog();
                }

                @Override
                public void backVodSTKErro() {
                    dismissLoadingDialog();
                }
            });
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Stores the list and listener by reference, shows the panel in history mode and binds the
     * list.
     */
    public void onPracticeShowHistory(List<VodSTKEntity.Practice> stkVodSTKEntity, STKContract.STKVodItemClickListener stkItemClickListener) {
        this.stkVodSTKEntity = stkVodSTKEntity;
        this.stkVodItemClickListener = stkItemClickListener;
        ViewUtils.fadeIn(parenView, 0);
        resetSTKUI(STKContract.STKShowStatus.STK_VOD_HISTORY);
        resetVodSTKData();
    }


    /**
     * 开始统计
     *
     * @param practiceStatisInfo
     */
    public void practicStatis(final VodSTKInfoEntity practiceStatisInfo) {
        // Asks the user to leave landscape before showing results, then continues regardless.
        STKCoreHelper.getInstance().checkLandScreen(context, "随堂测已经结束了！", "查看答案需要回到竖屏模式哦", "取消", "看答案");
        this.practiceStatisInfo = practiceStatisInfo;
        // Set before the voteType check, so even a type 0 practice leaves the panel no longer
        // answerable.
        stkstatus = STKContract.STKSTATUS.STK_END_ANSWER;
        // Total participants; each percentage below is divided by it.
        answerNum = practiceStatisInfo.getCount();
        String myAnswerOption = STKCoreHelper.getInstance().getVodYchoose(practice);//我的选项
        String rightAnswerOption = STKCoreHelper.getInstance().getVodRchoose(practice);//正确选项
        tv_stk_info.setText("");
        //1 单选(两个选项时为判断) 2 多选
        if (voteType == 0) {
            return;
        } else if (voteType == 1) {
            // The judge layout is chosen when the statistics map has exactly two entries, not by
            // the practice's option count.
            if (practiceStatisInfo.getOptionsInfo() != null && practiceStatisInfo.getOptionsInfo().size() == 2) {
                //判断题统计
                resetSTKUI(STKContract.STKShowStatus.STK_JUDGE_INFOEND);
                // An icon id of 0 is passed on when the user has no recorded answer or the correct
                // answer is neither "A" nor "B".
                int drawableMyInfo = 0;
                int drawableRightInfo = 0;
                int iconRightId = R.drawable.lv_icon_stk_right;
                int iconWrongId = R.drawable.lv_icon_stk_wrong;
                // For correct answer "A" the first button is highlighted with a white tick and the
                // second stays normal.
                if (StringUtils.subStrNull(rightAnswerOption).equals("A")) {
                    r_stk_judge_one.setBackgroundResource(R.drawable.lv_stk_bt_select);
                    r_stk_judge_two.setBackgroundResource(R.drawable.lv_stk_bt_normal);
                    iv_stk_judge_one.setImageDrawable(getResources().getDrawable(R.drawable.lv_icon_stk_right_white));
                    iv_stk_judge_two.setImageDrawable(getResources().getDrawable(R.drawable.lv_icon_stk_false));
                    tv_skt_judgetj_one.setTextColor(getResources().getColor(R.color.cl_ffffff));
                    tv_skt_judgetj_two.setTextColor(getResources().getColor(R.color.cl_000000));
                    if (!StringUtils.subStrNull(myAnswerOption).equals("")) {
                        if (!StringUtils.subStrNull(myAnswerOption).equals(rightAnswerOption)) {
                            drawableMyInfo = iconWrongId;
                        } else {
                            drawableMyInfo = iconRightId;
                        }
                    }
                    drawableRightInfo = iconRightId;
                } else if (StringUtils.subStrNull(rightAnswerOption).equals("B")) {
                    iv_stk_judge_one.setImageDrawable(getResources().getDrawable(R.drawable.lv_icon_stk_right_green));
                    iv_stk_judge_two.setImageDrawable(getResources().getDrawable(R.drawable.lv_icon_stk_false_white));
                    r_stk_judge_one.setBackgroundResource(R.drawable.lv_stk_bt_normal);
                    r_stk_judge_two.setBackgroundResource(R.drawable.lv_stk_bt_select);
                    tv_skt_judgetj_one.setTextColor(getResources().getColor(R.color.cl_000000));
                    tv_skt_judgetj_two.setTextColor(getResources().getColor(R.color.cl_ffffff));
                    if (!StringUtils.subStrNull(myAnswerOption).equals("")) {
                        if (!StringUtils.subStrNull(myAnswerOption).equals(rightAnswerOption)) {
                            drawableMyInfo = iconRightId;
                        } else {
                            drawableMyInfo = iconWrongId;
                        }
                    }
                    drawableRightInfo = iconWrongId;
                }
                // Percentages come from keys "0" and "1"; with 50 participants and 20 on key "0",
                // the first label reads "40%选择".
                if (answerNum > 0) {
                    tv_skt_judgetj_one.setText(formatNum(practiceStatisInfo.getOptionsInfo().get("0") / answerNum * 100) + "%选择");
                    tv_skt_judgetj_two.setText(formatNum(practiceStatisInfo.getOptionsInfo().get("1") / answerNum * 100) + "%选择");
                } else {
                    tv_skt_judgetj_one.setText("0%选择");
                    tv_skt_judgetj_two.setText("0%选择");
                }
                STKCoreHelper.showAnswer(tv_stk_info, drawableMyInfo, drawableRightInfo);
            } else {
                // Single choice results: setSelectorData refills the options with counts and calls
                // resetSTKUI again with the same status at its end.
                resetSTKUI(STKContract.STKShowStatus.STK_SELECTOR_O_INFOEND);
                STKCoreHelper.showAnswer(tv_stk_info, myAnswerOption, rightAnswerOption);
                setSelectorData(STKContract.STKShowStatus.STK_SELECTOR_O_INFOEND);
            }
        } else if (voteType == 2) {
            //设置参与人数
            resetSTKUI(STKContract.STKShowStatus.STK_SELECTOR_M_INFOEND);
            STKCoreHelper.showAnswer(tv_stk_info, myAnswerOption, rightAnswerOption);
            setSelectorData(STKContract.STKShowStatus.STK_SELECTOR_M_INFOEND);
        }
    }

    public void practicePublish(VodSTKEntity.Practice practiceInfo) {
        // The landscape prompt is shown before the practice is validated, so it also appears for
        // practices that are then ignored.
        STKCoreHelper.getInstance().checkLandScreen(context, "老师开始随堂考测验啦！", "做测验需要回到竖屏模式哦", "取消", "做测验");
        // A practice with an empty or null option list is ignored and the current state is kept.
        if (practiceInfo != null && practiceInfo.getOptions() != null) {
            LoggerHelper.e("onPracticePublish>>[practiceInfo]>>选项个数：" + practiceInfo.getOptions().size(), "", false, "直播STKView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (practiceInfo.getOptions().size() == 0) {
                return;
            }
        } else {
            return;
        }
        // Opening a practice clears the answer lists and judge flags, so earlier answers do not
        // carry over.
        stkstatus = STKContract.STKSTATUS.STK_PUBLISH;
        selectorOption.clear();
        optionsList.clear();
        resetData(stkstatus);
        practice = practiceInfo;
        voteCount = practiceInfo.getOptions().size();
        voteType = practiceInfo.getType();
        // Type 0 is stored and the method returns without changing the view.
        if (voteType == 0) {
            return;
        } else if (voteType == 1) {//单选
            if (practiceInfo.getOptions() != null) {
                // A single choice with exactly two options is shown as a judge question with the
                // two fixed buttons instead of the option list.
                if (practiceInfo.getOptions().size() == 2) {
                    resetSTKUI(STKContract.STKShowStatus.STK_JUDGE);
                } else {
                    setSelectorData(STKContract.STKShowStatus.STK_SELECTOR_O);
                }
            }
        } else if (voteType == 2) {//多选
            setSelectorData(STKContract.STKShowStatus.STK_SELECTOR_M);
        }
    }

    /**
     * Makes the panel visible and marks the shared show state, then hides every section, clears
     * the title image and resets the judge buttons before showing the parts of the given status.
     */
    public void resetSTKUI(STKContract.STKShowStatus status) {
        if (parenView != null) {
            if (parenView.getVisibility() != VISIBLE) {
                parenView.setVisibility(VISIBLE);
            }
        }
        STKCoreHelper.getInstance().setSTKShowState(VISIBLE);
        // A clickable root consumes touches so they do not reach views behind the panel.
        parenView.setClickable(true);
        lv_include_stk_info.setVisibility(GONE);
        rv_stk_selector.setVisibility(GONE);
        r_historys.setVisibility(GONE);
        lv_include_stk_judge.setVisibility(GONE);
        tv_submit.setVisibility(GONE);
        iv_skt_title.setImageDrawable(null);
        iv_leftbotton.setVisibility(VISIBLE);
        iv_rightbotton.setVisibility(VISIBLE);
        dismissLoadingDialog();
        r_stk_judge_one.setBackground(getResources().getDrawable(R.drawable.lv_stk_bt_normal));
        r_stk_judge_two.setBackground(getResources().getDrawable(R.drawable.lv_stk_bt_normal));
        if (status == STKContract.STKShowStatus.STK_SELECTOR_O) {
            rv_stk_selector.setVisibility(VISIBLE);
            ((LinearLayout.LayoutParams) rv_stk_selector.getLayoutParams()).bottomMargin = (int) Math.ceil(ScreenUtils.dpToPx(0.0f));
            iv_skt_title.setImageDrawable(getResources().getDrawable(R.drawable.lv_stk_title_one));
            rv_stk_selector.setVisibility(VISIBLE);
        } else if (status == STKContract.STKShowStatus.STK_SELECTOR_O_INFOEND) {
            rv_stk_selector.setVisibility(VISIBLE);
            ((LinearLayout.LayoutParams) rv_stk_selector.getLayoutParams()).bottomMargin = (int) Math.ceil(ScreenUtils.dpToPx(0.0f));
            iv_skt_title.setImageDrawable(getResources().getDrawable(R.drawable.lv_stk_title_one));
            rv_stk_selector.setVisibility(VISIBLE);
            lv_include_stk_info.setVisibility(VISIBLE);
        } else if (status == STKContract.STKShowStatus.STK_SELECTOR_M) {
            rv_stk_selector.setVisibility(VISIBLE);
            ((LinearLayout.LayoutParams) rv_stk_selector.getLayoutParams()).bottomMargin = (int) Math.ceil(ScreenUtils.dpToPx(50.0f));
            iv_skt_title.setImageDrawable(getResources().getDrawable(R.drawable.lv_stk_title_more));
            rv_stk_selector.setVisibility(VISIBLE);
            tv_submit.setVisibility(VISIBLE);
        } else if (status == STKContract.STKShowStatus.STK_SELECTOR_M_INFOEND) {
            rv_stk_selector.setVisibility(VISIBLE);
            ((LinearLayout.LayoutParams) rv_stk_selector.getLayoutParams()).bottomMargin = (int) Math.ceil(ScreenUtils.dpToPx(0.0f));
            iv_skt_title.setImageDrawable(getResources().getDrawable(R.drawable.lv_stk_title_more));
            rv_stk_selector.setVisibility(VISIBLE);
            lv_include_stk_info.setVisibility(VISIBLE);
        } else if (status == STKContract.STKShowStatus.STK_JUDGE) {
            // Both judge labels start white before answering.
            tv_skt_judgetj_one.setTextColor(getResources().getColor(R.color.cl_ffffff));
            tv_skt_judgetj_two.setTextColor(getResources().getColor(R.color.cl_ffffff));
            lv_include_stk_judge.setVisibility(VISIBLE);
            ((LinearLayout.LayoutParams) lv_include_stk_judge.getLayoutParams()).topMargin = (int) Math.ceil(ScreenUtils.dpToPx(86.0f));
            iv_skt_title.setImageDrawable(getResources().getDrawable(R.drawable.lv_stk_title_judge));
            r_stk_judge_one.setVisibility(VISIBLE);
            r_stk_judge_two.setVisibility(VISIBLE);
            iv_stk_judge_one.setImageDrawable(getResources().getDrawable(R.drawable.lv_icon_stk_right_green));
            r_stk_judge_one.setBackgroundResource(R.drawable.lv_stk_bt_normal);
            iv_stk_judge_two.setImageDrawable(getResources().getDrawable(R.drawable.lv_icon_stk_false));
            r_stk_judge_two.setBackgroundResource(R.drawable.lv_stk_bt_normal);
        } else if (status == STKContract.STKShowStatus.STK_JUDGE_INFOEND) {
            lv_include_stk_judge.setVisibility(VISIBLE);
            ((LinearLayout.LayoutParams) lv_include_stk_judge.getLayoutParams()).topMargin = (int) Math.ceil(ScreenUtils.dpToPx(40.0f));
            iv_skt_title.setImageDrawable(getResources().getDrawable(R.drawable.lv_stk_title_judge));
            lv_include_stk_info.setVisibility(VISIBLE);
            r_stk_judge_one.setVisibility(VISIBLE);
            r_stk_judge_two.setVisibility(VISIBLE);
        } else if (status == STKContract.STKShowStatus.STK_VOD_HISTORY) {
            // History mode hides the back button because there is no earlier screen to return to.
            r_historys.setVisibility(VISIBLE);
            iv_leftbotton.setVisibility(GONE);
            iv_skt_title.setImageDrawable(getResources().getDrawable(R.drawable.lv_stk_title));
        }
    }

    /**
     * Shows the overlay and spinner; they stay until a callback or resetSTKUI hides them.
     */
    public void showLoadingDialog() {
        r_progress.setVisibility(VISIBLE);
        pro.setVisibility(VISIBLE);
    }
}
