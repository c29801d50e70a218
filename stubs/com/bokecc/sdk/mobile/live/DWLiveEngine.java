// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the SDK's start-up holder.
package com.bokecc.sdk.mobile.live;

import android.content.Context;

public class DWLiveEngine {
    private static DWLiveEngine instance;
    private final Context context;
    private final boolean useHttps;
    private static boolean databaseEnabled = true;

    private DWLiveEngine(Context context, boolean useHttps) {
        this.context = context;
        this.useHttps = useHttps;
    }

    public static synchronized void init(Context context, boolean useHttps) {
        if (instance == null) instance = new DWLiveEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context, useHttps);
    }

    public static synchronized DWLiveEngine getInstance() {
        return instance;
    }

    public static void disableDatabase() {
        databaseEnabled = false;
    }

    public Context getContext() {
        return context;
    }
}
