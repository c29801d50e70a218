/*
 * Sorts the pop-up queue in place so PuwManager can take its head as the next one to show.
 */
package com.evdanix.puwmanager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 弹窗队列排序
 */
public class PuwSorter {

    /**
     * Ascending priority, so 500 sorts before 3000; Collections.sort is stable, so equal
     * priorities keep their queue order.
     */
    public void sortByPriority(List<ManagedPuw> duiaManagedPuws) {
        Collections.sort(duiaManagedPuws, new Comparator<ManagedPuw>() {
            @Override
            public int compare(ManagedPuw a, ManagedPuw b) {
                return a.priority == b.priority ? 0 : a.priority > b.priority ? 1 : -1;
            }
        });
    }

    /**
     * Groups by display-space value first (ANY_WHERE 1, HOME_PAGE 2, HOME_FRAGMENT 3), then by
     * ascending priority; only the sign of each returned number matters.
     */
    public void sortByDisplaySpace(List<ManagedPuw> duiaManagedPuws) {
        Collections.sort(duiaManagedPuws, new Comparator<ManagedPuw>() {
            @Override
            public int compare(ManagedPuw a, ManagedPuw b) {
                int displaySpaceDifference = a.displaySpace.getValue() - b.displaySpace.getValue();
                int priorityDifference = a.priority - b.priority;
                if (displaySpaceDifference != 0) {
                    return displaySpaceDifference > 0 ? 3 : -1;
                }
                if (priorityDifference != 0) {
                    return priorityDifference > 0 ? 2 : -2;
                } else return 1;
            }
        });
    }
}
