/*
 * Runs the settings screen: it shows the cache size, the login state and the version label, and
 * turns taps into navigation, preference writes, cache clearing and logout. configImmersionBar
 * loads the two stored download toggles, and onResume recomputes the cache size and the login rows
 * each time the screen returns. click() sends every tapped row or toggle to its action. The
 * cache-clear and logout rows first open a bottom-sheet CustomDialog held in the shared dialog
 * field. clearCache and onCacheCleared carry @Background and @UiThread, so the subclass runs
 * deletion off the main thread and the UI update back on it.
 */
package com.evdanix.cet.activity.usercenter;

import app.config.CacheManager;
import app.config.OnlineUpdateAgent;
import app.helper.AppRouter;
import app.helper.AppUtils2;
import app.helper.FileUtils;
import app.helper.SharedPrefsHelper;
import app.util2.NetworkUtils2;
import app.util.ToastUtils2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.view.CustomDialog;
import com.evdanix.duiadown.SPManager;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.logout.LogoutActivity;

import abtest.AbTestManager;
import manager.LoginOutManager;

import java.io.File;
import java.text.DecimalFormat;

import almevio.AlmeVioRecordDao;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 设置
 */
@NBSInstrumented
@EActivity(R.layout.activity_setting_new)
public class SettingActivity extends BaseActivity {
    @ViewById(R.id.rl_messagepush)
    RelativeLayout messagePushLayout;
    @ViewById(R.id.rl_aboutus)
    RelativeLayout aboutUsLayout;
    @ViewById(R.id.rl_changepassword)
    RelativeLayout changePasswordLayout;
    @ViewById(R.id.rl_login)
    RelativeLayout loginLayout;
    @ViewById(R.id.priacy_rl)
    RelativeLayout privacyLayout;
    @ViewById(R.id.tv_login)
    TextView loginText;
    @ViewById(R.id.tv_update)
    TextView updateText;
    @ViewById(R.id.tv_clear)
    TextView cacheSizeText;
    @ViewById(R.id.rl_clear_cache)
    RelativeLayout clearCacheLayout;
    @ViewById(R.id.rl_logout)
    RelativeLayout logoutLayout;
    @ViewById(R.id.textview_action_title)
    TextView titleText;
    /**
     * Its selected state mirrors autoSaveEnabled and is kept in step on every toggle.
     */
    @ViewById(R.id.iv_isautosave)
    ImageView autoSaveImage;
    @ViewById(R.id.line_divider)
    View dividerView;
    @ViewById(R.id.iv_passtion_4G)
    ImageView passion4GImage;
    /**
     * A new CustomDialog replaces this on each login or clear-cache tap, and the show methods read
     * it, so it must be assigned before either is called. Both dialog layouts must contain
     * tv_clearconfirm and tv_clearcancle.
     */
    CustomDialog dialog;

    /**
     * The default is overwritten from the "saveaoto" preference in configImmersionBar before the
     * user can tap.
     */
    private boolean autoSaveEnabled = true;//是否自动缓存
    /**
     * Starts false, but configImmersionBar reloads it from "isnet4g" with a default of true.
     */
    private boolean allow4GEnabled = false;//4G是否允许下载
    /**
     * Set to false once a clear finishes. No shown code sets it back, so later taps only show a
     * toast while this instance lives.
     */
    private boolean cacheClearable = true;//缓存是否可清除

    /**
     * Shows the dialog, then turns its window into a full-width sheet pinned to the bottom with
     * content height. onWindowAttributesChanged applies the edited attributes to the window that
     * is already showing.
     */
    private void showClearCacheDialog() {
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.setting_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;// 新位置X坐标
        // The sheet sits flush with the bottom edge.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialog.onWindowAttributesChanged(lp);
        // The buttons are looked up in the dialog's own content view; if the layout lacks either
        // id, setOnClickListener throws a NullPointerException.
        final TextView clear_contentView_confirm = (TextView) dialog.contentView.findViewById(R.id.tv_clearconfirm);
        final TextView clear_contentView_cancle = (TextView) dialog.contentView.findViewById(R.id.tv_clearcancle);
        //确定
        clear_contentView_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                // The dialog closes first. clearCache returns at once because the subclass queues
                // the real work on a background thread.
                clearCache(getApplicationContext());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //取消
        clear_contentView_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Builds the same bottom sheet as the cache dialog. Only the confirm action differs: it starts
     * a logout instead of deleting files.
     */
    private void showLogoutDialog() {
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.setting_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialog.onWindowAttributesChanged(lp);
        final TextView clear_contentView_confirm = (TextView) dialog.contentView.findViewById(R.id.tv_clearconfirm);
        final TextView clear_contentView_cancle = (TextView) dialog.contentView.findViewById(R.id.tv_clearcancle);
        //确定
        clear_contentView_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // When offline, only a toast is shown and the sheet stays open, so the user can
                // retry once connected.
                if (NetworkUtils2.isNetworkAvailable(appContext)) {
                    // Disabling the button stops a second tap from sending a second logout while
                    // the first is still pending.
                    v.setEnabled(false);
                    v.setClickable(false);
                    logout();
                } else {
                    ToastUtils2.showResToast(getApplicationContext(), R.string.net_error);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //取消
        clear_contentView_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 退出登录
     */
    private void logout() {
        // finishAfterLogout is passed as the completion callback, so this screen closes only when
        // LoginOutManager reports back.
        LoginOutManager.getInstance().logout(this::finishAfterLogout);
    }


    /**
     * Ignores the callback argument and just closes the activity.
     */
    private void finishAfterLogout(Object o) {
        finish();
    }


    /**
     * 清理缓存
     */
    @UiThread
    public void onCacheCleared(Context ctx) {
        Toast.makeText(ctx, "清除缓存成功", Toast.LENGTH_SHORT).show();
        if (cacheSizeText != null) {
            cacheSizeText.setText("0M");
        }
        cacheClearable = false;
    }

    /**
     * Runs on a background thread through the subclass. It empties Fresco's caches and three
     * content directories, then deletes the stored records for the current user id. Next it queues
     * the success update, and last it calls CacheManager.clearCache, which therefore runs after
     * the toast has been posted.
     */
    @Background
    public void clearCache(Context ctx) {
        // Clear cache
        Fresco.getImagePipeline().clearCaches();

        // Clear files
        FileUtils.deleteDirectoryContents(FileUtils.getOralDir(this));
        FileUtils.deleteDirectoryContents(FileUtils.getOralTopTenDir(this));
        FileUtils.deleteDirectoryContents(FileUtils.getDaoxueDir(this));
        AlmeVioRecordDao.deleteByUserId(ctx, LoginUserInfoHelper.getInstance().getUserId());
        onCacheCleared(ctx);
        CacheManager.clearCache();
    }

    @Click({R.id.priacy_rl, R.id.img_action_back, R.id.rl_aboutus, R.id.rl_clear_cache, R.id.rl_messagepush, R.id.iv_isautosave, R.id.iv_passtion_4G, R.id.rl_login, R.id.rl_changepassword, R.id.rl_logout, R.id.affair_rl})
    void click(View view) {
        // Every analytics event name ends with the A/B group name, so each event is counted per
        // test group.
        switch (view.getId()) {
            case R.id.rl_login:
                MobclickAgent.onEvent(getApplicationContext(), "tuichudenglu_" + AbTestManager.getInstance().getGroupName(true));
                // A logged-in user gets a logout sheet that neither Back nor an outside touch can
                // dismiss; anyone else is sent to login.
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    dialog = new CustomDialog(this, R.style.DuiaAlertDialogBackground, R.layout.outoflogin);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    showLogoutDialog();
                } else {
                    AppRouter.openLoginOther(this);
                }
                break;
            case R.id.affair_rl:
                AppRouter.openUserAgreement(this);
                break;
            case R.id.priacy_rl:
                AppRouter.openPrivacyPolicy(this);
                break;
            case R.id.img_action_back:
                finish();
                break;
            case R.id.rl_aboutus:
                AppRouter.openTeam(this, null);
                break;
            case R.id.rl_clear_cache:
                MobclickAgent.onEvent(getApplicationContext(), "qinglihuancun_" + AbTestManager.getInstance().getGroupName(true));
                // After one clear, taps show only the toast until the activity is created again.
                if (cacheClearable) {
                    dialog = new CustomDialog(this, R.style.DuiaAlertDialogBackground, R.layout.clearhuanceng);
                    showClearCacheDialog();
                } else {
                    showToast("缓存已经灰飞烟灭");
                }
                break;
            case R.id.rl_messagepush:
                //消息推送key
                MobclickAgent.onEvent(getApplicationContext(), "xiaoxi_" + AbTestManager.getInstance().getGroupName(true));
                AppRouter.openMessageSettings(this, null);
                break;
            case R.id.iv_isautosave:
                MobclickAgent.onEvent(getApplicationContext(), "qidonghuancun_" + AbTestManager.getInstance().getGroupName(true));
                // Flips the flag and the icon together. The new value is then written to four
                // stores, so every consumer of this setting sees the same value.
                if (autoSaveEnabled) {
                    autoSaveEnabled = false;
                    autoSaveImage.setSelected(false);
                } else {
                    autoSaveEnabled = true;
                    autoSaveImage.setSelected(true);
                }

                // Saved under the same key that configImmersionBar reads on the next launch.
                SharedPrefsHelper.putBooleanAsync(this, "saveaoto", autoSaveEnabled);
                SPManager.getInstance().putBooleanData(getApplicationContext(), "NET_AUTO", autoSaveEnabled);
                ShareCommonStore.setOpenAutoCache(autoSaveEnabled);
                VideoTransferHelper.getInstance().setAllowCacheAuto(autoSaveEnabled);
                break;
            case R.id.iv_passtion_4G:
                // Same flip-and-store pattern as auto-save. The call to videoCacheStartOrPause
                // afterwards makes running video downloads react to the new mobile-data rule at
                // once.
                if (allow4GEnabled) {
                    allow4GEnabled = false;
                    passion4GImage.setSelected(false);
                } else {
                    allow4GEnabled = true;
                    passion4GImage.setSelected(true);
                }
                SharedPrefsHelper.putBooleanAsync(getApplicationContext(), "isnet4g", allow4GEnabled);
                ShareCommonStore.setOpenChargeFlow(allow4GEnabled);
                SPManager.getInstance().putBooleanData(getApplicationContext(), "NET_ALLOW", allow4GEnabled);
                VideoTransferHelper.getInstance().setAllow234GCache(allow4GEnabled);
                VideoTransferHelper.getInstance().videoCacheStartOrPause();
                break;
            case R.id.rl_changepassword:
                MobclickAgent.onEvent(getApplicationContext(), "xiugaimima_" + AbTestManager.getInstance().getGroupName(true));
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    AppRouter.openRetrievePassword(this, null);
                } else {
                    AppRouter.openLoginOther(this);
                }
                break;
            // onResume shows this row only when logged in; the activity receives the user id and
            // mobile number as extras.
            case R.id.rl_logout:
                Intent intent = new Intent(this, LogoutActivity.class);
                intent.putExtra("userId", LoginUserInfoHelper.getInstance().getUserId());
                intent.putExtra("myphone", LoginUserInfoHelper.getInstance().getUserInfo().getMobile());
                startActivity(intent);
                break;
        }
    }


    @Override
    public void initData2(Bundle savedInstanceState) {
    }

    /**
     * The cache size and login rows are recomputed on every resume, so changes made on other
     * screens show up here.
     */
    @Override
    protected void onResume() {

        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Get the Cache Size
        String cacheDir = getCacheDir() + "/image_cache";
        File imageDir = new File(cacheDir);
        long imageSize = FileUtils.getFolderSize(imageDir);
        String oralDir = FileUtils.getOralDir(this);
        File oralFileDir = new File(oralDir);
        long oralSize = FileUtils.getFolderSize(oralFileDir);
        String topTenDir = FileUtils.getOralTopTenDir(this);
        File topTenFileDir = new File(topTenDir);

        String daoxueDir = FileUtils.getDaoxueDir(this);
        File daoxueDirFileDir = new File(daoxueDir);
        long topTenSize = FileUtils.getFolderSize(topTenFileDir);
        long daoxueSize = FileUtils.getFolderSize(daoxueDirFileDir);

        // The total of the four folder sizes in bytes, held as a Double.
        Double cacheSize = Double.valueOf(imageSize) + Double.valueOf(oralSize) + Double.valueOf(topTenSize) + Double.valueOf(daoxueSize);
        String realCacheSize = "";
        double cache_Size;
        DecimalFormat df = new DecimalFormat("###0.00");
        // Bytes become megabytes with one extra kilobyte first. For example, 2,097,152 bytes gives
        // (2048 + 1) / 1024 = 2.00097…, formatted as "2.00" and shown as "2.00M".
        cache_Size = ((double) cacheSize / 1024 + 1.0) / 1024;
        realCacheSize = df.format(cache_Size);
        if (!".00".equals(realCacheSize)) {
            StringBuffer stringBuffer = new StringBuffer(realCacheSize);
            stringBuffer.append("M");
            cacheSizeText.setText(stringBuffer.toString());
        } else {
            cacheSizeText.setText("0M");
        }
        // The logout row is visible only while logged in, matching the login label.
        if (loginText != null) {
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                loginText.setText("退出");
                logoutLayout.setVisibility(View.VISIBLE);
            } else {
                loginText.setText("登录");
                logoutLayout.setVisibility(View.GONE);
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Sets only the login label; unlike onResume, it leaves the logout row's visibility alone.
     */
    @Override
    public void initContent() {
        if (loginText != null) {
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                loginText.setText("退出");
            } else {
                loginText.setText("登录");
            }
        }
    }

    /**
     * Fills the title, both toggles and the version label from stored state, so it must run after
     * the view fields are bound.
     */
    @Override
    public void configImmersionBar() {
        //初始化数据
        titleText.setText("设置");
        autoSaveEnabled = SharedPrefsHelper.getBoolean(getApplicationContext(), "saveaoto", true);
        autoSaveImage.setSelected(autoSaveEnabled);

        allow4GEnabled = SharedPrefsHelper.getBoolean(getApplicationContext(), "isnet4g", true);
        passion4GImage.setSelected(allow4GEnabled);

        // A non-null dialog from createUpdateDialog means an update is available; the label then
        // says so instead of showing the installed version name.
        boolean b = OnlineUpdateAgent.Companion.getInstance().createUpdateDialog(appContext) != null;
        StringBuilder versionStringBuilder = new StringBuilder();
        if (b) {
            versionStringBuilder.append(getString(R.string.have_new_version));
        } else {
            versionStringBuilder.append(AppUtils2.getVersionName(getApplicationContext()));
        }
        dividerView.setVisibility(View.GONE);
        updateText.setText(versionStringBuilder.toString());
    }

    /**
     * Wraps the lifecycle call in the tracing agent's begin and end hooks; the other lifecycle
     * overrides below do the same for their events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * These three hooks are required overrides and do nothing on this screen.
     */
    @Override
    public void onPauseExtra() {

    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void releaseResources() {

    }

}
