/*
 * Checks runtime permissions and requests any missing ones through PermissionManager, reporting
 * the outcome to an optional PermissionCallback. If all are already granted, onGranted is called
 * at once, synchronously. Otherwise the request starts on the activity held by TopActivityHolder,
 * or on the given context when none is held, and the result arrives later through the callbacks.
 * Any Throwable during the check or the request is caught and shown as a centered toast; the
 * callback is then not called.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import permission.PermissionAction;
import permission.PermissionManager;

public class PermissionRequester {
    /**
     * 检查权限并申请权限
     **/
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void requestPermissions(Context context, PermissionCallback callback, @NonNull String... permissions) {
        try {
            if (!PermissionManager.hasPermissions(context, permissions)) {
                // Prefers the held top activity as the request host and falls back to the caller's
                // context when the holder returns null.
                PermissionManager.with(TopActivityHolder.getInstance().getTopActivity() != null ?
                        TopActivityHolder.getInstance().getTopActivity()
                        : context)
                        .runtime()
                        .permission(permissions)
                        .onGranted(new PermissionAction<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                if (callback != null) {
                                    callback.onGranted();
                                }
                            }
                        })
                        .onDenied(new PermissionAction<List<String>>() {
                            @Override
                            public void onAction(@NonNull List<String> data) {
                                if (callback != null) {
                                    // Receives the permissions PermissionManager reports as
                                    // denied.
                                    callback.onDenied(data);
                                }
                            }
                        }).start();
            } else {
                if (callback != null) {
                    callback.onGranted();
                }
            }
        } catch (Throwable e) {
            ToastUtils2.showCenter("权限获取异常");
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied(List<String> data);
    }
}
