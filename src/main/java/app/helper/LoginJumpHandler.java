/*
 * Routes the user to a study module after login and shows feedback after registration. The
 * handlers use the shared INSTANCE, which holds no state. handleLoginAction reads the action under
 * "CET_LOGIN_ACTION_KEY", compares it with fixed strings and starts the matching screen or
 * service; a missing or unknown action does nothing. handleRegisterSuccess acts once per
 * registration, because it clears LoginConstants.is_register_login.
 */
package app.helper;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.activity.ability_evaluation.view.AEIndexActivity;
import com.evdanix.cet.activity.ability_evaluation.view.AEWelcomeActivity;
import com.evdanix.cet.activity.hw_essay_correct.view.ECCGuideActivity;
import com.evdanix.cet.guide.wx.view.AfterRegisterGuideToWxActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;

import app.check.ShareAvailability;
import clockin.service.ClockModuleServiceImpl;
import duia.duiaapp.login.core.constant.LoginConstants;
import kotlin.jvm.internal.Intrinsics;
import login.share.AppLinkOpener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 登录跳转处理器
 */
public final class LoginJumpHandler {
    @NotNull
    public static final LoginJumpHandler INSTANCE = new LoginJumpHandler();

    private LoginJumpHandler() {
    }

    /**
     * 根据 bundle 中的 action 标识跳转到对应模块
     */
    public final void handleLoginAction(@Nullable Bundle bundle) {
        // A null bundle gives a null action, which matches no branch.
        String action = bundle == null ? null : bundle.getString("CET_LOGIN_ACTION_KEY");

        if (Intrinsics.areEqual("TO_AE_INDEX", action)) {
            // 能力测评首页
            String extra = "unknown";
            if (bundle != null) {
                String entrance = bundle.getString("ae_entrance");
                // Falls back to "unknown" when the entrance key is absent.
                if (entrance == null) entrance = "unknown";
                extra = entrance;
            }
            AEIndexActivity.Companion.start(
                    AppContextHolder.getApplication(),
                    extra
            );
            // Closes any open AEWelcomeActivity once the index screen has been started.
            ActivityUtils.finishActivity(
                    AEWelcomeActivity.class
            );
        } else if (Intrinsics.areEqual("TO_HW_ESSAY", action)) {
            // 作文批改引导页
            ActivityUtils.startActivity(ECCGuideActivity.class);
        } else if (Intrinsics.areEqual("TO_WORDS_INDEX", action)) {
            // 背单词首页
            AppRouter.openWordsIndex(ActivityUtils.getTopActivity());
        } else if (Intrinsics.areEqual("TO_CLOCK_IN", action)) {
            // 学习打卡
            new ClockModuleServiceImpl().showClock(AppContextHolder.getApplication());
        } else if (Intrinsics.areEqual("TO_DO_INZT", action)) {
            // The id is -1 when absent. The bundle is non-null here because the action was read
            // from it.
            int id = bundle.getInt("id", -1);
            AppLinkOpener.INSTANCE.openLinkById(id);
        }
    }

    /**
     * 注册成功后提示，并按条件打开微信引导页
     */
    public final void handleRegisterSuccess(@Nullable Bundle bundle) {
        // Runs only after a registration login. Clearing the flag below makes a second call do
        // nothing.
        if (LoginConstants.is_register_login) {
            ToastUtils2.cancelToast();
            ToastUtils2.showShortFormatted("注册成功");
            LoginConstants.is_register_login = false;
            // Stores false under "conpoushaveshow" synchronously before any guide screen opens.
            SharedPrefsHelper.putBooleanSync(
                    Utils.getApp(),
                    "conpoushaveshow",
                    false
            );

            // The guide screen opens only when ShareAvailability reports it available.
            if (ShareAvailability.isAvailable()) {
                ActivityUtils.startActivity(
                        new Intent(
                                Utils.getApp(),
                                AfterRegisterGuideToWxActivity.class
                        )
                );
            }
        }
    }
}
