package app.community.model;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.community.api.CommunityService;

/**
 * The requests of a community post's detail page (its author's or a manager's actions): each sends
 * one community request and hands success, error and server-side exception to the callback.
 */
public class CommunityModel {
    public CommunityModel(Context context) {
    }

    public void deleteTopic(long topicId, long userId, int userType, MVPModelCallbacks<String> callback) {
        BaseObserver.forward(service().deleteTopic(topicId, userId, userType), callback);
    }

    /** Deletes the question added last to a post (bbs id, question reply id). */
    public void deleteAnswer(long bbsId, long replyId, long userId, int userType, MVPModelCallbacks<String> callback) {
        BaseObserver.forward(service().deleteAnswer(bbsId, replyId, userId, userType), callback);
    }

    /** Closes the post to replies. */
    public void forbidDiscuss(long topicId, long userId, int userType, MVPModelCallbacks<String> callback) {
        BaseObserver.forward(service().forbidDiscuss(topicId, userId, userType), callback);
    }

    /** Opens the post to replies again. */
    public void openDiscuss(long topicId, long userId, int userType, MVPModelCallbacks<String> callback) {
        BaseObserver.forward(service().openDiscuss(topicId, userId, userType), callback);
    }

    public void getTopicDetail(long topicId, long userId, int userType, MVPModelCallbacks<HomePageTopicsBean> callback) {
        BaseObserver.forward(service().getTopicDetail(topicId, userId, userType), callback);
    }

    private static CommunityService service() {
        return ServiceGenerator.getBBSService(CommunityService.class);
    }

}
