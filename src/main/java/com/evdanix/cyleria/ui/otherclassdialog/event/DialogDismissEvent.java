package com.evdanix.cyleria.ui.otherclassdialog.event;

/**
 * Asks the other-classes dialog to close (a class in it was chosen).
 */
public class DialogDismissEvent {
}
