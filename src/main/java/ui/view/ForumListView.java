/*
 * View contract for forum search that shows results or an empty state and exposes its ForumListRV,
 * plus BaseCallback's methods.
 */
package ui.view;

import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;

import java.util.List;

public interface ForumListView extends BaseCallback {

    void showSearchResults(List<LabelLunTanHomeSearch> list);

    void showEmpty();

    ForumListRV getForumList();
}
