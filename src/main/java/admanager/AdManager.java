package admanager;

import adclick.AdClickEvent;

/**
 * Holds the app-wide ad click listener: a click that no screen handled itself goes to it
 * (the app routes it with AppRouter).
 */
public final class AdManager {

    /** Returns true when it has handled the click. */
    public interface OnAdClickListener {
        boolean onAdClick(AdClickEvent event);
    }

    public static final Companion Companion = new Companion();

    private static final AdManager INSTANCE = new AdManager();

    private volatile OnAdClickListener onAdClickListener;

    private AdManager() {
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        this.onAdClickListener = listener;
    }

    public OnAdClickListener getOnAdClickListener() {
        return onAdClickListener;
    }

    public static final class Companion {
        private Companion() {
        }

        public AdManager getInstance() {
            return INSTANCE;
        }
    }
}
