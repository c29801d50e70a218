package com.evdanix.cyleria.event;

/**
 * EventBus message: whether the class's lesson list has to be loaded again.
 */
public class RefreshCourseListEvent {
    private final boolean refreshCourseList;

    public RefreshCourseListEvent(boolean refreshCourseList) {
        this.refreshCourseList = refreshCourseList;
    }

    public boolean isRefreshCourseList() {
        return refreshCourseList;
    }
}
