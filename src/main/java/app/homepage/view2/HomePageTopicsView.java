/*
 * View contract for a single home page topic: it receives the topic count, bean and id, and a
 * model exception, on top of ViewCallback.
 */
package app.homepage.view2;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.BaseModel;

import app.progress2.ViewCallback;

public interface HomePageTopicsView extends ViewCallback {
    void showTopicCount(long count);

    void showTopicBean(HomePageTopicsBean bean);

    void showTopicId(long TopicId);

    void onException(BaseModel baseModel);
}
