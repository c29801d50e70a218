/*
 * Builds a WeChat mini-program launch request and sends it through the WeChat SDK API created for
 * the app's configured id. The request path carries the current college id, user id, SKU id, a
 * fixed platform=1 and the app type. Callers reach it through the single Launcher in the static
 * instance field, which is created when the class initialises, by calling
 * instance.launchMiniProgram().
 */
package duia.duiaapp.login.ui.wechat;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import duia.duiaapp.login.core.constant.LoginConstants;

import app.account.AppInfoUtils;
import app.account.SessionUtils;
import app.account.UserInfoUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 微信学习提醒，打开小程序的通用方法
 */
public final class WeChatMiniProgramOpener  {

    public static final Launcher instance;
    public static final class Launcher {

        public final void launchMiniProgram() {
            // A new API object is created on every call, so each launch uses the current
            // application context.
            IWXAPI api = WXAPIFactory
                    .createWXAPI(AppContextHolder.getContext(), LoginConstants.WXOPENID);

            WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
            request.userName = "YOUR_MINI_PROGRAM_ID";
            request.path = "guidance/guide/index?collegeId="
                    +SessionUtils.getCollegeId(AppContextHolder.getContext())+"&userId="
                    + UserInfoUtils.getUserId2()+"&skuId="
                    +SessionUtils.getSkuId(AppContextHolder.getContext())+"&platform=1&appType="
                    +AppInfoUtils.getAppType2();
            // The full path is shown as a toast only in a debug build.
            if (AppInfoUtils.isDebug2()) {
                ToastUtils2.showToast(request.path);
            }

            // 0：正式版，2：体验版
            if (AppInfoUtils.getEnvironment2() == 258546) {
                request.miniprogramType = 0;
            } else {
                request.miniprogramType = 2;
            }
            api.sendReq(request);
        }
        private Launcher() {
        }

        /**
         * The marker argument is ignored and null is passed for it; construction goes through the
         * private constructor.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

    }
    static {
        Launcher launcher = new Launcher((DefaultConstructorMarker)null);
        instance = launcher;
    }
}
