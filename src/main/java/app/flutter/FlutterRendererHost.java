package app.flutter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface FlutterRendererHost {
    /**
     * Attaches this host to the given {@link FlutterRenderer}.
     */
    void attachTo(@NonNull FlutterRenderer flutterRenderer);

    /**
     * Detaches this host from its {@link FlutterRenderer}.
     */
    void detach();

    /**
     * Pauses rendering without detaching from the renderer.
     */
    void pause();

    /**
     * Returns null when no renderer is attached.
     */
    @Nullable
    FlutterRenderer getAttachedRenderer();
}
