package duia.living.sdk.core.helper.common;

import android.Manifest;
import android.app.Activity;

import com.evdanix.tool_core.helper.ToastUtils2;

import v00.a_2;
import v00.b_2;

/**
 * 直播权限申请的帮助类
 */
public class LivingPermissionsHelper {

    public interface LivingHandsUpPermission {
        void ownAllPermission();
    }

    /**
     * Hand-raising needs both microphone and camera. The callback runs only once both are granted,
     * and a denial only shows a toast.
     */
    public void checkHandupPermission(Activity activity, final LivingHandsUpPermission handsUpPermissionLisenter) {
        String[] handPerms = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

        try {
            // Skips the request when the permissions are already held and calls back right away.
            if (!b_2.c(activity, handPerms)) {
                    b_2.e(activity).a()
                            .a(handPerms)
                            .b(new a_2() {
                                @Override
                                public void onAction(Object data) {
                                    Logger.e("权限申请--？" + true);
                                    if (null != handsUpPermissionLisenter) {
                                        handsUpPermissionLisenter.ownAllPermission();
                                    }
                                }
                            })
                            .c(new a_2() {
                                @Override
                                public void onAction(Object data) {
                                    Logger.e("权限申请--？" + false);
                                    ToastUtils2.showCenterSequence("缺少必要权限！");
                                }
                            }).start();
            } else {
                Logger.e("拥有所有权限");
                if (null != handsUpPermissionLisenter) {
                    handsUpPermissionLisenter.ownAllPermission();
                }
            }
        } catch (Throwable e) {
            // Any throwable from the request is logged and swallowed, so the callback never runs
            // in that case.
            Logger.e("拥有所有权限异常" + e.getMessage());
        }
    }
}
