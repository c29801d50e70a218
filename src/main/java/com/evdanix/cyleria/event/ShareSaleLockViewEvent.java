package com.evdanix.cyleria.event;

import com.evdanix.cyleria.entity.ClassShortInfo;

/**
 * EventBus message: the class facts were loaded, so the pages can show or hide the share-to-unlock
 * view.
 */
public class ShareSaleLockViewEvent {
    private final ClassShortInfo classDateInfo;

    public ShareSaleLockViewEvent(ClassShortInfo classDateInfo) {
        this.classDateInfo = classDateInfo;
    }

    public ClassShortInfo getClassDateInfo() {
        return classDateInfo;
    }
}
