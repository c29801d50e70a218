package com.evdanix.video.ijk;

import android.view.View;

import androidx.annotation.NonNull;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** A view the video player draws into; it reports its surface through RenderCallback. */
public interface IRenderView {

    View getView();

    /** true while the surface has a size of its own that must first follow the video size */
    boolean shouldWaitForResize();

    boolean hasFixedSize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(@NonNull RenderCallback callback);

    void removeRenderCallback(@NonNull RenderCallback callback);

    interface RenderHolder {

        @NonNull
        IRenderView getRenderView();

        void bindToMediaPlayer(IMediaPlayer mp);
    }

    interface RenderCallback {

        void onSurfaceCreated(@NonNull RenderHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull RenderHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull RenderHolder holder);
    }
}
