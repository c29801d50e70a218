package com.evdanix.puwmanager;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A queued popup that is a PopupWindow, shown in the centre over its anchor view.
 */
public class PopupWindowPuw extends ManagedPuw {
    public View anchorView;
    public PopupWindow popupWindow;
}
