/*
 * Content observer that forwards each change notification to an IdentifierIdClient with the id and
 * key it was built with, and logs an error when it was built without a client.
 */
package app.identifier;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierIdObserver extends ContentObserver {

    private IdentifierIdClient identifierClient;
    private int identifierId;
    private String key;

    public IdentifierIdObserver(IdentifierIdClient identifierClient, int identifierId, String key) {
        // With a null Handler, onChange runs directly on the thread that delivers the
        // notification.
        super(null);
        this.identifierClient = identifierClient;
        this.identifierId = identifierId;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (identifierClient != null) {
            identifierClient.notifyChanged(identifierId, key);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }
}
