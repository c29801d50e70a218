/*
 * Keeps the logged-in account's WeChat binding state in step with one status label.
 * wechatBindStatus asks the server for the current state and updates the label through
 * bindWeChatStateListener. When needJump is set, it then either starts binding or offers
 * unbinding. Binding runs ShareSDK's WeChat authorization in goBindWeChat, then sends the returned
 * unionid and openid to the server in bindWeChat; unbinding goes through a confirm dialog to
 * goUnBindWeChat. The three listener fields are the defaults these paths use to rewrite
 * tv_wechat_bind_status, and clearWeChatAccountInfo drops the cached WeChat authorization after
 * failures or an unbind.
 */
package duia.duiaapp.login.core.helper;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.cyleria.dialog.TwoBtTitleDialog;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.model.WeChatBindResult;
import duia.duiaapp.login.ui.userlogin.login.view.WeChatBindActivity;

import duia.login.net.WeChatBindService;

import app.helper.StringUtils2;

import java.util.HashMap;

import app.account.UserInfoUtils;

public class WxBindHelper {
    /**
     * Status value the server returns when the account is already bound. Any other result,
     * including null, counts as unbound, because equals is called on this constant and not on the
     * result.
     */
    private static final String WECHAT_BINDINGS_STATUS = "0";
    /**
     * Used by wechatBindStatus only to host the unbind confirmation dialog.
     */
    FragmentManager fragmentManager;
    /**
     * Label that all three default listeners rewrite with either the bound or the unbound string.
     */
    TextView tv_wechat_bind_status;

    public interface BindWechatListener {
        void onSuccess();
    }

    public interface UnBindExListener {
        void onSuccess();
    }

    public interface BindWeChatStateListener {
        void onError();

        void onException();

        void onSuccess(String result);
    }
    /**
     * Default listener after a successful bind: it switches the label to the bound text.
     * wechatBindStatus passes it to goBindWeChat.
     */
    BindWechatListener bindWechatListener = new BindWechatListener() {
        @Override
        public void onSuccess() {
            tv_wechat_bind_status.setText(AppContextHolder.getContext().getString(R.string.me_setting_bindings));
        }
    };
    /**
     * Default listener after a successful unbind: it switches the label to the unbound text.
     */
    UnBindExListener unBindExListener = new UnBindExListener() {
        @Override
        public void onSuccess() {
            tv_wechat_bind_status.setText(AppContextHolder.getContext().getString(R.string.me_setting_unbind));
        }
    };
    /**
     * Maps the status query onto the label. Network errors and server exceptions both show
     * unbound, and onSuccess shows bound only for the bound constant; for example, a result of "1"
     * shows the unbound text.
     */
    BindWeChatStateListener bindWeChatStateListener = new BindWeChatStateListener() {
        @Override
        public void onError() {
            tv_wechat_bind_status.setText(AppContextHolder.getContext().getString(R.string.me_setting_unbind));
        }

        @Override
        public void onException() {
            tv_wechat_bind_status.setText(AppContextHolder.getContext().getString(R.string.me_setting_unbind));
        }

        @Override
        public void onSuccess(String result) {
            if (!WECHAT_BINDINGS_STATUS.equals(result)) {
                tv_wechat_bind_status.setText(AppContextHolder.getContext().getString(R.string.me_setting_unbind));
            } else {
                tv_wechat_bind_status.setText(AppContextHolder.getContext().getString(R.string.me_setting_bindings));
            }
        }
    };

    /**
     * Stores the fragment manager used for the unbind dialog and the label that the default
     * listeners update.
     */
    public WxBindHelper(FragmentManager fragmentManager, TextView tv_wechat_bind_status) {
        if (this.fragmentManager == null) {
            this.fragmentManager = fragmentManager;
        }
        if (this.tv_wechat_bind_status == null) {
            this.tv_wechat_bind_status = tv_wechat_bind_status;
        }
    }


    /**
     * Sends the WeChat identity to the server together with the current user id and app type. A
     * failed request or a server exception shows the failure toast and clears the cached WeChat
     * authorization, so the next attempt starts a new authorization.
     */
    void bindWeChat(final String unionId, final String openId, final String nikeName, final BindWechatListener listener) {
        ServiceGenerator.getService(WeChatBindService.class)
                .bindWeChat(LoginUserInfoHelper.getInstance().getUserId(), Constants.APPTYPE, openId, unionId, nikeName)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<WeChatBindResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.me_setting_bind_wechat_fail));
                        clearWeChatAccountInfo();
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.me_setting_bind_wechat_fail));
                        clearWeChatAccountInfo();
                    }

                    @Override
                    protected void onSuccess(WeChatBindResult result) {
                        //返回 2 时跳转到 WeChatBindActivity
                        if (result.getCode() == 2) {
                            // The activity receives the WeChat ids, the nickname and the result
                            // data. The listener is not called on this path, so the label is not
                            // updated here.
                            Intent intent = new Intent(AppContextHolder.getContext(), WeChatBindActivity.class);
                            intent.putExtra(WeChatBindActivity.EXTRA_UNION_ID, unionId);
                            intent.putExtra(WeChatBindActivity.EXTRA_OPEN_ID, openId);
                            intent.putExtra(WeChatBindActivity.EXTRA_WECHAT_NICK_NAME, nikeName);
                            intent.putExtra(WeChatBindActivity.EXTRA_DATA_BEAN, result.getData());
                            // Starting an activity from a context that is not an Activity needs
                            // FLAG_ACTIVITY_NEW_TASK; without it, Android throws when the context
                            // is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppContextHolder.getContext().startActivity(intent);
                        } else {
                            // Any code other than 2 counts as bound: the success toast shows
                            // first, then the caller's listener updates the label.
                            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.me_setting_bind_wechat_success));
                            listener.onSuccess();
                        }
                    }
                });
    }

    /**
     * Drops ShareSDK's stored WeChat authorization, but only while it is still valid; with no
     * valid authorization it does nothing.
     */
    void clearWeChatAccountInfo() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat.isAuthValid()) {
            wechat.removeAccount(true);
        }
    }

    /**
     * Starts WeChat authorization and, on completion, hands the ids to bindWeChat. When the WeChat
     * client is not installed, it shows a toast and returns before any listener is set.
     */
    void goBindWeChat(final BindWechatListener listener) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            ToastUtils2.showCenter("微信未安装,请先安装微信");
            return;
        }
        // The listener must be set before showUser below, because showUser triggers the
        // authorization whose result arrives here.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                PlatformDb platDB = platform.getDb();
                String unionId = platDB.get("unionid");
                String openId = platDB.get("openid");
                String nikeName = platDB.getUserName();
                // Both unionid and openid must be non-empty, while the nickname may be empty. If
                // either id is missing, the failure toast shows and the partial authorization is
                // cleared.
                if (StringUtils2.isNotEmpty(unionId) && StringUtils2.isNotEmpty(openId)) {
                    bindWeChat(unionId, openId, nikeName, listener);
                } else {
                    ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.me_setting_bind_wechat_fail));
                    clearWeChatAccountInfo();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        wechat.SSOSetting(false);  //设置false表示使用SSO授权方式
        wechat.showUser(null); //授权并获取用户信息
    }

    /**
     * Asks the server to unbind the current user. On success the listener updates the label, then
     * the toast shows and the cached authorization is cleared so that a later bind authorizes
     * again. On failure it only shows a toast and keeps the authorization.
     */
    void goUnBindWeChat(final UnBindExListener listener) {

        ServiceGenerator.getService(WeChatBindService.class)
                .unbindWeChat(LoginUserInfoHelper.getInstance().getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.me_setting_unbind_wechat_fail));
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.me_setting_unbind_wechat_fail));
                    }

                    @Override
                    protected void onSuccess(String result) {
                        listener.onSuccess();
                        ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.me_setting_unbind_wechat_success));
                        clearWeChatAccountInfo();
                    }
                });
    }

    /**
     * The left button confirms and runs goUnBindWeChat; the right button cancels and has no
     * listener set here. The title may wrap to at most two lines.
     */
    void showUnbindWeChatDialog(FragmentManager fragmentManager, final UnBindExListener listener) {
        TwoBtTitleDialog.create(true, true, Gravity.CENTER).setTitle(AppContextHolder.getContext().getString(R.string.me_setting_unbind_wechat_msg))
                .setMaxLines(2)
                .setLeftText(AppContextHolder.getContext().getString(R.string.me_setting_unbind_wechat_ok))
                .setRightText(AppContextHolder.getContext().getString(R.string.me_setting_unbind_wechat_cancel))
                .setLeftListener(new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        goUnBindWeChat(listener);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .show(fragmentManager, "");
    }

    /**
     * Refreshes the label from the server. When needJump is true, it continues into the matching
     * action: an unbound account goes to goBindWeChat and a bound one gets the unbind dialog. With
     * needJump false, only the label changes.
     */
    public void wechatBindStatus(final boolean needJump) {
        // A logged-out user gets the unbound text at once, but the status request below still
        // runs.
        if (!UserInfoUtils.isLogin2()) {
            tv_wechat_bind_status.setText(AppContextHolder.getContext().getString(R.string.me_setting_unbind));
        }

        ServiceGenerator.getService(WeChatBindService.class)
                .getBindStatus(LoginUserInfoHelper.getInstance().getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindWeChatStateListener.onError();
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        bindWeChatStateListener.onException();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The label is updated before any jump, so it shows the server state even
                        // when binding or unbinding starts next.
                        bindWeChatStateListener.onSuccess(result);
                        if (!WECHAT_BINDINGS_STATUS.equals(result)) {
                            //未绑定时去绑定
                            if (needJump) {
                                goBindWeChat(bindWechatListener);
                            }
                        } else {
                            if (needJump) {
                                showUnbindWeChatDialog(fragmentManager, unBindExListener);
                            }
                        }
                    }
                });
    }
}
