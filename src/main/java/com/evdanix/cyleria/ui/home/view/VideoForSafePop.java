package com.evdanix.cyleria.ui.home.view;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.VideoView;

/**
 * The insurance agreement's explanation video, shown under the title bar: the platform player
 * plays the page's video; when it ends (or fails) the window closes, which tells the page that
 * the video was watched.
 */
public class VideoForSafePop extends PopupWindow {
    private final VideoView videoView;

    public VideoForSafePop(Context context, String url) {
        super(context);
        videoView = new VideoView(context);
        setContentView(videoView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(context.getResources().getDisplayMetrics().widthPixels * 9 / 16);
        setOutsideTouchable(false);
        setFocusable(false);
        videoView.setVideoURI(Uri.parse(url));
        videoView.setOnCompletionListener(mp -> dismiss());
        videoView.setOnErrorListener((mp, what, extra) -> {
            dismiss();
            return true;
        });
        videoView.start();
    }

    public void play() {
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void dismiss() {
        videoView.stopPlayback();
        super.dismiss();
    }
}
