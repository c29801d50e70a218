/*
 * View callback that receives home page topic beans with a class type, in addition to what
 * TaskCallback already defines.
 */
package app.homepage.view;

import com.evdanix.community.entity.HomePageTopicsBean;

import java.util.List;

import app.progress2.TaskCallback;

public interface HomePageTopicsView extends TaskCallback {

    /**
     * 展示首页话题
     */
    void showHomePageTopics(List<HomePageTopicsBean> responseBean, int classType);

}
