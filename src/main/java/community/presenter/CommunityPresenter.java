/*
 * Turns topic management actions into calls on a CommunityModel and routes each result to the
 * HomePageTopicsView. The actions are deleting a topic or an added question, closing or reopening
 * replies, and loading a topic's detail. Transport errors are ignored in every call. Server
 * exceptions show their state info as a message, filtered by state, except in getTopicDetail,
 * which forwards the whole model to the view.
 */
package community.presenter;

import android.content.Context;

import app.community.model.CommunityModel;
import app.community.presenter.CommunityActionPresenter;
import app.homepage.view2.HomePageTopicsView;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

public class CommunityPresenter extends CommunityActionPresenter {
    /**
     * Typed as HomePageTopicsView so that topic-specific callbacks such as showTopicBean and
     * showTopicId can be called.
     */
    private HomePageTopicsView view;
    /**
     * A separate CommunityModel, created per presenter from the constructor's context.
     */
    private CommunityModel model2;

    public CommunityPresenter(Context context, HomePageTopicsView view) {
        super(context, view);
        this.view = view;
        model2 = new CommunityModel(context);
    }

    /**
     * position is handed back unchanged to onPageChanged on success.
     */
    public void deleteTopic(long topicId, long userId, int userType, final int position) {
        model2.deleteTopic(topicId, userId, userType, new MVPModelCallbacks() {

            @Override
            public void onSuccess(Object m) {
                view.onPageChanged(position);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel model) {
                // Only state 203 shows its message; other states and transport errors leave the
                // view untouched.
                if (model.getState() == 203) {
                    view.onMessage(model.getStateInfo());
                }
            }
        });
    }

    /**
     * Deletes the question added last to the post. Success ends with onFinish on the view (the page
     * reloads), and state 203 shows the server message.
     */
    public void deleteAddQuestion(long bbsId, long questionId, long userId, int userType) {

        // Goes through the model's deleteAnswer with the post and question ids.
        model2.deleteAnswer(bbsId, questionId, userId, userType, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String m) {
                view.onFinish();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel model) {
                if (model.getState() == 203) {
                    view.onMessage(model.getStateInfo());
                }
            }
        });
    }

    public void disableReply(long limitId, long topicId, int subjectId) {
        model2.forbidDiscuss(limitId, topicId, subjectId, new MVPModelCallbacks() {
            @Override
            public void onException(BaseModel model) {
                // Every state except -1 shows its state info.
                if (model.getState() != -1) {
                    view.onMessage(model.getStateInfo());
                }
            }

            @Override
            public void onSuccess(Object model) {

                // Reports the limitId this was called with, not a value from the response.
                view.showTopicId(limitId);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


    public void getTopicDetail(long topicId, long userId, int pageSize) {
        model2.getTopicDetail(topicId, userId, pageSize, new MVPModelCallbacks<HomePageTopicsBean>() {
            @Override
            public void onSuccess(HomePageTopicsBean model) {
                view.showTopicBean(model);
            }

            @Override
            public void onException(BaseModel model) {
                // Forwarded whatever the state, unlike the filtered handling in the other calls.
                view.onException(model);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public void enableReply(long topicId, long userId, int subjectId) {
        model2.openDiscuss(topicId, userId, subjectId, new MVPModelCallbacks() {
            @Override
            public void onException(BaseModel model) {
                if (model.getState() != -1) {
                    view.onMessage(model.getStateInfo());
                }
            }

            @Override
            public void onSuccess(Object model) {
                // Reports the topicId argument back; the response payload is not read.
                view.showTopicCount(topicId);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
