package com.evdanix.video.view;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evdanix.video.R;

import app.util2.SpUtils;

/**
 * The cached-video player's share invitation (video_pop_forceshare): close dismisses it, share
 * dismisses it and runs the screen's own share (its share button). "lastShow" keeps when it was
 * last shown (-1 once a share went through), as the online player's share popup does.
 */
public class SharePopupWindow extends PopupWindow {

    private final Activity activity;
    private final Handler handler;

    public SharePopupWindow(Activity activity, Handler handler) {
        super(LayoutInflater.from(activity).inflate(R.layout.video_pop_forceshare, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.handler = handler;
        View content = getContentView();
        content.findViewById(R.id.rl_close).setOnClickListener(v -> dismiss());
        content.findViewById(R.id.ll_share).setOnClickListener(v -> {
            dismiss();
            View share = activity.findViewById(R.id.iv_videoshare);
            if (share != null) {
                share.performClick();
            }
        });
        // Closed either way: the screen's share button comes back (message 3 of its handler).
        setOnDismissListener(() -> handler.sendEmptyMessage(3));
    }

    /** Called before each showing: notes the time, unless a share already went through (-1). */
    public void refresh() {
        if (SpUtils.getLong(activity, "lastShow", 0L) != -1L) {
            SpUtils.putLong(activity, "lastShow", System.currentTimeMillis());
        }
    }
}
