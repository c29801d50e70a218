/*
 * Shows the result of a failed WeChat binding: the account the WeChat identity is currently bound
 * to (from the result bean extra) next to the logged-in user, with buttons to move the binding to
 * the current user or to leave. Intent extras are read in initDataBeforeView, and
 * initDataAfterView renders the failure state only when openId and unionId are both non-empty;
 * otherwise it closes the page. Change-bind calls the integral endpoint when origin is "integral"
 * and the plain change endpoint otherwise, and a successful response switches the same views to
 * the change-success state. Both states and hideAllReportViews toggle one shared set of views, so
 * each state method sets the visibility of every one of them.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.WeChatBindResultDataBean;
import duia.duiaapp.login.core.view.TitleView;
import duia.login.net.WeChatBindService;

import app.helper.StringUtils2;

import app.account.UserInfoUtils;

/**
 * @desc: 微信绑定结果提示页(绑定失败/变更绑定成功)
 */
@NBSInstrumented
public class WeChatBindActivity extends DActivity {
    /**
     * Filled only from intent extras in initDataBeforeView. openId and unionId go into the bind
     * requests, and wechatNickName is formatted into both subtitles.
     */
    private String openId;
    private String unionId;
    /**
     * Only the exact value "integral" selects bindWechatWithIntegral in onClick; null or any other
     * value uses changeWechatBind.
     */
    private String origin;
    private String wechatNickName;
    /** 绑定结果信息(绑定失败/变更绑定成功) */
    private WeChatBindResultDataBean bindResultData;

    /**
     * Tracing starts before super.onCreate and its end is marked afterwards, so the measured span
     * covers all of the base class's creation work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    /*=====================================extra参数=======================*/
    /** 微信openId */
    public static String EXTRA_OPEN_ID = "openId";

    /** 微信unionId */
    public static String EXTRA_UNION_ID = "unionId";

    /** 微信昵称 */
    public static String EXTRA_WECHAT_NICK_NAME = "wechatNickName";

    /** 绑定结果信息(绑定失败/变更绑定成功) */
    public static String EXTRA_DATA_BEAN = "dataBean";

    /** 启动页面来源(integral-走积分绑定接口) */
    public static String EXTRA_ORIGIN = "origin";

    /*=====================================xml参数=======================*/
    TitleView titleView;

    /** 标题文案 */
    TextView titleText;
    /**
     * Shown in both result states; hideAllReportViews hides it while a change request is pending.
     */
    TextView subtitleText;
    /** 当前绑定状态布局 */
    ConstraintLayout currentBindLayout;
    /** 当前绑定微信昵称文案 */
    TextView currentBindNickName;
    /** 当前绑定微信账号文案 */
    TextView currentBindAccount;
    /** 当前登录状态布局 */
    ConstraintLayout currentLoginLayout;
    /** 当前登录用户昵称文案 */
    TextView currentLoginNickName;
    /** 当前登录用户手机号文案 */
    TextView currentLoginAccount;
    /** 变更绑定提示布局 */
    LinearLayout changeBindTipLayout;
    /** 返回 */
    TextView backText;
    /** 变更绑定 */
    TextView changeBindText;
    /** 不变更 */
    TextView notChangeText;
    /** 绑定成功提示 */
    TextView successTipText;
    /**
     * Handles the three buttons wired in initListener, telling them apart by view id; back and
     * not-change both just close the page.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.login_tv_bind_report_back) {
            //返回
            finish();

        } else if (i == R.id.login_tv_bind_report_change_bind) {
            //变更绑定
            if (origin != null && origin.equals("integral")) {
                //积分来源
                bindWechatWithIntegral(UserInfoUtils.getMobile2(),
                        UserInfoUtils.getStudentId2(),
                        wechatNickName,
                        openId,
                        unionId);
            } else {
                //其它绑定微信来源
                hideAllReportViews();
                // The views are hidden before the request is sent, and only changeWechatBind's
                // onSuccess shows content again, so with any other outcome the page keeps just its
                // title.
                changeWechatBind(unionId);
            }
        } else if (i == R.id.login_tv_bind_report_not_change) {
            //不变更
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * findView的处理
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // Looks up every view the result states toggle; both state methods and hideAllReportViews
        // assume these were all bound first.
        titleView = FBIA(R.id.login_titleview_wechat_bind_report);
        titleText = FBIA(R.id.login_title_wechat_bind_report);
        subtitleText = FBIA(R.id.login_tv_bind_info_subtitle);
        currentBindLayout = FBIA(R.id.login_cl_current_bind);
        currentBindNickName = FBIA(R.id.login_tv_current_bind_nick_name);
        currentBindAccount = FBIA(R.id.login_tv_current_bind_login_account);
        currentLoginLayout = FBIA(R.id.login_cl_current_login);
        currentLoginNickName = FBIA(R.id.login_tv_current_login_nick_name);
        currentLoginAccount = FBIA(R.id.login_tv_current_login_login_account);
        changeBindTipLayout = FBIA(R.id.login_ll_change_bind_tip);
        backText = FBIA(R.id.login_tv_bind_report_back);
        changeBindText = FBIA(R.id.login_tv_bind_report_change_bind);
        notChangeText = FBIA(R.id.login_tv_bind_report_not_change);
        successTipText = FBIA(R.id.login_tv_bind_report_success_tip);
    }

    /**
     * initView的处理
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        //设置标题
        titleView.setBgColor(R.color.cl_ffffff)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black,
                        new TitleView.OnClick() {
                            // The title's back arrow closes the page, the same as the back button.
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                finish();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
    }

    /**
     * 在 oncreate 方法 initview 前处理，获得传值、其他初始化
     */
    @Override
    public void initDataBeforeView() {
        // An absent extra leaves its field null, and the intent is not read again later.
        openId = getIntent().getStringExtra(EXTRA_OPEN_ID);
        unionId = getIntent().getStringExtra(EXTRA_UNION_ID);
        origin = getIntent().getStringExtra(EXTRA_ORIGIN);
        wechatNickName = getIntent().getStringExtra(EXTRA_WECHAT_NICK_NAME);
        // The bean comes from a Serializable extra, so the caller must put a
        // WeChatBindResultDataBean under EXTRA_DATA_BEAN.
        bindResultData = (WeChatBindResultDataBean) getIntent().getSerializableExtra(EXTRA_DATA_BEAN);
    }

    /**
     * initview 之后处理
     */
    @Override
    public void initDataAfterView() {
        // Entry always shows the failure state; the change-success state is reached only through a
        // successful change request.
        if (StringUtils2.isNotEmpty(openId) && StringUtils2.isNotEmpty(unionId)) {
            showBindFailState(bindResultData);
        } else {
            //openid和unionid至少一个为空、退出页面
            finish();
        }
    }

    /**
     * 设置 content layout
     *
     * @return layout id
     */
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_wechat_bind_report;
    }

    /**
     * 设置监听
     */
    @Override
    public void initListener() {
        // All three buttons share onClick; changeBindText is the only one that starts a network
        // request.
        BindingClickHelper.bindClickThrottled1s(backText, this);
        BindingClickHelper.bindClickThrottled1s(changeBindText, this);
        BindingClickHelper.bindClickThrottled1s(notChangeText, this);
    }

    /**
     * Shows the subtitle, current-bind, change-tip and current-login sections with the change and
     * not-change buttons, and hides back and the success tip. It then fills in the bound account
     * from weChatBindData and the logged-in user's details.
     */
    private void showBindFailState(WeChatBindResultDataBean weChatBindData) {
        //标题
        titleText.setText(getString(R.string.me_wechat_bind_report_bind_fail_title));
        //副标题
        subtitleText.setVisibility(View.VISIBLE);
        showFailSubtitle();
        //当前绑定布局
        currentBindLayout.setVisibility(View.VISIBLE);
        //变更绑定提示布局
        changeBindTipLayout.setVisibility(View.VISIBLE);
        //当前登录布局
        currentLoginLayout.setVisibility(View.VISIBLE);
        //绑定成功提示文案
        successTipText.setVisibility(View.GONE);
        //返回
        backText.setVisibility(View.GONE);
        //变更绑定
        changeBindText.setVisibility(View.VISIBLE);
        //不变更
        notChangeText.setVisibility(View.VISIBLE);

        //设置当前绑定信息
        showCurrentBindInfo(weChatBindData);
        //设置当前登录信息
        showCurrentLoginInfo();
    }

    /**
     * 显示绑定微信失败副标题文案(微信昵称加粗)
     */
    private void showFailSubtitle() {
        // The resource is formatted with the nickname, and createBoldText bolds it assuming it
        // starts at index 7 of the result. Changing the text before the placeholder means changing
        // that 7 as well.
        String bindFailSubtitle = getString(R.string.me_wechat_bind_report_bind_fail_subtitle, wechatNickName);
        subtitleText.setText(createBoldText(bindFailSubtitle, wechatNickName, 7));
    }

    /**
     * Leaves only the subtitle, the current-login section, the success tip and the back button
     * visible, then refreshes the logged-in user's details.
     */
    private void showChangeBindSuccessState(WeChatBindResultDataBean weChatBindData) {
        //标题
        titleText.setText(getString(R.string.me_wechat_bind_report_change_bind_success_title));
        //副标题
        subtitleText.setVisibility(View.VISIBLE);
        showSuccessSubtitle();
        //当前绑定布局
        currentBindLayout.setVisibility(View.GONE);
        //变更绑定提示布局
        changeBindTipLayout.setVisibility(View.GONE);
        //当前登录布局
        currentLoginLayout.setVisibility(View.VISIBLE);
        //绑定成功提示文案
        successTipText.setVisibility(View.VISIBLE);
        successTipText.setText(getString(R.string.me_wechat_bind_report_bind_success_tip_new));
        //返回
        backText.setVisibility(View.VISIBLE);
        //变更绑定
        changeBindText.setVisibility(View.GONE);
        //不变更
        notChangeText.setVisibility(View.GONE);

        //设置当前登录信息
        showCurrentLoginInfo();
    }

    private void showSuccessSubtitle() {
        //绑定成功副标题(微信昵称加粗)
        String bindSuccessSubtitle = getString(R.string.me_wechat_bind_report_bind_success_subtitle, wechatNickName);
        // Uses the same fixed index 7 as the failure subtitle, so this resource must also place
        // the nickname there.
        subtitleText.setText(createBoldText(bindSuccessSubtitle, wechatNickName, 7));
    }

    /**
     * 显示当前绑定微信信息(绑定失败时展示)
     */
    private void showCurrentBindInfo(WeChatBindResultDataBean weChatBindData) {
        //微信昵称
        currentBindNickName.setText(weChatBindData.getNickName());

        //显示绑定手机号前三位和第八位起的部分
        String account = "";
        // Masks the bound account as its first three characters, four asterisks, then everything
        // from index 7. Example: "13812345678" gives "138" + "****" + "5678" = "138****5678". A
        // 5-character account gets only the prefix and asterisks with no tail, and an empty
        // account or one shorter than 3 characters leaves the text empty.
        if (!TextUtils.isEmpty(weChatBindData.getAccount())) {
            String oldAccount = weChatBindData.getAccount();
            //前三位
            if (oldAccount.length() >= 3) {
                account = weChatBindData.getAccount().substring(0, 3) + "****";
            }
            //第八位起
            if (oldAccount.length() >= 7) {
                String accountTail = weChatBindData.getAccount().substring(7);
                account = account + accountTail;
            }
        }
        currentBindAccount.setText(account);
    }

    /**
     * 显示当前登录信息
     */
    private void showCurrentLoginInfo() {
        //当前登录用户昵称
        currentLoginNickName.setText(LoginUserInfoHelper
                .getInstance()
                .getUserInfo()
                .getUsername());

        //当前登录用户手机号
        currentLoginAccount.setText(LoginUserInfoHelper
                .getInstance()
                .getUserInfo()
                .getMobile());
    }

    /**
     * 隐藏所有提示页布局(变更绑定时)
     */
    private void hideAllReportViews() {
        // The title views are left untouched, so the current title stays visible until a state
        // method replaces it.
        subtitleText.setVisibility(View.GONE);
        //当前绑定布局
        currentBindLayout.setVisibility(View.GONE);
        //变更绑定提示布局
        changeBindTipLayout.setVisibility(View.GONE);
        //当前登录布局
        currentLoginLayout.setVisibility(View.GONE);
        //绑定成功提示文案
        successTipText.setVisibility(View.GONE);
        //返回
        backText.setVisibility(View.GONE);
        //变更绑定
        changeBindText.setVisibility(View.GONE);
        //不变更
        notChangeText.setVisibility(View.GONE);

    }

    /**
     * 变更微信绑定
     */
    private void changeWechatBind(String unionId) {
        // Sends the logged-in user's id together with the WeChat unionId, after applying
        // RxSchedulers.compose(). Only onSuccess is handled here; every other outcome is left to
        // BaseObserver's defaults.
        ServiceGenerator.getService(WeChatBindService.class)
                .changeBind(LoginUserInfoHelper.getInstance().getUserId(), unionId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String bindData) {
                        showChangeBindSuccessState(bindResultData);
                        // The toast text is read through AppContextHolder's context rather than
                        // the activity.
                        ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.me_setting_bind_wechat_success));
                    }
                });
    }
    /** 积分来源绑定微信(手机号加密后提交) */
    private void bindWechatWithIntegral(String mobile, long studentId, String nickname,
                                        String openId, String unionId) {
        // The mobile number is encrypted with StringUtils2.encryptWithPublicKey and the inline key
        // before sending. The student id, nickname and both WeChat ids go with it.
        ServiceGenerator.getService(WeChatBindService.class)
                .changeCashBindInfo(StringUtils2.encryptWithPublicKey(mobile,
                        "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMG83UpdJeDHk5P3hlyrdqlKgB+nHlLxFps75oDnHqscqb8Y/ChIGJYH5hzP8mVyyLcMALg175LiGRT0/EAQ318CAwEAAQ=="),
                        1,
                        studentId,
                        nickname,
                        openId,
                        unionId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first, then the failure toast. The failure state
                        // stays on screen, so the user can tap change-bind again.
                        super.onError(e);
                        ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.me_setting_bind_wechat_fail));
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // A response that the base observer treats as an exception gets the same
                        // failure toast as a transport error.
                        super.onException(baseModel);
                        ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.me_setting_bind_wechat_fail));
                    }

                    @Override
                    protected void onSuccess(String data) {
                        // Content is hidden only once the server accepts the change, unlike
                        // changeWechatBind, which hides it before sending.
                        hideAllReportViews();
                        showChangeBindSuccessState(bindResultData);
                    }
                });
    }
    /**
     * 输出指定片段加粗显示的文字
     *
     * @param allString   TextView的originTxt
     * @param boldString  要加粗的文本
     * @param startLength 要加粗在allString的位置
     */
    private SpannableString createBoldText(String allString, String boldString, int startLength) {
        // An empty or null boldString returns the text unstyled. Otherwise the span covers
        // startLength up to startLength plus the length: with "Tom" and 7 it bolds characters 7 to
        // 9. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unbolded, and an end
        // beyond allString's length makes setSpan throw IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(allString);
        if (TextUtils.isEmpty(boldString)) {
            return spannableString;
        }

        int boldStringLength = boldString.length();
        int endLength = startLength + boldStringLength;
        StyleSpan stylespan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(stylespan, startLength, endLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
