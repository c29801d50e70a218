package com.bokecc.room.ui.view.menu;

import data.model.RecordItem;

/**
 * The room's top menu; what the member list needs of it is the listener that the menu hands on to the list.
 */
public class MenuTopView {

    /** Told which member of the room's member list was clicked. */
    public interface OnUserListListener {
        void onUserClick(RecordItem user);
    }
}
