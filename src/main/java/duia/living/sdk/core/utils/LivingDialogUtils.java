package duia.living.sdk.core.utils;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.living.sdk.core.dialog.GoLoginDialog;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;

/**
 * Login prompts of the live room: a user who is not logged in and wants to speak, send a gift, take
 * the mic, answer a quiz or fetch the materials is asked to log in; "log in" sends the SDK's login
 * broadcast (which the app turns into its login page) with where it came from.
 */
public class LivingDialogUtils {

    public enum DialogEnum {
        DIALOG_SPEAK, DIALOG_GIFT, DIALOG_MIC, DIALOG_STK, DIALOG_ZL_GOLOGIN, DIALOG_ZL_LOGIN_OK
    }

    public static void showLogin(final DialogEnum type, FragmentManager manager, String title, String content) {
        GoLoginDialog dialog = GoLoginDialog.getInstance();
        dialog.setOperator(new GoLoginDialog.OnOperatorListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void goLogin() {
                sendLogin(type);
            }
        }, "取消", "去登录", title, content);
        dialog.show(manager, type.name());
    }

    /** Materials: asks a guest to log in first, or tells a logged-in user where the materials go. */
    public static void showZLLogin(FragmentManager manager, DialogEnum type) {
        if (type == DialogEnum.DIALOG_ZL_GOLOGIN) {
            showLogin(type, manager, "", "登录后才能领取资料哦");
        } else {
            GoLoginDialog dialog = GoLoginDialog.getInstance();
            dialog.setOperator(null, "知道了", "知道了", "", "资料已领取，请到我的资料中查看");
            dialog.show(manager, type.name());
        }
    }

    private static void sendLogin(DialogEnum type) {
        Intent intent = new Intent(LivingBroadcastElement.BROADCAST_ACTION_JUMP_LOGIN);
        intent.setPackage(AppContextHolder.getContext().getPackageName());
        intent.putExtra("location", type.name());
        AppContextHolder.getContext().sendBroadcast(intent);
    }
}
