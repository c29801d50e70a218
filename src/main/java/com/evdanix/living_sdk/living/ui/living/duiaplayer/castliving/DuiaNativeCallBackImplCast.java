/*
 * Adapts callbacks from the cast live SDK layer (the DockingCastOtherCallBack superclass, which it
 * registers itself with) into actions for the player. Most callbacks are forwarded one-to-one to
 * the player's native-method interface. Toasts and errors become EventBus messages, mic changes
 * become local toasts, an error also closes the hosting Activity, and a joining user's id is
 * written to shared preferences. The context must be an Activity for the error path.
 */
package com.evdanix.living_sdk.living.ui.living.duiaplayer.castliving;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.living_sdk.core.util.ToastUtil;
import com.evdanix.living_sdk.living.ui.duiamsg.EventDuiaLivingStatusMsg;
import com.evdanix.living_sdk.living.ui.duiamsg.EventDuiaSDKMsg;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaNativeInterface;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.living.util.LivingUtils;
import com.gensee.routine.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class DuiaNativeCallBackImplCast extends DockingCastOtherCallBack implements DuiaNativeInterface {
    private   DuiaPlayerInterface.IPlyerNativeMethodInterface duiaPlyerNative;
    private   Context                                         context;

    public DuiaNativeCallBackImplCast(Context context, DuiaPlayerInterface.IPlyerNativeMethodInterface duiaPlyerNative) {
        this.context = context;
        this.duiaPlyerNative = duiaPlyerNative;
        // Both fields are assigned before the object registers itself, so every forwarding method
        // has its context and player target as soon as the superclass can call back.
        setDuiaNativeInterface(this);
    }

    @Override
    public void toast(String msg) {
        // The text is not shown here: it is posted as an EventDuiaSDKMsg with code 14, and an
        // EventBus subscriber decides how to display it.
        EventBus.getDefault().post(new EventDuiaSDKMsg(14, msg));
    }

    @Override
    public void duiaMicNotify(int msgInt) {
        // Mic notices are dropped while offline. Only 1 (joined the mic) and 2 (left the mic)
        // produce a toast, and any other value is ignored. Exceptions thrown by the toast are
        // swallowed.
        if (!LivingUtils.hasNetWorkConection(context)) return;
        if (msgInt == 1) {
            try {
                ToastUtil.showToast("已上麦");
            } catch (Exception e) {
            }
        } else if (msgInt == 2) {
            try {
                ToastUtil.showToast("已下麦");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void duiaInviteAck(int invite, boolean isAccept) {
        duiaPlyerNative.playerInviteAck(invite, isAccept);
    }

    @Override
    public void duiaPublicMsg(String str_duiaPublicMsg) {
        duiaPlyerNative.playerPublicMsg(str_duiaPublicMsg);
    }

    @Override
    public void duiaPPTExist() {
        duiaPlyerNative.playerPPTExist();
    }

    @Override
    public void duiaAudioLevel(int msg) {
        duiaPlyerNative.playerAudioLevel(msg);
    }

    @Override
    public void duiaVideoEnd() {
        duiaPlyerNative.playerVideoEnd();
    }

    @Override
    public void duiaVideoBegin() {
        // The SDK's video-begin event is mapped to playerVideoExist, and video end to
        // playerVideoEnd above.
        duiaPlyerNative.playerVideoExist();
    }

    @Override
    public void duiaLeave() {
        // Leaving the room releases the player, while joining starts it with the flag false.
        duiaPlyerNative.playerRelease();
    }

    @Override
    public void duiaJoin() {
        duiaPlyerNative.playerStart(false);
    }

    @Override
    public void duiaError(int msg) {
        // Posts status 2002 carrying the SDK's error code, then closes the screen. The cast throws
        // ClassCastException if the context is not an Activity.
        EventBus.getDefault().post(new EventDuiaLivingStatusMsg(2002, "faile", msg));
        if (((Activity) context) != null) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void duiaUserJoin(UserInfo userInfo) {
        // The id is stored under JOIN_ROOM_USER_ID in the "cet-setting" file, so each join
        // overwrites the previous user's id. commit writes synchronously on the calling thread.
        SharedPreferences cet_setting = context.getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = cet_setting.edit();
        edit.putLong("JOIN_ROOM_USER_ID", userInfo.getUserId());
        edit.commit();
    }

    @Override
    public void zmgx(boolean isCan) {
        // Passed straight through with the same name and flag to the player interface.
        duiaPlyerNative.zmgx(isCan);
    }

}
