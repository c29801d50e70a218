package topic.list;

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;

import java.util.List;

import base.MessageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

/**
 * 帖子列表View
 */

public interface TopicListView extends MessageView {
    void addDisposable(@NotNull Disposable d);

    /**
     * Passes the folder id back with the list, which may be null.
     */
    /** a page of topics came (type = how it was asked: first load, refresh or more) */
    void onDataLoaded(int type, @Nullable List<TopicGeneral> list);

    /** the topic at position was deleted */
    void onItemDeleted(int position);

    void finishRefresh();

    void finishLoadMore();
}
