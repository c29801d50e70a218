package homepageview;

import com.evdanix.community.entity.HomePageTopicsBean;

import java.util.List;

import app.progress2.TaskCallback;

/**
 * The question-and-answer list of a class forum, as HomePageTopicsPresenter (community.homepage2)
 * drives it: onProgress(1 list, 2 empty, 3 offline with nothing cached), onResult(noMore) ends a
 * load-more, onComplete() a refresh.
 */
public interface HomePageTopicsView extends TaskCallback {
    /** loadType 2 (load-more) appends the rows; any other replaces the list. */
    void onDataLoaded(List<HomePageTopicsBean> list, int loadType);
}
