/*
 * Receives a list of home-page topic beans with a count, on top of TaskCallback.
 */
package homepage;

import app.progress2.TaskCallback;

import com.evdanix.community.entity.HomePageTopicsBean;

import java.util.List;

public interface HomePageTopicsView extends TaskCallback {
    void showTopics(List<HomePageTopicsBean> topics, int count);
}
