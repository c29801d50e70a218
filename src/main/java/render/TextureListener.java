/*
 * Callbacks for a surface texture's creation and destruction, frame bytes with their texture
 * matrix, and per-frame texture processing that returns an int.
 */
package render;

import android.graphics.SurfaceTexture;

public interface TextureListener {

    void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture);

    void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture);

    void onFrameAvailable(byte[] frame, float[] texMatrix);

    int processFrame(int texture, float[] matrix);

}
