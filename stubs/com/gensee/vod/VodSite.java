// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; no Gensee site can be reached: init and every lookup report failure to the callbacks.
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;

import java.util.List;

public class VodSite {
    public static final int ERR_DOMAIN = -100;
    public static final int ERR_UN_NET = -107;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final Context context;
    private OnVodListener listener;

    public VodSite(Context context) {
        this.context = context;
    }

    /**
     * Unlike the SDK, which initialises against the site, this only posts a failure (ERR_UN_NET)
     * to the main thread.
     */
    public static void init(Context context, final OnTaskRet ret) {
        if (ret == null) return;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                ret.onTaskRet(false, ERR_UN_NET, "service unavailable");
            }
        });
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(InitParam param) {
        reportError();
    }

    public void getVodDetail(String vodId) {
        reportError();
    }

    /**
     * Lookups never succeed here: each posts onVodErr(ERR_UN_NET), or nothing without a listener.
     */
    private void reportError() {
        final OnVodListener l = listener;
        if (l == null) return;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                l.onVodErr(ERR_UN_NET);
            }
        });
    }

    public interface OnVodListener {
        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObj);

        void onVodErr(int errCode);

        void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more);

        void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more);
    }
}
