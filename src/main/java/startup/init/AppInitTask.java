/*
 * Hook that a startup step implements to run during application creation.
 */
package startup.init;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

public interface AppInitTask {
    void onAppCreate(@NotNull Application application);
}
