/*
 * Shows a blocking dialog while the presenter pushes or pulls the user's learning records, then
 * closes itself. The isFinishSynchnize preference is set false on entry and true on success or
 * when the dialog is cancelled. A result of 1 leads to a pull unless exitLogin is set, and a
 * result of 2 completes the sync. A normal sync then refreshes the cached school info before
 * finishing, while a logout sync finishes at once. Either failure value switches the dialog to a
 * retry layout.
 */
package com.evdanix.cet.activity.words.mission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.entity.schoolInfo.UserSchoolInfo;
import com.evdanix.cet.fragment.words.homePage.presenter.HomeStatePresenter;
import com.evdanix.cet.fragment.words.homePage.view.HomeStateView;
import com.evdanix.cet.net.ApiClient;
import app.util2.NetworkUtils2;
import app.util.SpUtils;
import app.helper.StringUtils2;
import com.evdanix.cet.view.LoadingDialog;
import com.evdanix.cet.R;
import duia.duiaapp.login.core.helper.LoginHelper;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 * 数据同步过渡页
 **/
@EActivity(R.layout.activity_synchronizedata)
public class SynchronizeDataActivity extends BaseActivity implements
                                        HomeStateView {

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Stays false until onSyncSucceeded runs or the dialog is cancelled.
        SpUtils.putBoolean(context, "isFinishSynchnize", false); //是否完成了同步数据，false是没做完
    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void releaseResources() {
        // Dismiss is wrapped because it can throw if the window is already detached.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    Context context = this;
    LoadingDialog loadingDialog;
    LinearLayout synchronizeLayout, failLayout;
    ImageView animationImage;
    TextView failText;
    AnimationDrawable loadingAnimation;
    HomeStatePresenter presenter;

    boolean exitLogin = false;
    Activity hostActivity;

    /**
     * An upload extra of -100 makes the first step pullRecords; any other value starts with
     * pushRecords.
     */
    int uploadFlag = 0;

    @Override
    public void initContent() {
        presenter = new HomeStatePresenter(this, context);
        exitLogin = this.getIntent().getBooleanExtra("exitLogin", false);
        uploadFlag = this.getIntent().getIntExtra("upload", 0);
        // Offline, the dialog opens straight in its failure layout, and the retry text checks the
        // connection again.
        if (!NetworkUtils2.isConnected()) {
            synchronizeLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
            showToast(R.string.net_error_tip);
            loadingDialog.show();
        } else {
            if (uploadFlag == -100) {
                presenter.pullRecords(LoginHelper.getInstance().getUserId(), SkuManager.getInstance().getSku(false), this);
            } else {
                presenter.pushRecords(this);
            }
            synchronizeLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            loadingAnimation.start();
            loadingDialog.show();
        }
    }

    @Override
    public void configImmersionBar() {
        // initContent uses this dialog, its layouts and the animation, so they have to exist
        // before it runs.
        loadingDialog = new LoadingDialog(this,R.style.DuiaAlertDialogBackground,R.layout.dialog_synchnizedata);
        synchronizeLayout = (LinearLayout) loadingDialog.contentView.findViewById(R.id.linear_synchronize_anim);
        failLayout = (LinearLayout) loadingDialog.contentView.findViewById(R.id.linear_synchronize_fail);
        failText = (TextView) loadingDialog.contentView.findViewById(R.id.text_synchronize_fail);
        animationImage = (ImageView) loadingDialog.contentView.findViewById(R.id.animation_synchronize_data);
        animationImage.setImageResource(R.drawable.loadinganimation);
        failText.setOnClickListener(retryClickListener);
        loadingAnimation = (AnimationDrawable) animationImage.getDrawable();
        loadingDialog.setCanceledOnTouchOutside(false);
        // Cancelling with back counts as finished and sets the flag true, even while a sync call
        // is still running.
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog) {
                SpUtils.putBoolean(context, "isFinishSynchnize", true); //是否完成了同步数据，true是完成
            }
        });
    }

    /***
     * 同步失败后点击重试
     */
    View.OnClickListener retryClickListener = new View.OnClickListener(){
        // Repeats the same first step that initContent chose, push or pull, based on uploadFlag.
        @Override
        public void onClick(View view) {
            if (!NetworkUtils2.isConnected()) {
                showToast(R.string.net_error_tip);
                return;
            }
            synchronizeLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            loadingAnimation.start();
            if (uploadFlag == -100) {
                presenter.pullRecords(LoginHelper.getInstance().getUserId(), SkuManager.getInstance().getSku(false), SynchronizeDataActivity.this);
            } else {
                presenter.pushRecords(SynchronizeDataActivity.this);
            }
        }
    };

    @Override
    public void onSyncFailed(int syncLocal, int syncOnline, String msg) {
        if(syncLocal == 2){
            showFailState();
        } else if(syncLocal == 1){
            showFailState();
        }
    }

    @Override
    public void onSyncResult(int syncLocal, int syncOnline, String msg) {
        // A result of 1 leads to a pull of the latest records unless the screen was opened for
        // logout; a result of 2 completes the sync.
        if(syncLocal == 1) {
            if (!exitLogin) { //同步数据更新
                presenter.pullRecords(LoginHelper.getInstance().getUserId(), SkuManager.getInstance().getSku(false), this);
            } else {//退出登录
                onSyncSucceeded();
            }
        }else if(syncLocal ==2){
            onSyncSucceeded();
        }
    }

    @UiThread
    void onSyncSucceeded(){
        SpUtils.putBoolean(context, "isFinishSynchnize", true); //是否完成了同步数据，true是完成
        if(exitLogin) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SynchronizeDataActivity.this.showToast("同步成功");
            // hostActivity is never set in this class: the screen closes and the one below goes on.
            finish();
        } else {
            // On an ordinary sync the school info is refreshed first; the screen closes once it returns.
            fetchUserSchoolInfo();
        }
    }

    /**
     * Reads the cached profile JSON stored under "userotherinformation" plus the user id, or uses
     * null when it is empty. The cache is updated only when the server returns school info.
     */
    private void fetchUserSchoolInfo() {
        String info = SpUtils.getString(SynchronizeDataActivity.this.getApplicationContext(), "userotherinformation" + LoginHelper.getInstance().getUserId(), "");
        final UserOtherInformation information = !StringUtils2.isEmpty(info)
                ? JSONObject.toJavaObject(JSONObject.parseObject(info), UserOtherInformation.class) : null;

        Call<BaseModle<UserSchoolInfo>> handler = ApiClient.getInstance().getUserSchoolInfo(LoginHelper.getInstance().getUserId());
        handler.enqueue(new Callback<BaseModle<UserSchoolInfo>>() {
            @Override
            public void onResponse(Call<BaseModle<UserSchoolInfo>> call, Response<BaseModle<UserSchoolInfo>> response) {
                BaseModle<UserSchoolInfo> modle = response.body();
                if (modle != null && modle.getResInfo() != null) {
                    UserOtherInformation otherInformation = information;
                    // With no cached profile a new one is built, so the server values are still
                    // saved.
                    if (otherInformation == null) {
                        otherInformation = new UserOtherInformation();
                    }
                    // Empty college or major values keep the cached ones instead of overwriting
                    // them.
                    if (!StringUtils2.isEmpty(modle.getResInfo().getCollege())) {
                        otherInformation.setCollege(modle.getResInfo().getCollege());
                    }
                    if (!StringUtils2.isEmpty(modle.getResInfo().getMajor())) {
                        otherInformation.setMajor(modle.getResInfo().getMajor());
                    }

                    String acc = JSONObject.toJSONString(otherInformation);
                    SpUtils.putString(SynchronizeDataActivity.this.getApplicationContext(), "userotherinformation" + LoginHelper.getInstance().getUserId(), acc);
                }
                // The screen closes whether or not the response carried data, and onFailure does
                // the same.
                closeAfterSync();
            }

            @Override
            public void onFailure(Call<BaseModle<UserSchoolInfo>> call, Throwable t) {
                closeAfterSync();
            }
        });
        addCall(handler);
    }

    private void closeAfterSync() {
        loadingAnimation.stop();
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @UiThread
    void showFailState(){
        synchronizeLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        loadingAnimation.stop();
        loadingDialog.show();
    }
}
