/*
 * Callback for a question list load, with separate results for the question list and for home page
 * topics. It has two failure paths: a thrown error and an exception carried in a BaseModel.
 */
package community.question;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

public interface QuestionListCallback {
    void onQuestionsLoaded(List<QuestionTieBean> questions);

    void onError(Throwable e);

    void onException(BaseModel model);

    void onTopicsLoaded(HomePageTopicsBean homePageTopicsBean);
}
