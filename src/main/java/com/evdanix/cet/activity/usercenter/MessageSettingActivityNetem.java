/*
 * Shows a message-settings screen with only two switches, reply push and important notices, plus a
 * back button. configImmersionBar loads both values into the boolean fields and sets each
 * ImageView's selected state. onSettingClick flips the clicked value, stores it and calls
 * SdkInitializer.setupPushTags so the push tags follow the change. Reply push can only be changed
 * while logged in.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.duiba.base_core.global.config.PushHelper;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import abtest.AbTestManager;

import app.helper.SharedPrefsHelper;

import app.push.SdkInitializer;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description：消息设置
 */
@EActivity(R.layout.activity_messagesetting_netem)
public class MessageSettingActivityNetem extends BaseActivity {
    /**
     * Current switch values, seeded by configImmersionBar and flipped on each click; they must be
     * loaded before the first click is handled.
     */
    private boolean mReplyPushChangeTag = false;
    private boolean mNormalPushChangeTag = false;
    @ViewById(R.id.img_action_back)
    RelativeLayout mBackLayout;
    @ViewById(R.id.textview_action_title)
    TextView mTitleTextView;

    @ViewById(R.id.iv_luntan_module)
    ImageView mReplyLayout;
    @ViewById(R.id.iv_importantnotify)
    ImageView mNoticeLayout;

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void onResumeExtra() {
    }

    @Override
    public void initContent() {
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
    }


    @Click({R.id.img_action_back, R.id.iv_luntan_module,
            R.id.iv_importantnotify})
    void onSettingClick(View view) {
        switch (view.getId()) {
            case R.id.img_action_back:
                finish();
                break;
            case R.id.iv_importantnotify:
                // The analytics event is sent on every click, with the A/B group tag appended to
                // the event name.
                MobclickAgent.onEvent(getApplicationContext(), "zztzkg_" + AbTestManager.getInstance().getGroupTag(true));
                if (mNormalPushChangeTag) {
                    mNoticeLayout.setSelected(false);
                    mNormalPushChangeTag = false;
                } else {
                    mNoticeLayout.setSelected(true);
                    mNormalPushChangeTag = true;
                }
                // Saved synchronously, and only then are the push tags refreshed.
                SharedPrefsHelper.putBooleanSync(appContext, "importantnotify",
                        mNormalPushChangeTag);
                SdkInitializer.setupPushTags(getApplicationContext());
                break;
            case R.id.iv_luntan_module:
                MobclickAgent.onEvent(getApplicationContext(), "huifuwode_" + AbTestManager.getInstance().getGroupTag(true));
                // When logged out, the event above is still recorded, but a toast is shown and the
                // value is not flipped.
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    mReplyPushChangeTag = !mReplyPushChangeTag;
                    // The reply value is kept in PushHelper, which is also where
                    // configImmersionBar reads it back.
                    PushHelper.Companion.setIS_RECEIVER_TOPIC_REPLY_PUSH(mReplyPushChangeTag);
                    SdkInitializer.setupPushTags(getApplicationContext());
                    mReplyLayout.setSelected(mReplyPushChangeTag);
                } else {
                    showToast("您还未登录,暂时不能设置此功能");
                }
                break;
            // Any other view id is ignored.
            default:
                break;
        }
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void configImmersionBar() {
        mTitleTextView.setText("消息设置");
        // Logged-out users always see reply push as off, whatever PushHelper holds.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            mReplyPushChangeTag = PushHelper.Companion.getIS_RECEIVER_TOPIC_REPLY_PUSH();
        } else {
            mReplyPushChangeTag = false;
        }
        // Important notices default to on when never stored, independent of login state.
        mNormalPushChangeTag = SharedPrefsHelper.getBoolean(appContext,
                "importantnotify", true);
        mReplyLayout.setSelected(mReplyPushChangeTag);
        mNoticeLayout.setSelected(mNormalPushChangeTag);
    }
}
