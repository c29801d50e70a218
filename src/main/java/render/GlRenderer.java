/*
 * Interface for an OpenGL renderer fed raw frames. configureFrame sets pixel format, size,
 * rotation and mirroring, and submitFrame passes frame bytes. runOnRenderThread runs work on the
 * render thread, and release ends its use.
 */
package render;

import android.graphics.SurfaceTexture;

import javax.microedition.khronos.egl.EGLContext;

public interface GlRenderer {
    EGLContext getGLContext();

    void setRendMirror(int mirror);

    void setSurfaceTextureListener(TextureListener textureListener);

    void setRendMode(int rendMode);

    void runOnRenderThread(Runnable r);

    SurfaceTexture getSurfaceTexture();

    void configureFrame(int pixelFormatHw, boolean useTextureOes, int frameWidth, int frameHeight,
                        int frameRotation, boolean frameMirror);

    void submitFrame(byte[] frame);

    void setEnabled(boolean setEnabled);

    void release();

    void setFrameOrientation(int rotation, boolean mirror);
}
