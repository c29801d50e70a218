package app.util3;

import app.config.BuildEnvironment;

/**
 * Settings of the live-lesson list, set once at start: whether lessons can be booked
 * (subscribed) from the list, and which list it shows (list type and first page).
 */
public final class LiveSubscribeHelper {

    private static boolean subscribeEnabled;
    private static int listType;
    private static int listPage;

    private LiveSubscribeHelper() {
    }

    public static void setSubscribeEnabled(boolean enabled) {
        subscribeEnabled = enabled;
    }

    /**
     * The list type set at start, which the live-list requests send as the sku.
     */
    public static int getKey() {
        return listType;
    }

    public static void setListSource(int type, int page) {
        listType = type;
        listPage = page;
    }

    public static boolean isSubscribed() {
        return subscribeEnabled;
    }

    /** The build's environment name ("test", "rdtest" or "release") that picks the live hosts. */
    public static String getEnvironment() {
        return BuildEnvironment.INSTANCE.getEnvName();
    }

    /** Hears how booking a live lesson went: success, or its new status. */
    public interface LiveSubscribeCallback {
        void onSuccess();

        void onStatusChanged(int status);
    }
}
