/*
 * Calls a live-class screen takes to show counts, an empty state, open classes and video records,
 * to toggle share loading, and to show a dialog of live items.
 */
package live;

import com.evdanix.tool_core.entity.OpenClassesEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播视图
 */

public interface LiveView {
    void showCount(int count);
    void showEmpty();
    void finishView();
    void refresh();
    void showOpenClasses(List<OpenClassesEntity> liveList);
    void showShareLoading();
    void hideShareLoading();
    void showRecords(List<Object> videoRecordList);
    void showLivingRedDialog(ArrayList<String> livingRedList);
}
