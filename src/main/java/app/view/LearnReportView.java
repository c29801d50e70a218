package app.view;

import java.util.HashMap;
import java.util.List;

/**
 * One record tab of a class's learning report (LearnReportFragment; index 0 course, 1 homework,
 * 2 video, 3 question bank) as its presenter fills it.
 */
public interface LearnReportView {

    /** A page of records: the first page replaces the list, later ones (isLoadMore) are appended. */
    void showRecordList(List<Object> list, int page, boolean noMoreData, boolean isLoadMore);

    /** The section titles floating over the list, by the position of each section's first record. */
    void showTipMap(HashMap<Integer, String> map);

    void showNetError();

    /** The tab has no records. */
    void emptyView();
}
