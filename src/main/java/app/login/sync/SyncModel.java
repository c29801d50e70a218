/*
 * Declares the network operations behind the sync screen: two status lookups, one submission, and
 * onDestroy to release pending requests.
 */
package app.login.sync;

import com.evdanix.tool_core.net.MVPModelCallbacks;

public interface SyncModel {
    void fetchSyncStatus(long userId, MVPModelCallbacks<Boolean> callbacks);

    void fetchDateStatus(long userId, MVPModelCallbacks<Boolean> callbacks);

    void submitSync(long userId, String syncValue, MVPModelCallbacks<String> callbacks);

    void onDestroy();
}
