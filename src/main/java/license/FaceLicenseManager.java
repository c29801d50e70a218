package license;

import android.content.Context;
import android.util.Log;

import com.megvii.livenessdetection.LivenessLicenseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the face-check (liveness) licence for this device from the licence server, for the licence
 * handlers registered with it. The liveness SDK and its licence server are not available here
 * (com.megvii is a stand-in), so no licence is ever granted: takeLicense answers false and the handlers
 * stay unlicensed.
 */
public class FaceLicenseManager {
    private static final String TAG = "FaceLicenseManager";

    private final List<LivenessLicenseManager> managers = new ArrayList<>();

    public FaceLicenseManager(Context context) {
    }

    public void registerLicenseManager(LivenessLicenseManager manager) {
        if (manager != null) {
            managers.add(manager);
        }
    }

    /**
     * Asks for the licence of the registered handlers for the device uuid; true when granted.
     */
    public boolean takeLicense(String uuid) {
        Log.w(TAG, "no licence server: licence refused for " + managers.size() + " handler(s)");
        return false;
    }
}
