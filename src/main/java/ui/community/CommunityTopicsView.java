/*
 * View contract that receives a topic list with a vhType, plus TaskCallback's methods.
 */
package ui.community;

import com.evdanix.community.entity.HomePageTopicsBean;

import java.util.List;

import app.progress2.TaskCallback;

public interface CommunityTopicsView extends TaskCallback {

    void showTopics(List<HomePageTopicsBean> data, int vhType);
}
