/*
 * Invitation screen that writes a bundled image to a file and shares that file to WeChat, WeChat
 * Moments, QQ or Qzone. initData2, called from onCreate, rewrites invitation_sdv.png in the
 * formats directory and stores its path in imagePath. initContent runs after the views are bound:
 * it hides the QQ and Qzone rows when the version name starts with 1.0.0 and attaches throttled
 * click handlers. Each handler passes imagePath to ShareHelper2 or shows a failure toast, and the
 * cancel view closes the screen.
 */
package com.evdanix.cet.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import io.reactivex.disposables.Disposable;

import app.rx.ClickObserver;

import app.helper.AppUtils2;
import app.helper.FileUtils;
import app.helper.ShareHelper2;
import app.helper.StringUtils2;

/**
 * 邀请好友
 */
@NBSInstrumented
@EActivity(R.layout.activity_invitation)
public class InvitationActivity extends BaseActivity {

    /**
     * These fields are assigned by InvitationActivity_.onViewChanged before initView, and
     * therefore before initContent, runs.
     */
    @ViewById(R.id.rl_wechat)
    RelativeLayout rlWechat;

    @ViewById(R.id.rl_wechatfreind)
    RelativeLayout rlWechatFriend;

    @ViewById(R.id.rl_qq)
    RelativeLayout rlQq;

    @ViewById(R.id.rl_qzone)
    RelativeLayout rlQzone;

    @ViewById(R.id.tv_cancle)
    TextView tvCancel;

    /**
     * Set at the end of initData2 and read only by the four share methods.
     */
    private String imagePath;

    private void bindClickListeners() {

        // throttleFirst lets the first click through and drops further clicks for 2000 ms, so a
        // double tap triggers the action once.
        RxView.clicks(tvCancel).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                finish();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The rl_wechat row shares to a chat, and the rl_wechatfreind row below shares to Moments.
        RxView.clicks(rlWechat).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                shareToWechat();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(rlWechatFriend).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                shareToWechatFriend();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(rlQq).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                shareToQq();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(rlQzone).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                shareToQzone();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void shareToQq() {
        // Only the path string is checked, not the file, so a path whose save failed still reaches
        // ShareHelper2.
        if (!StringUtils2.isEmptyString(imagePath)) {
            ShareHelper2.shareQq(this, imagePath);
        } else {
            showToast("图片获取失败");
        }
    }

    private void shareToQzone() {
        if (!StringUtils2.isEmptyString(imagePath)) {
            ShareHelper2.shareQzone(this, imagePath);
        } else {
            showToast("图片获取失败");
        }
    }

    private void shareToWechat() {
        if (!StringUtils2.isEmptyString(imagePath)) {
            ShareHelper2.shareWechat(InvitationActivity.this, imagePath);
        } else {
            showToast("图片获取失败");
        }
    }

    private void shareToWechatFriend() {
        if (!StringUtils2.isEmptyString(imagePath)) {
            ShareHelper2.shareWechatMoments(InvitationActivity.this, imagePath);
        } else {
            showToast("图片获取失败");
        }
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Both branches decode R.drawable.invitation_sdv and save it, and the else branch deletes
        // the old file first, so the image is rewritten on every create.
        if (!FileUtils.fileExists(this, "invitation_sdv.png")) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), R.drawable.invitation_sdv);
            FileUtils.saveBitmap(this, bitmap, "invitation_sdv");
            // The bitmap is recycled after saving because only the file is used afterwards; the
            // null check covers a failed decode.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } else {
            FileUtils.deleteDirectory(FileUtils.getFormatsDir(this) + "invitation_sdv.png");
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), R.drawable.invitation_sdv);
            FileUtils.saveBitmap(this, bitmap, "invitation_sdv");
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // Built the same way as the delete path and set whether or not the save succeeded.
        imagePath = FileUtils.getFormatsDir(this) + "invitation_sdv.png";
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void initContent() {
        String versionName = AppUtils2.getVersionName(this.getApplicationContext());
        // This is a prefix match: "1.0.0" and "1.0.05" both hide the two rows, while "1.0.1" keeps
        // them.
        if (versionName.startsWith("1.0.0")) {
            rlQq.setVisibility(View.GONE);
            rlQzone.setVisibility(View.GONE);
        }
        // Listeners are bound after the visibility change; the hidden rows still get handlers but
        // cannot be tapped while GONE.
        bindClickListeners();
    }

    @Override
    public void configImmersionBar() {
        // On SDK below 21, immersionBar is null and nothing is restyled. Otherwise this overrides
        // the base styling with a light font and cet_color25, then calls init again.
        if (null != immersionBar) {
            immersionBar
                    .statusBarDarkFont(false)
                    .statusBarColor(R.color.cet_color25)
                    .fitsSystemWindows(true)
                    .init();

        }
    }
}
