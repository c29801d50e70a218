package app.util;

import android.content.Context;

import app.util2.ApplicationHolder;

/**
 * The application context, for code that has no Context at hand.
 */
public class ContextProvider {

    public static Context getContext() {
        return ApplicationHolder.getApplication();
    }
}
