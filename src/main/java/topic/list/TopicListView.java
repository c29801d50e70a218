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
    void showTopicList(int folderId, @Nullable List<? extends TopicGeneral> list);

    void showStatus(int status);

    void finishRefresh();

    void finishLoadMore();
}
