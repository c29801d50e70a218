/*
 * An immutable message that pairs the tapped class with the tag of the dialog page it came from.
 * OtherClassListAdapter posts it when a row is tapped.
 */
package com.evdanix.cyleria.ui.otherclassdialog.event;

import com.evdanix.cyleria.entity.OtherClassBean;

/**
 * A class tapped in a page (pageTag) of the other-classes dialog.
 */
public class ClassItemSelectedEvent {
    private final int pageTag;
    private final OtherClassBean otherClassBean;

    public ClassItemSelectedEvent(int pageTag, OtherClassBean otherClassBean) {
        this.pageTag = pageTag;
        this.otherClassBean = otherClassBean;
    }

    public int getPageTag() {
        return pageTag;
    }

    public OtherClassBean getOtherClassBean() {
        return otherClassBean;
    }
}
