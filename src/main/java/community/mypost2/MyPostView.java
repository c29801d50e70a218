/*
 * Callbacks for a screen showing posts and same-question entries, with separate hooks for a model
 * error, an error, a failure and an exception.
 */
package community.mypost2;

import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

public interface MyPostView {
    void showModelError(BaseModel model);

    void showPosts(List<MyPostBean> posts);

    void showSameQuestions(List<MySameQuestionBean> questions);

    void onError(Throwable error);

    void onFailure(Throwable error);

    void onException(BaseModel data);
}
