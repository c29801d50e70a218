package com.evdanix.cet.view.web;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.evdanix.cet.entity.CommandShare;

import org.greenrobot.eventbus.EventBus;

/**
 * Hears how a goods share asked for by the no-login web page ended: a finished share reloads the
 * page (CommandShare), a failed one is told to the user.
 */
class ShareResultListener implements PlatformActionListener {

    private final WebviewNologinActivity activity;
    private final String shareId;
    private final String type;

    ShareResultListener(WebviewNologinActivity activity, String shareId, String type) {
        this.activity = activity;
        this.shareId = shareId;
        this.type = type;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        EventBus.getDefault().post(new CommandShare());
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        activity.showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
