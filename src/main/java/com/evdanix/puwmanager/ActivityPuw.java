package com.evdanix.puwmanager;

import android.content.Context;
import android.content.Intent;

/**
 * A queued popup that is a screen of its own, started with its intent.
 */
public class ActivityPuw extends ManagedPuw {
    public Context context;
    public Intent intent;
}
