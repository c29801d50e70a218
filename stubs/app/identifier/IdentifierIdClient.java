// Stand-in for the phone maker's device identifier service client: that service is not on this host, so it is never enabled and gives no id; a change notice is only logged.
package app.identifier;

import android.content.Context;
import android.util.Log;

public final class IdentifierIdClient {
    private static IdentifierIdClient instance;

    private IdentifierIdClient() {
    }

    public static synchronized IdentifierIdClient getInstance(Context context) {
        if (instance == null) {
            instance = new IdentifierIdClient();
        }
        return instance;
    }

    public boolean isEnabled() {
        return false;
    }

    public String getId() {
        return null;
    }

    /** Called by IdentifierIdObserver when the service's id of this kind changed. */
    public void notifyChanged(int identifierId, String key) {
        Log.d("IdentifierIdClient", "identifier " + identifierId + " changed: " + key);
    }
}
