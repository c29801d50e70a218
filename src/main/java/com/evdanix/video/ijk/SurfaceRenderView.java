/*
 * Wraps a SurfaceView so the player can draw into it. A SurfaceHolder callback keeps the live
 * surface in shared fields (holder, created flag, format and size) and passes each create, change
 * and destroy event to every registered RenderCallback, each time in a new Holder.
 * addRenderCallback replays the current state to a listener that registers late, so registering
 * after the surface exists still yields the created and changed calls. Video size, sample aspect
 * and rotation are stored and turned by onMeasure into a size that fits the space given.
 */
package com.evdanix.video.ijk;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** IRenderView on a SurfaceView: lays itself out to the video's size and aspect, hands its holder to the player. */
public class SurfaceRenderView extends SurfaceView implements IRenderView {
    private int videoWidth, videoHeight, sarNum, sarDen, rotation, aspectRatio;
    /**
     * A concurrent map used as a set, with each callback mapped to itself, so registering twice
     * keeps one entry and callbacks can be added or removed while an event loop walks the keys.
     */
    private final Map<RenderCallback, Object> callbacks = new ConcurrentHashMap<>();
    private SurfaceHolder surfaceHolder;
    private boolean created;
    private int format, width, height;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                created = true;
                // On creation format and size reset to 0 and listeners get 0 by 0; the real
                // dimensions come with the surfaceChanged that follows.
                format = 0;
                width = 0;
                height = 0;
                for (RenderCallback c : callbacks.keySet()) c.onSurfaceCreated(new Holder(holder), 0, 0);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int f, int w, int h) {
                surfaceHolder = holder;
                format = f;
                width = w;
                height = h;
                for (RenderCallback c : callbacks.keySet()) c.onSurfaceChanged(new Holder(holder), f, w, h);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Cleared so that addRenderCallback replays nothing once the surface is gone.
                surfaceHolder = null;
                created = false;
                for (RenderCallback c : callbacks.keySet()) c.onSurfaceDestroyed(new Holder(holder));
            }
        });
    }

    /**
     * Binds one SurfaceHolder to a player; bindToMediaPlayer ignores a null player.
     */
    private class Holder implements RenderHolder {
        private final SurfaceHolder holder;

        Holder(SurfaceHolder holder) {
            this.holder = holder;
        }

        @NonNull
        @Override
        public IRenderView getRenderView() {
            return SurfaceRenderView.this;
        }

        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            if (mp != null) mp.setDisplay(holder);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        // Always true, and hasFixedSize returns the same, because setVideoSize fixes the holder's
        // buffer to the video size.
        return true;
    }

    @Override
    public boolean hasFixedSize() {
        return shouldWaitForResize();
    }

    @Override
    public void setVideoSize(int w, int h) {
        // Non-positive sizes are ignored and the last good size is kept; e.g. 0 by 0 before the
        // stream reports a size leaves the layout as it was.
        if (w > 0 && h > 0) {
            videoWidth = w;
            videoHeight = h;
            getHolder().setFixedSize(w, h);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int num, int den) {
        if (num > 0 && den > 0) {
            sarNum = num;
            sarDen = den;
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // Only stored, with no layout requested, so the 90/270 swap in onMeasure applies from the
        // next layout pass.
        rotation = degree;
    }

    @Override
    public void setAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    @Override
    public void addRenderCallback(@NonNull RenderCallback callback) {
        callbacks.put(callback, callback);
        // Replays state to a late listener: created only while the surface exists, changed only
        // once a size has been reported.
        if (surfaceHolder != null) {
            if (created) callback.onSurfaceCreated(new Holder(surfaceHolder), width, height);
            if (width > 0 || height > 0) callback.onSurfaceChanged(new Holder(surfaceHolder), format, width, height);
        }
    }

    @Override
    public void removeRenderCallback(@NonNull RenderCallback callback) {
        callbacks.remove(callback);
    }

    /** fits the video (with its sample aspect, turned by 90/270) into the space given, keeping its aspect */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no video size yet, getDefaultSize returns the spec's size in AT_MOST and EXACTLY
        // modes, so the view fills the space given.
        int w = getDefaultSize(videoWidth, widthMeasureSpec);
        int h = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int vw = videoWidth, vh = videoHeight;
            // The sample aspect stretches the width: a 720 by 576 frame with 16:15 gives vw = 720
            // * 16 / 15 = 768.
            if (sarNum > 0 && sarDen > 0) vw = vw * sarNum / sarDen;
            if (rotation == 90 || rotation == 270) {
                int t = vw; vw = vh; vh = t;
            }
            int availW = MeasureSpec.getSize(widthMeasureSpec), availH = MeasureSpec.getSize(heightMeasureSpec);
            if (availW > 0 && availH > 0) {
                // Compares vw/vh with availW/availH by cross-multiplying in long, with no division
                // and no overflow; e.g. 1280x720 in 1080x1920 gives 1280*1920 > 1080*720, so w =
                // 1080 and h = 1080*720/1280 = 607.
                if ((long) vw * availH > (long) availW * vh) {
                    w = availW;
                    h = (int) ((long) availW * vh / vw);
                } else {
                    // A video as tall as the space or taller fills the height: 720x1280 in
                    // 1920x1080 gives h = 1080 and w = 1080*720/1280 = 607.
                    h = availH;
                    w = (int) ((long) availH * vw / vh);
                }
            }
        }
        setMeasuredDimension(w, h);
    }
}
