/*
 * Shows the audience count with a floating-heart animation from PeriscopeLayout. It keeps them in
 * step with the network and with EventDuiaSDKMsg events. Attaching registers the view on EventBus,
 * registers a connectivity receiver on the activity and starts the animation; detaching undoes all
 * three and destroys the animation. While attached, losing the network pauses the animation and
 * regaining it resumes it, and messages can add hearts, end the animation or change visibility.
 */
package com.evdanix.living_sdk.living.ui.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.living.ui.duiamsg.EventDuiaSDKMsg;
import com.evdanix.living_sdk.living.util.LivingUtils;
import com.evdanix.living_sdk.living.view.PeriscopeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DuiaSDKCountView extends RelativeLayout  {
    Activity activity;
    private PeriscopeLayout mPeriscopeLayout;

    private TextView li_renshu_txt;
    private RelativeLayout rl_renshu;
    private EventBus eventBus;
    /**
     * The Activity is kept because the network receiver is registered and unregistered through it.
     */
    public DuiaSDKCountView(Activity context) {
        super(context);
        this.activity = context;
        LayoutInflater.from(context).inflate(LivingResources.layout.duia_living_layout_countpeople, this);
        mPeriscopeLayout = (PeriscopeLayout) findViewById(LivingResources.id.periscope);
        li_renshu_txt = (TextView) findViewById(LivingResources.id.li_renshu_txt);
        rl_renshu = (RelativeLayout) findViewById(LivingResources.id.li_renshu);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        init();
        mPeriscopeLayout.startPlay(li_renshu_txt, false);
    }

    /**
     * Creates a new receiver on every attach; onDetachedFromWindow unregisters it through the same
     * field.
     */
    private void init() {
        ConnectivityManager manager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = manager.getActiveNetworkInfo();
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new NetRecevier();
        activity.registerReceiver(myReceiver, intentFilter);
    }

    public void pause() {
        mPeriscopeLayout.pausePlay();
    }

    public void resume() {
        mPeriscopeLayout.resumePlay();
    }


    /**
     * 调用此方法会停止心跳逐渐变细直到消失
     */
    @Deprecated
    public void end() {
        mPeriscopeLayout.stopPlay(li_renshu_txt);
    }
    /**
     *
     * 调用此方法会无动画直接移除爱心动画层
     */
    public void endVideo() {
        mPeriscopeLayout.reduce2over(true);
    }

    public void addHeart(int infoid) {
        mPeriscopeLayout.addHeart(infoid);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(eventBus != null){
            eventBus.unregister(this);
        }
        // Uses the activity that registered the receiver in init.
        if (myReceiver != null) {
            activity.unregisterReceiver(myReceiver);
        }
        if (mPeriscopeLayout != null) {
            mPeriscopeLayout.destroyPlay();
        }
    }

    /**
     * Type 11 carries either an Integer heart id to add or a Boolean that removes the heart layer
     * with no animation. The String check applies to messages of any type: "gone" and "visible"
     * set this view's visibility, and "hidePeople" hides only the count row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDuiaSDKMsg msg) {
        if (msg.getType() == 11) {
            if (msg.getNeed() instanceof Integer) {
                addHeart((Integer)msg.getNeed());
            }
            if (msg.getNeed() instanceof Boolean) {
                endVideo();
            }
        }
        if (msg.getNeed() instanceof String) {
            if (((String)msg.getNeed()).equals("gone")) {
                this.setVisibility(View.GONE);
            } else if(((String)msg.getNeed()).equals("visible")){
                this.setVisibility(View.VISIBLE);
            }else if (((String)msg.getNeed()).equals("hidePeople")) {
                rl_renshu.setVisibility(GONE);
            }
        }
    }

    /**
     * Checks the current connection on each connectivity broadcast instead of reading the intent
     * extras.
     */
    private class NetRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LivingUtils.hasNetWorkConection(context)) {
                mPeriscopeLayout.resumePlay();
            } else {
                mPeriscopeLayout.pausePlay();
            }
        }
    }
    private NetRecevier myReceiver;


}
