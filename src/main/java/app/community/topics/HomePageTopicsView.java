/*
 * View contract for showing a list of home page topics.
 */
package app.community.topics;

import com.evdanix.community.entity.HomePageTopicsBean;

import java.util.List;

public interface HomePageTopicsView {

    void showTopics(List<HomePageTopicsBean> list);
}
