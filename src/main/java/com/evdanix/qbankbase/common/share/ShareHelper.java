package com.evdanix.qbankbase.common.share;

import android.content.Context;
import android.view.View;

import app.qbank.share.ShareCallback;
import app.qbank.share.ViewImageSaver;

/**
 * Shares an off-screen view by saving it as an image (app.qbank.share.ViewImageSaver) and tells the
 * listener where it went, or that it failed.
 */
public class ShareHelper implements ShareCallback {
    private final MockRankListener listener;
    private final ViewImageSaver saver;

    public ShareHelper(Context context, MockRankListener listener) {
        this.listener = listener;
        this.saver = new ViewImageSaver(context, this);
    }

    public void shareView(View view, String fileName) {
        saver.saveViewImage(view, fileName);
    }

    @Override
    public void onSuccess(String url) {
        listener.showTip("图片已保存到" + url);
    }

    @Override
    public void onError() {
        listener.showTip("图片保存失败");
    }
}
