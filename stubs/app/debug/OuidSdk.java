// Stand-in for the phone maker's open device id (OUID) service: that service is not on this host, so it is never supported and gives no id.
package app.debug;

import android.content.Context;

public final class OuidSdk {
    private OuidSdk() {
    }

    public static final class Holder {
        public static final OuidSdk INSTANCE = new OuidSdk();

        private Holder() {
        }
    }

    public boolean isSupported(Context context) {
        return false;
    }

    /** The id of the given kind ("OUID" ...); null, as no id service answers here. */
    public String getId(Context context, String kind) {
        return null;
    }
}
