package com.evdanix.cet.activity.placement_test;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lidroid.xutils.util.ToastUtil;

import io.reactivex.functions.Consumer;

/** The account line of the lead page: puts the official account's name on the clipboard, as openWechat does. */
final class CopyTextClickConsumer implements Consumer<Object> {
    private final LeadAttentionActivity activity;

    CopyTextClickConsumer(LeadAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", "sample_account"));
        ToastUtil.showToast(activity, "微信公众号已经在您手机的剪贴板中");
    }
}
