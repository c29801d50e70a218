/*
 * Settings screen that lets the user toggle automatic video caching and mobile-network
 * downloading, pick phone or SD storage for videos, clear caches, change the password, log out,
 * open messages and start an app update. initData loads the toggle states from preferences. Each
 * tap writes the new value back to several preference stores and broadcasts it over EventBus so
 * download code can react. onResume adds up the sizes of four cache directories into a megabyte
 * label. clearCache deletes them on a background thread, then onCacheCleared updates the label and
 * blocks further clears on the UI thread. The clear and logout confirmations share the clearDialog
 * field, which is rebuilt before each is shown.
 */
package com.evdanix.cet4.activity.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.data.usermanager.db.UserDataCleaner;
import com.evdanix.cet4.util.AppStateUtils;
import com.evdanix.cet4.util.AudioPathUtils;
import com.evdanix.cet4.util.DeviceUtils;
import com.evdanix.cet4.util.NavigationUtils;
import com.evdanix.cet4.util.PrefsUtil;
import com.evdanix.cet4.util.StorageUtils;
import com.evdanix.duiadown.Allow4GDownloadEvent;
import com.evdanix.duiadown.AutoDownloadEvent;
import com.evdanix.duiba.kjb_lib.util.FileUtils;
import com.evdanix.living_sdk.core.util.SharedPrefsHelper;
import com.evdanix.onlineconfig.update.UpdateManager;
import com.evdanix.video.download.DownloadService;
import com.evdanix.video.utils.VideoCacheSettings;
import com.evdanix.video.utils.VideoStorageUtils;
import com.lidroid.xutils.exception.DbException;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
@NBSInstrumented
@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements TraceFieldInterface {

    @ViewById(R.id.tv_messege)
    TextView messageView;
    @ViewById(R.id.tv_video_path)
    TextView videoPathView;

    @ViewById(R.id.tv_isauto)
    TextView autoDownloadView;

    // 修改密码
    @ViewById(R.id.tv_changepassword)
    TextView changePasswordView;

    // 退出登陆
    @ViewById(R.id.tv_outoflogin)
    TextView logoutView;

    // 版本更新
    @ViewById(R.id.tv_update)
    TextView updateView;
    @ViewById(R.id.tv_update_left)
    TextView updateLeftView;

    /**
     * Holds the cache size label computed in onResume and is reset to "0M" after a clear.
     */
    @ViewById(R.id.tv_clear)
    TextView cacheSizeView;

    @ViewById(R.id.tv_huanceng)
    TextView clearCacheView;

    // 标题
    @ViewById(R.id.textview_action_title)
    TextView titleView;

    /**
     * Its selected state mirrors autoSave and flips on each tap.
     */
    @ViewById(R.id.iv_isautosave)
    ImageView autoSaveImage;

    /**
     * Its selected state mirrors passtion4G and flips on each tap.
     */
    @ViewById(R.id.iv_passtion_4G)
    ImageView passtion4GImage;

    /**
     * Built anew on every tap of the video path row, so listeners from an earlier dialog never
     * carry over.
     */
    com.evdanix.cet4.view.CustomDialog videoPathDialog;
    /**
     * Shared by the clear-cache and logout confirmations; whichever was built last is the one its
     * listeners dismiss.
     */
    com.evdanix.cet4.view.CustomDialog clearDialog;
    // 是否开启自动缓存
    private boolean autoSave = true;
    // 是否允许4G下缓存
    private boolean passtion4G = false;
    // 是否可以清除缓存
    private boolean canClearCache = true;
    /**
     * SD card root from StorageHelper, assigned in initData and used for the SD free-space figures
     * in the path dialog; null until initData assigns it.
     */
    String videoPath;

    /**
     * One AndroidAnnotations click handler for all the listed views, dispatched by view id; each
     * analytics event id is a fixed prefix plus the current SKU name.
     */
    @Click({R.id.tv_huanceng, R.id.tv_messege, R.id.tv_video_path, R.id.iv_isautosave,
            R.id.iv_passtion_4G,
            R.id.tv_changepassword, R.id.tv_outoflogin,
            R.id.img_action_back, R.id.tv_update_left})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_action_back:
                finish();
                break;
            case R.id.tv_messege:
                MobclickAgent.onEvent(getApplicationContext(), "xiaoxi_"
                        + com.evdanix.cet4.data.usermanager.UserInfoManager.getInstance().getSkuName());
                NavigationUtils.startMessageActivity((Activity) SettingActivity.this, (Bundle) null);
                break;
            case R.id.tv_video_path:
                // A fresh dialog is built per tap before showVideoPathDialog wires its views.
                videoPathDialog = new com.evdanix.cet4.view.CustomDialog(
                        SettingActivity.this, R.layout.kjb_dialog_video_choose_path);
                showVideoPathDialog();
                break;
            case R.id.iv_isautosave:
                MobclickAgent.onEvent(getApplicationContext(), "qidonghuancun_"
                        + com.evdanix.cet4.data.usermanager.UserInfoManager.getInstance().getSkuName());
                if (autoSave) {
                    autoSave = false;
                    autoSaveImage.setSelected(autoSave);
                } else {
                    autoSave = true;
                    autoSaveImage.setSelected(autoSave);
                }
                // The new value goes to four separate stores: the "saveaoto" preference that
                // initData reads back, the video cache settings, the "is_start_cache" video
                // preference and the "ifdownauto" key in "duiadownsp". Each module that reads its
                // own copy therefore stays in step.
                PrefsUtil.putBoolean(this, "saveaoto", autoSave);
                VideoCacheSettings.getInstance().setAutoCache(getApplicationContext(), autoSave);
                com.evdanix.video.utils.VideoPrefsUtils.putBoolean(appContext,
                        "is_start_cache", autoSave);
                new SharedPrefsHelper(getApplication().getApplicationContext(), "duiadownsp").putBoolean("ifdownauto", autoSave);

                // Posts 1 for on and 0 for off, so subscribers can react without reading
                // preferences.
                EventBus.getDefault().post(new AutoDownloadEvent(autoSave ? 1 : 0));


                break;
            case R.id.iv_passtion_4G:
                if (passtion4G) {
                    passtion4G = false;
                    passtion4GImage.setSelected(passtion4G);
                } else {
                    passtion4G = true;
                    passtion4GImage.setSelected(passtion4G);
                }

                // "is_start_234cache" is the key initData reads back, with false as the default.
                com.evdanix.video.utils.VideoPrefsUtils.putBoolean(SettingActivity.this,
                        "is_start_234cache", passtion4G);

                // Posts 1 when mobile downloads are allowed and 0 when not.
                EventBus.getDefault().post(new Allow4GDownloadEvent(passtion4G ? 1 : 0));

                new com.evdanix.living_sdk.core.util.SharedPrefsHelper(getApplication()
                        .getApplicationContext(),
                        "duiadownsp").putBoolean("ifallow234g", passtion4G);
                // Turning mobile downloads on resumes all downloads. Turning them off stops
                // downloads only when the device is currently on a mobile network, so downloads on
                // other networks keep running.
                if (passtion4G) {

                    DownloadService.getDownloadManager(getApplicationContext()).resumeAllDownload();
                } else {
                    if (com.evdanix.library.util.NetworkUtils.isMobileNetwork(getApplicationContext())) {

                        // A database error while stopping is only printed; the toggle and its
                        // saved values stay changed.
                        try {
                            DownloadService.getDownloadManager(getApplicationContext()).stopAllDownload();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }


                break;

            case R.id.tv_changepassword:
                MobclickAgent.onEvent(getApplicationContext(), "xiugaimima_"
                        + com.evdanix.cet4.data.usermanager.UserInfoManager.getInstance().getSkuName());
                // Changing the password requires a login; otherwise only a toast is shown.
                if (com.evdanix.cet4.data.usermanager.UserManager.getInstance().isLogin()) {
                    NavigationUtils.startChangePasswordActivity(SettingActivity.this, null);
                } else {
                    showToast("您还未登录");
                }

                break;

            case R.id.tv_update_left:
                // The update starts only when a newer version is known; otherwise the tap does
                // nothing.
                if (UpdateManager.getInstance().hasNewVersion(SettingActivity.this)) {
                    UpdateManager.getInstance().startUpdate(SettingActivity.this);
                }
                break;

            case R.id.tv_huanceng:
                MobclickAgent.onEvent(getApplicationContext(), "qinglihuancun_"
                        + com.evdanix.cet4.data.usermanager.UserInfoManager.getInstance().getSkuName());
                // canClearCache turns false after one successful clear, so later taps in this
                // activity instance show a toast instead of the dialog.
                if (canClearCache) {
                    clearDialog = new com.evdanix.cet4.view.CustomDialog(
                            SettingActivity.this, R.layout.clearhuanceng);
                    showClearCacheDialog();
                } else {
                    showToast("缓存已经灰飞烟灭");
                }
                break;

            case R.id.tv_outoflogin:
                MobclickAgent.onEvent(getApplicationContext(), "tuichudenglu_"
                        + com.evdanix.cet4.data.usermanager.UserInfoManager.getInstance().getSkuName());
                // The logout confirmation is offered only to a logged-in user; otherwise a toast
                // is shown.
                if (UserManager.getInstance().isLogin()) {
                    clearDialog = new com.evdanix.cet4.view.CustomDialog(
                            SettingActivity.this, R.layout.outoflogin);
                    showLogoutDialog();
                } else {
                    showToast("您还未登录");
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recomputed on every resume, so the label reflects files added or removed while the
        // screen was away. It sums the image cache under the app cache dir and the audio,
        // download-manager and video directories.
        String path = getCacheDir() + "/image_cache";
        long imagecachesize = AudioPathUtils.getFileSize(new File(path));
        String dirToDelete = AudioPathUtils.getAudioDir(
                SettingActivity.this);
        long videosize = AudioPathUtils.getFileSize(new File(
                dirToDelete));
        String downManagerDir = AudioPathUtils.getDownloadManagerDir(this);
        File downDir_manager = new File(downManagerDir);
        String videoDir = AudioPathUtils.getVideoDir(this);
        File video_Dir = new File(videoDir);
        long down_manager_size = AudioPathUtils
                .getFileSize(downDir_manager);
        long video_dir_size = AudioPathUtils.getFileSize(video_Dir);

        DecimalFormat df = new DecimalFormat("###0.00");

        // The four byte counts are summed as a Double before conversion.
        Double size = Double.valueOf(imagecachesize)
                + Double.valueOf(videosize)
                + Double.valueOf(down_manager_size)
                + Double.valueOf(video_dir_size);

        // Converts bytes to KB, adds one KB, then converts to MB with two decimals. For example,
        // 5,242,880 bytes gives 5120 KB, and 5121 / 1024 = 5.0009, shown as "5.00M".
        String readable = df.format((((size / 1024) + 1) / 1024));

        if (!".00".equals(readable)) {
            StringBuffer sb = new StringBuffer();
            sb.append(readable);
            sb.append("M");
            cacheSizeView.setText(sb.toString());
        } else {
            cacheSizeView.setText("0M");
        }

    }

    /**
     * Shows clearDialog, which the caller must have just built with the clear layout. It sets the
     * dialog to full width and content height with its y offset at the display height. Confirm
     * runs clearCache and dismisses; cancel only dismisses.
     */
    private void showClearCacheDialog() {

        clearDialog.show();
        Window window = clearDialog.getWindow();
        window.setWindowAnimations(R.style.setting_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        int y = getWindowManager().getDefaultDisplay().getHeight();
        lp.y = y;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        clearDialog.onWindowAttributesChanged(lp);
        TextView tv_clearconfirm = (TextView) clearDialog.contentView.findViewById(R.id.tv_clearconfirm);
        TextView tv_clearcancle = (TextView) clearDialog.contentView.findViewById(R.id.tv_clearcancle);
        tv_clearconfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // clearCache returns at once because it runs in the background, so the dialog is
                // dismissed without waiting for the deletion to finish.
                clearCache(SettingActivity.this);
                clearDialog.dismiss();
            }
        });

        tv_clearcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
            }
        });
    }

    /**
     * Same window setup as the clear dialog, but confirm calls logout on the user manager.
     */
    private void showLogoutDialog() {

        clearDialog.show();
        Window window = clearDialog.getWindow();
        window.setWindowAnimations(R.style.setting_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        int y = getWindowManager().getDefaultDisplay().getHeight();
        lp.y = y;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        clearDialog.onWindowAttributesChanged(lp);
        TextView tv_clearconfirm = (TextView) clearDialog.contentView.findViewById(R.id.tv_clearconfirm);
        TextView tv_clearcancle = (TextView) clearDialog.contentView.findViewById(R.id.tv_clearcancle);
        tv_clearconfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity finishes only when logout reports success; the dialog is dismissed
                // either way.
                if (UserManager.getInstance().logout(
                        getApplicationContext())) {
                    SettingActivity.this.finish();
                }
                clearDialog.dismiss();
            }
        });
        tv_clearcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
            }
        });

    }

    /**
     * Fills the freshly built path dialog with free-space figures and the saved choice, wires its
     * rows and buttons, and shows it last, once everything is set.
     */
    private void showVideoPathDialog() {
        RelativeLayout rl_phone = (RelativeLayout) videoPathDialog.contentView.findViewById(R.id.kjb_video_chose_path_rl_phone);//手机内部
        RelativeLayout rl_sd = (RelativeLayout) videoPathDialog.contentView.findViewById(R.id.kjb_video_chose_path_rl_sd);//sd卡
        TextView tv_ok = (TextView) videoPathDialog.contentView.findViewById(R.id.kjb_video_chose_path_pop_ok_tv);
        TextView tv_cancle = (TextView) videoPathDialog.contentView.findViewById(R.id.kjb_video_chose_path_cancle_tv);
        CheckBox checkBox_phone = (CheckBox) videoPathDialog.contentView.findViewById(R.id.kjb_checkbox_phone);//手机checkbox
        CheckBox checkBox_sd = (CheckBox) videoPathDialog.contentView.findViewById(R.id.kjb_checkbox_sd);//sd卡checkbox
        TextView tv_space_phone = (TextView) videoPathDialog.contentView.findViewById(R.id.kjb_video_chose_path_space_phone_tv);//手机可用空间
        TextView tv_space_sd = (TextView) videoPathDialog.contentView.findViewById(R.id.kjb_video_chose_path_space_sd_tv);//sd卡可用空间
        // Phone free space is measured at the external storage root, SD free space at videoPath.
        tv_space_phone.setText(StorageUtils.getAvailableSpace(Environment.getExternalStorageDirectory().getPath()));
        tv_space_sd.setText(StorageUtils.getAvailableSpace(videoPath));
        boolean oldPath = VideoStorageUtils.isSdCardSelected(appContext);
        // The SD box starts checked only if an SD card is available and it was the saved choice;
        // otherwise the phone box is preselected.
        if (DeviceUtils.isSdCardAvailable(this) && oldPath) {
            checkBox_phone.setChecked(false);
            checkBox_sd.setChecked(true);
        } else {
            checkBox_phone.setChecked(true);
            checkBox_sd.setChecked(false);
        }
        // The two rows act as a radio pair: each checks its own box and clears the other.
        rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox_phone.setChecked(true);
                checkBox_sd.setChecked(false);
            }
        });
        rl_sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox_sd.setChecked(true);
                checkBox_phone.setChecked(false);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm saves the selection and shows the chosen location's free space in
                // videoPathView; cancel discards the choice.
                if (checkBox_sd.isChecked()) {
                    videoPathView.setText(StorageUtils.getAvailableSpace(videoPath));
                    VideoStorageUtils.setSdCardSelected(appContext, true);
                } else if (checkBox_phone.isChecked()) {
                    videoPathView.setText(StorageUtils.getAvailableSpace(Environment.getExternalStorageDirectory().getPath()));
                    VideoStorageUtils.setSdCardSelected(appContext, false);
                }
                videoPathDialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPathDialog.dismiss();
            }
        });
        videoPathDialog.show();
    }

    @Override
    public void initParams(Bundle params) {

    }

    @Override
    public void initViews() {

    }

    /**
     * Loads videoPath and both toggle states, with auto caching on and mobile downloads off by
     * default. It sets the update label to the new-version text or the installed version name.
     */
    @Override
    public void initData() {
        videoPath = new com.storage.StorageHelper(appContext).getSdCardPath();
        titleView.setText("设置");
        autoSave = PrefsUtil.getBoolean(getApplicationContext(),
                "saveaoto", true);
        autoSaveImage.setSelected(autoSave);

        passtion4G = com.evdanix.video.utils.VideoPrefsUtils.getBoolean(SettingActivity.this,
                "is_start_234cache", false);
        passtion4GImage.setSelected(passtion4G);

        boolean isNewVersion = UpdateManager.getInstance().hasNewVersion(SettingActivity.this);
        StringBuilder sb = new StringBuilder();
        if (isNewVersion) {
            sb.append(getString(R.string.have_new_version));
        } else {
            sb.append(AppStateUtils.getVersionName(getApplicationContext()));
        }
        updateView.setText(sb.toString());
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initToolbar() {

    }


    @Background
    public void clearCache(Context context) {
        com.facebook.drawee.a.a.c_2.c().b();
        FileUtils.deleteDir(FileUtils
                .getCachePath(context));
        FileUtils.deleteDir(FileUtils
                .getDownloadPath(context));
        String dirToDelete = AudioPathUtils.getAudioDir(
                SettingActivity.this);
        AudioPathUtils.deleteDir(dirToDelete);
        String downManagerDir = AudioPathUtils.getDownloadManagerDir(this);
        AudioPathUtils.deleteDir(downManagerDir);
        String videoDir = AudioPathUtils.getVideoDir(this);
        AudioPathUtils.deleteDir(videoDir);
        UserDataCleaner.clearUserData(
                context,
                UserManager.getInstance().getUserId(true));
        onCacheCleared(context);
    }

    @UiThread
    public void onCacheCleared(Context context) {
        Toast.makeText(context, "清除缓存成功", Toast.LENGTH_SHORT).show();
        if (cacheSizeView != null) {
            cacheSizeView.setText("0M");
        }
        // Makes later taps on the clear row show the already-cleared toast instead of the dialog.
        canClearCache = false;
    }

    /**
     * Each of these four lifecycle overrides reports its event with the class name to the NBS
     * tracing agent before calling super.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
