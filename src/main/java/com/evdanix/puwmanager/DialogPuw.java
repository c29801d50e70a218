package com.evdanix.puwmanager;

import android.app.Dialog;

/**
 * A queued popup that is a Dialog.
 */
public class DialogPuw extends ManagedPuw {
    public Dialog dialog;
}
