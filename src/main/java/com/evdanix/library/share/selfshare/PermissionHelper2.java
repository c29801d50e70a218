/*
 * Requests storage permissions through RxPermissions and reports a single boolean to a callback.
 * requestPermissions subscribes to the combined grant result and treats an error as a denial.
 * requestStoragePermission adds a rule on top: a denial for which the system would no longer show
 * a rationale for write access opens a ConfirmDialog that sends the user to the app's settings
 * page. In that case the caller's callback is not invoked. requestStorageFromTopActivity uses the
 * top activity and does nothing unless it is a FragmentActivity.
 */
package com.evdanix.library.share.selfshare;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.evdanix.library.share.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class PermissionHelper2 {
    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * 申请存储权限，被拒绝且不再提示时弹出去设置的对话框
     */
    public static void requestStoragePermission(final FragmentActivity activity, final PermissionCallback callback) {
        requestPermissions(activity, new PermissionCallback() {
            @Override
            public void onResult(boolean isGranted) {
                // On denial, if shouldShowRequestPermissionRationale for write storage returns
                // false, which after a denial usually means the user asked not to be prompted
                // again, the settings dialog is shown and the callback is skipped. Otherwise,
                // including every grant, the callback gets the result.
                if (!isGranted && (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    showPermissionDialog(activity);
                } else {
                    if (callback != null) {
                        callback.onResult(isGranted);
                    }
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 在栈顶的Activity上申请存储权限
     */
    public static void requestStorageFromTopActivity(PermissionCallback callback) {
        Activity activity = ActivityUtils.getTopActivity();
        // When the top activity is null or not a FragmentActivity, no request is made and the
        // callback never fires.
        if (activity instanceof FragmentActivity) {
            requestStoragePermission((FragmentActivity) activity, callback);
        }
    }

    public static void requestPermissions(FragmentActivity activity, final PermissionCallback callback, String... permissions) {
        // RxPermissions.request emits one Boolean that is true only when every listed permission
        // is granted, so a partial grant reaches the callback as false.
        RxPermissions permission = new RxPermissions(activity);
        permission.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (callback != null) {
                            callback.onResult(aBoolean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error in the permission stream is reported to the caller as a denial.
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                });
    }

    private static void showPermissionDialog(Activity activity) {
        String app_name = AppUtils.getAppName();
        // A missing app name becomes empty, so the string formatting below still has an argument.
        if (app_name == null) {
            app_name = "";
        }
        // Names longer than eight characters are cut and marked, e.g. "ABCDEFGHIJ" becomes
        // "ABCDEFGH.."; names of eight or fewer are kept as they are.
        if (app_name.length() > 8) {
            app_name = app_name.substring(0, 8) + "..";
        }
        // Both the title and the content strings take the shortened app name as a format argument.
        new ConfirmDialog(activity, activity.getString(R.string.duia_share_file_permission_dialog_title, app_name), activity.getString(R.string.duia_share_file_permission_dialog_content, app_name), activity.getString(R.string.duia_share_file_permission_dialog_confirm), activity.getString(R.string.duia_share_file_permission_dialog_cancel), new ConfirmDialog.AlertClickListener() {
            @Override
            public void alertPopComfirmClick() {
                // Opens this app's system settings page so the user can grant storage access by
                // hand.
                PermissionUtils.launchAppDetailsSettings();
            }

            @Override
            public void alertPopConcelClick() {

            }
        }).show();
    }
}
