/*
 * Offline-download menu. AndroidAnnotations binds the four views, and initContent sets the title
 * and subscribes to click streams on them. The class-cache entry pauses any playing VoicePlayer
 * audio and starts the offline cache for a logged-in user, or opens login otherwise. The video
 * entry logs an analytics event tagged with the A/B group, pauses audio and opens the video cache.
 * The back entry finishes the activity.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.module_frame.offline.OfflineFrameHelper;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import app.rx.ClickObserver;

import app.helper.AppRouter;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import io.reactivex.disposables.Disposable;

import app.timer.VoicePlayer;

import abtest.AbTestManager;

import rxview.RxViewClicks;

@EActivity(R.layout.activity_offline)
public class OffLineActivity extends BaseActivity {
    @ViewById(R.id.tv_offline_banji)
    TextView banjiText;

    @ViewById(R.id.tv_offlienvedio)
    TextView videoText;//离线下载视频

    @ViewById(R.id.textview_action_title)
    TextView titleText;

    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;


    /**
     * Must run after the annotated views are bound, since each stream is built on one of them. The
     * class-cache and back streams react to every click, while the video stream is throttled.
     */
    private void bindClicks() {
        //离线班级
        RxViewClicks.clicks(banjiText).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    // Audio is paused only when a player exists and is playing, so isPlaying is
                    // never called on a null player.
                    if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()){
                        VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                    }
                    OfflineFrameHelper.getInstance().startOfflineCache();
                } else {
                    AppRouter.openLoginOther(OffLineActivity.this);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
            }
        });
        //返回
        RxViewClicks.clicks(backLayout).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                finish();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
            }
        });
        //离线缓存视频
        RxViewClicks.clicks(videoText).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                // The event id is "wdlixian_" followed by the group name from AbTestManager, and
                // it is logged before the login check, so every click that passes the throttle is
                // counted.
                MobclickAgent.onEvent(OffLineActivity.this,
                        "wdlixian_" + AbTestManager.getInstance().getGroupName(true));
                if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()){
                    VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                }
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    AppRouter.openVideoCache(OffLineActivity.this);
                } else {
                    AppRouter.openVideoCache(OffLineActivity.this);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
            }
        });
    }
    /**
     * Sets the title, then binds the click streams. Both steps touch bound views, so this must run
     * after injection.
     */
    @Override
    public void initContent() {
        titleText.setText("离线下载");
        bindClicks();
    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void configImmersionBar() {

    }
}
