/*
 * Callback contract for a download list: item click by position, deletion, finish.
 */
package com.evdanix.textdown.listener;

import java.util.List;

public interface CourseDowningLister<T> {
    void clickDowningUiClick(int position);
    void deletClick(List<T> list);
    void downloadFinsh();
}
