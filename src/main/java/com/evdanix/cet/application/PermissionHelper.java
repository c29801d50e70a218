/*
 * Checks and requests runtime permissions for storage, phone state and camera. Every request goes
 * through requestPermission, which asks RxPermissions for all the given permissions at once and
 * passes one combined boolean to a PermissionTask, with false on error. The storage and
 * storage-plus-camera variants wrap that callback. After a denial they check
 * shouldShowRequestPermissionRationale, and where it is false (the user chose not to be asked
 * again) they show a dialog whose confirm button opens the app's settings page.
 */
package com.evdanix.cet.application;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.evdanix.cet.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;

import com.evdanix.tool_core.helper.AppContextHolder;

import io.reactivex.functions.Consumer;

import dialog.ListenDialog;

public class PermissionHelper {

    public static boolean hasReadPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(AppContextHolder.getApplication(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when both write and read external storage are granted.
     */
    public static boolean hasExternalStoragePermission() {
        boolean permissionWrite = ContextCompat.checkSelfPermission(AppContextHolder.getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean permissionRead = ContextCompat.checkSelfPermission(AppContextHolder.getApplication(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return permissionWrite && permissionRead;
    }

    /**
     * Read storage, write storage and phone state must all be granted.
     */
    public static boolean hasRequiredPermission() {
        return hasExternalStoragePermission() && hasReadPhoneStatePermission();
    }

    /**
     * On denial the caller's task is never called: a permanent refusal of storage, or otherwise of
     * camera, shows the settings dialog, while a plain refusal does nothing. Example: if storage
     * is refused with don't-ask-again, the rationale for WRITE is false, so the dialog opens
     * naming storage and camera. If both are refused once without that choice, both checks return
     * true, so neither branch fires.
     */
    public static void requestCameraAndFilePermission(final FragmentActivity activity, final PermissionTask task){
        requestPermission(activity, new PermissionTask() {
            @Override
            public void onResult(boolean granted) {
                if (!granted) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //  没有权限，且用户勾选对话框上不在询问，弹出权限说明对话框
                        showFileAndCameraPermissionDialog(activity);

                    } else {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                Manifest.permission.CAMERA)) {
                            //  没有权限，且用户勾选对话框上不在询问，弹出权限说明对话框
                            showFileAndCameraPermissionDialog(activity);
                        }
                    }
                } else {
                    if (task != null) {
                        task.onResult(granted);
                    }
                }
            }
        },
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * Uses the top activity; when it is not a FragmentActivity, no request is made and task is
     * never called.
     */
    public static void requestFilePermission(PermissionTask task) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof FragmentActivity) {
            requestFilePermission((FragmentActivity) activity, task);
        }
    }

    public static void requestPermission(final FragmentActivity context, final PermissionTask task, String... permissions) {
        // RxPermissions emits true only if every listed permission is granted.
        new RxPermissions(context).request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (task != null) {
                            task.onResult(aBoolean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (task != null) {
                            // A failed request is reported as a denial.
                            task.onResult(false);
                        }
                    }
                });
    }

    public static void requestFilePermission(final FragmentActivity context, final PermissionTask task) {
        requestPermission(context, new PermissionTask() {
            @Override
            public void onResult(boolean aBoolean) {
                // Unlike the camera variant, a plain refusal still reaches task with false; only a
                // permanent refusal of write storage replaces the callback with the dialog.
                if (!aBoolean && !ActivityCompat.shouldShowRequestPermissionRationale(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //  没有权限，且用户勾选对话框上不在询问，弹出权限说明对话框
                    showFilePermissionDialog(context);
                } else {
                    if (task != null) {
                        task.onResult(aBoolean);
                    }
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 权限说明对话框
     */
    private static void showFileAndCameraPermissionDialog(final Activity activity) {
        showFilePermissionDialog(activity,"存储、相机");
    }

    private static void showFilePermissionDialog(final Activity activity) {
        showFilePermissionDialog(activity,"存储");
    }

    /**
     * Fills the content string with permissionContent; the cancel button only dismisses the
     * dialog.
     */
    private static void showFilePermissionDialog(final Activity activity,String permissionContent) {
        final ListenDialog alert = new ListenDialog(activity,
                activity.getString(R.string.file_permission_dialog_title),
                activity.getString(R.string.file_permission_dialog_content,permissionContent),
                activity.getString(R.string.file_permission_dialog_confirm),
                activity.getString(R.string.file_permission_dialog_cancel),null);
        alert.setListener(new ListenDialog.ListenDialogCancelListener() {
            @Override
            public void alertPopConcelClick() {
                alert.dismiss();
            }

            @Override
            public void alertPopComfirmClick() {
                // The confirm button calls PermissionUtils.launchAppDetailsSettings() before closing the dialog.
                PermissionUtils.launchAppDetailsSettings();
                alert.dismiss();
            }
        });
        alert.show();

    }

    public interface PermissionTask {
        void onResult(boolean granted);
    }
}
