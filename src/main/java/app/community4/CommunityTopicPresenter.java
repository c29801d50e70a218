/*
 * Turns community topic and question requests into calls on BbsTopicApi and passes the results to
 * a QuestionListCallback view. Each load method builds its own MVPModelCallbacks, so requests are
 * independent and results arrive in whatever order the API answers them. The two question loads
 * handle results the same way and differ only in whether a board id is sent.
 */
package app.community4;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

import community.bbs.BbsTopicApi;
import community.question.QuestionListCallback;

public class CommunityTopicPresenter {

    /**
     * Created once per presenter; every request goes through this one API instance.
     */
    private BbsTopicApi model;
    private QuestionListCallback view;

    public CommunityTopicPresenter(QuestionListCallback view) {
        this.view = view;
        this.model = new BbsTopicApi();
    }

    /**
     * Asks for home-page topics for a class, paged by timeStamp and pageSize; a successful result
     * goes to onTopicsLoaded.
     */
    public void loadTopic(long classId, long timeStamp, int pageSize) {
        model.getHomePageTopics(classId, timeStamp, pageSize, new MVPModelCallbacks<HomePageTopicsBean>() {
            @Override
            public void onSuccess(HomePageTopicsBean data) {
                view.onTopicsLoaded(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel error) {

            }
        });
    }

    /**
     * The questions within one board (bbs id); loadQuestions asks without one.
     */
    public void loadBoardQuestions(long typeId, int typeFlag, int categoryId, int size, int bbsId) {
        // Success, error and exception each map one-to-one onto the view's matching callbacks.
        model.getQuestionTiesPage(typeId, typeFlag, categoryId, size, bbsId, new MVPModelCallbacks<List<QuestionTieBean>>() {
            @Override
            public void onSuccess(List<QuestionTieBean> tieBeans) {
                view.onQuestionsLoaded(tieBeans);
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onException(BaseModel error) {
                view.onException(error);
            }
        });
    }


    /**
     * Same handling as loadBoardQuestions, but calls getQuestionTies, which takes no bbs id.
     */
    public void loadQuestions(long typeId, int typeFlag, int categoryId, int size) {
        model.getQuestionTies(typeId, typeFlag, categoryId, size, new MVPModelCallbacks<List<QuestionTieBean>>() {
            @Override
            public void onSuccess(List<QuestionTieBean> tieBeans) {
                view.onQuestionsLoaded(tieBeans);
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onException(BaseModel error) {
                view.onException(error);
            }
        });
    }

}
