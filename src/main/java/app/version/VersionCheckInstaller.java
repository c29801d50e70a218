/*
 * Registers a HistoryActivityWatcher on the application, so every later activity resume passes
 * through it.
 */
package app.version;

import com.blankj.utilcode.util.Utils;

public class VersionCheckInstaller {

    public final void registerLifecycleCallbacks() {
        Utils.getApp().registerActivityLifecycleCallbacks(new HistoryActivityWatcher());
    }
}
