package com.evdanix.puwmanager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A queued popup that is a DialogFragment, shown with its tag through the given FragmentManager
 * (or the top activity's, for popups that may show anywhere).
 */
public class DialogFragmentPuw extends ManagedPuw {
    public FragmentManager fragmentManager;
    public DialogFragment dialogFragment;
    public String fragmentTag;
}
