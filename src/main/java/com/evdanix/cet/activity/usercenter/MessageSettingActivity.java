/*
 * Shows a message-settings screen with five on/off switches and a back button, where each switch
 * is an ImageView whose selected state mirrors a stored boolean. configImmersionBar reads every
 * value and sets the switches; onSettingClick flips the clicked one, writes it back, and for the
 * reply, important-notice and word-rank switches calls SdkInitializer.setupPushTags after the
 * change. Those three keep their current value in boolean fields, while the word-notify and
 * AI-recommend switches reread their stored value on each click. The reply and word-rank switches
 * can only be changed while logged in; otherwise a toast is shown and the switch is left as it is.
 */
package com.evdanix.cet.activity.usercenter;

import app.util.SpUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.duiba.base_core.global.config.PushHelper;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import event.AiRecommendEvent;

import app.helper.SharedPrefsHelper;

import abtest.AbTestManager;

import app.push.SdkInitializer;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * Description：消息设置
 */
@EActivity(R.layout.activity_messagesetting)
public class MessageSettingActivity extends BaseActivity {
    /**
     * Current values of the reply, important-notice and word-rank switches; configImmersionBar
     * seeds them and onSettingClick flips them, so a click relies on them having been loaded
     * first.
     */
    private boolean mReplyPushChangeTag = false;
    private boolean mNormalPushChangeTag = false;
    private boolean mWordRankPushTag = false;

    @ViewById(R.id.img_action_back)
    RelativeLayout mBackLayout;
    @ViewById(R.id.textview_action_title)
    TextView mTitleTextView;

    @ViewById(R.id.iv_luntan_module)
    ImageView mReplyLayout;
    @ViewById(R.id.iv_importantnotify)
    ImageView mNoticeLayout;
    @ViewById(R.id.iv_words_rank_switch)
    ImageView mWordsRankSwitch;
    @ViewById(R.id.word_notify_iv)
    ImageView mWordsNotifySwitch;
    @ViewById(R.id.ai_recommend_switch)
    ImageView mAiClose;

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
            R.id.iv_importantnotify, R.id.iv_words_rank_switch, R.id.word_notify_iv,R.id.ai_recommend_switch})
    void onSettingClick(View view) {
        switch (view.getId()) {
            case R.id.img_action_back:
                finish();
                break;
            case R.id.ai_recommend_switch:
                // The stored flag means "closed", so the switch shows the opposite of it. After
                // this click the stored value becomes !close and the switch shows close; e.g.
                // close=false stores true and shows unselected.
                boolean close = SPUtils.getInstance().getBoolean("close_ai_recommend");
                mAiClose.setSelected(close);
                SPUtils.getInstance().put("close_ai_recommend", !close);
                // Posted only after the new value is stored.
                EventBus.getDefault().post(new AiRecommendEvent());
                break;
            case R.id.iv_importantnotify:
                // The analytics event name carries the A/B group tag, so each group is counted
                // separately.
                MobclickAgent.onEvent(getApplicationContext(), "zztzkg_" + AbTestManager.getInstance().getGroupTag(true));
                if (mNormalPushChangeTag) {
                    mNoticeLayout.setSelected(false);
                    mNormalPushChangeTag = false;
                } else {
                    mNoticeLayout.setSelected(true);
                    mNormalPushChangeTag = true;
                }
                // The new value is saved synchronously before setupPushTags is called, so it is
                // stored by the time the push tags are refreshed.
                SharedPrefsHelper.putBooleanSync(appContext, "importantnotify",
                        mNormalPushChangeTag);
                SdkInitializer.setupPushTags(getApplicationContext());
                break;
            case R.id.iv_luntan_module:
                MobclickAgent.onEvent(getApplicationContext(), "huifuwode_" + AbTestManager.getInstance().getGroupTag(true));
                // When logged out, the analytics event above has already been sent, but the reply
                // value and switch stay unchanged.
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    mReplyPushChangeTag = !mReplyPushChangeTag;
                    // The reply value lives in PushHelper rather than a local preference;
                    // configImmersionBar reads it back from there.
                    PushHelper.Companion.setIS_RECEIVER_TOPIC_REPLY_PUSH(mReplyPushChangeTag);
                    SdkInitializer.setupPushTags(getApplicationContext());
                    mReplyLayout.setSelected(mReplyPushChangeTag);
                } else {
                    showToast("您还未登录,暂时不能设置此功能");
                }
                break;
            case R.id.iv_words_rank_switch: {
                // Unlike the reply switch, the login check comes before the analytics event, so
                // nothing is sent when logged out; return leaves the method at once.
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    showToast(getString(R.string.cet_please_login));
                    return;
                }
                MobclickAgent.onEvent(getApplicationContext(), "wordsRank_" + AbTestManager.getInstance().getGroupTag(true));
                if (mWordRankPushTag) {
                    mWordsRankSwitch.setSelected(false);
                    mWordRankPushTag = false;
                } else {
                    mWordsRankSwitch.setSelected(true);
                    mWordRankPushTag = true;
                }
                SharedPrefsHelper.putBooleanSync(appContext, "wordsRankPush",
                        mWordRankPushTag);
                SdkInitializer.setupPushTags(getApplicationContext());
                break;
            }
            case R.id.word_notify_iv: {
                // Defaults to true when never stored; a click stores and shows the inverse, so the
                // first click on a fresh install turns it off.
                boolean selected = SpUtils.getBoolean(getApplicationContext(), "receive_word_notify", true);
                mWordsNotifySwitch.setSelected(!selected);
                SpUtils.putBoolean(getApplicationContext(), "receive_word_notify", !selected);
                break;
            }
        }
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void configImmersionBar() {
        mTitleTextView.setText("消息设置");
        // Logged-in users get the reply value from PushHelper, and word-rank push defaults to on.
        // Logged-out users always see reply off, and word-rank defaults to off if it was never
        // stored.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            mReplyPushChangeTag = PushHelper.Companion.getIS_RECEIVER_TOPIC_REPLY_PUSH();
            mWordRankPushTag = SharedPrefsHelper.getBoolean(appContext,
                    "wordsRankPush", true);
        } else {
            mReplyPushChangeTag = false;
            mWordRankPushTag = SharedPrefsHelper.getBoolean(appContext,
                    "wordsRankPush", false);
        }
        // Important notices default to on whether or not the user is logged in.
        mNormalPushChangeTag = SharedPrefsHelper.getBoolean(appContext,
                "importantnotify", true);
        mReplyLayout.setSelected(mReplyPushChangeTag);
        mNoticeLayout.setSelected(mNormalPushChangeTag);
        mWordsRankSwitch.setSelected(mWordRankPushTag);
        boolean selected = SpUtils.getBoolean(getApplicationContext(), "receive_word_notify", true);
        mWordsNotifySwitch.setSelected(selected);
        // SPUtils.getBoolean returns false for a missing key, so the switch starts selected until
        // the user turns recommendations off.
        boolean close = SPUtils.getInstance().getBoolean("close_ai_recommend");
        mAiClose.setSelected(!close);
    }
}
