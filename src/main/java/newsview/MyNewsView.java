package newsview;

import com.evdanix.cyleria.entity.MyNewsBean;

import java.util.List;

/** The class-message list as MyNewsPresenter sees it. */
public interface MyNewsView {
    /** A page of messages (empty/null: no more). */
    void showNewsList(List<MyNewsBean> list);

    /** The list was cleared. */
    void showEmpty();

    /** All messages were marked read. */
    void markAllRead();

    /** A page request ended. */
    void finishRefresh();
}
