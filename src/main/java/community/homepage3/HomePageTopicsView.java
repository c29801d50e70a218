/*
 * Screen contract that receives home-page topic rows and their total count, on top of
 * TaskCallback.
 */
package community.homepage3;

import com.evdanix.community.entity.HomePageTopicsBean;

import java.util.List;

import app.progress2.TaskCallback;

public interface HomePageTopicsView extends TaskCallback {
    void showTopics(List<HomePageTopicsBean> rows, int totleCount);
}
