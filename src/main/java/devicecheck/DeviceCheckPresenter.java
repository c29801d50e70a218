package devicecheck;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of the device-check flow (its start screen and the check itself), so that the
 * flow can be closed as a whole when the check is done.
 */
public class DeviceCheckPresenter {

    private static final DeviceCheckPresenter INSTANCE = new DeviceCheckPresenter();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static DeviceCheckPresenter getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /** Closes every screen of the flow that is still open. */
    public void finishAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
