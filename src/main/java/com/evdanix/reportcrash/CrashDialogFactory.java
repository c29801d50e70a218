package com.evdanix.reportcrash;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Dialogs of the crash report screen: it has none of its own, so each id gets the default.
 */
final class CrashDialogFactory {

    private CrashDialogFactory() {
    }

    static Dialog create(MainActivity activity, int id, Bundle args) {
        return activity.superOnCreateDialog(id, args);
    }
}
