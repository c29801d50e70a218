/*
 * Checks the microphone and camera permissions and requests them at runtime through AndPermission
 * when either is missing, calling back once both are held.
 */
package duia.living.sdk.core.helper.common;

import android.Manifest;
import android.app.Activity;

import com.evdanix.tool_core.helper.ToastUtils2;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 直播权限申请的帮助类
 */
public class LivingPermissionsHelper {

    /**
     * Called only when both permissions are held, either already or after the user grants them.
     */
    public interface LivingHandsUpPermission {
        void ownAllPermission();
    }

    public void checkHandupPermission(Activity activity, final LivingHandsUpPermission handsUpPermissionLisenter) {
        String[] handPerms = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

        try {
            // If both are already granted, the listener runs at once, synchronously; otherwise it
            // runs later from the grant callback.
            if (!AndPermission.hasPermissions(activity, handPerms)) {
                    AndPermission.with(activity).runtime()
                            .permission(handPerms)
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    Logger.e("权限申请--？" + true);
                                    if (null != handsUpPermissionLisenter) {
                                        handsUpPermissionLisenter.ownAllPermission();
                                    }
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    Logger.e("权限申请--？" + false);
                                    // On denial only a toast is shown, and the listener is not
                                    // called.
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
            Logger.e("拥有所有权限异常" + e.getMessage());
        }
    }
}
