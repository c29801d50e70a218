/*
 * Wraps five community-service requests on a topic and hands each String result or failure to a
 * caller-supplied MVPModelCallbacks. Each method obtains the service from
 * ServiceGenerator.getBBSService, applies the shared RxSchedulers transformer and subscribes a
 * BaseObserver; its error and exception hooks run the base handling before forwarding to the
 * callback. The calls share no state and the constructor keeps nothing from its Context, so
 * requests are independent and may overlap.
 */
package app.bbs;

import android.content.Context;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.community.api.CommunityService;

public class BbsPostModel {
    public BbsPostModel(Context context) {

    }

    /**
     * Sends deleteTopic with topic id first, then user id and action, the reverse of
     * BbsCountModel's user-then-topic order; both are longs, so a swap would compile and send the
     * wrong ids.
     */
    public void loadPostDetail(long mTitleId, long userId, int action, final MVPModelCallbacks callback) {
        ServiceGenerator.getBBSService(CommunityService.class).deleteTopic(mTitleId, userId, action)
                .compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onError(Throwable e) {
                // Base handling runs before the caller's onError; every override in this class
                // follows that order.
                super.onError(e);
                callback.onError(e);
            }

            @Override
            protected void onException(BaseModel baseBean) {
                super.onException(baseBean);
                callback.onException(baseBean);
            }
        });
    }

    /**
     * Sends forbidDiscuss with topic id, user id and action; the String reply is relayed without
     * inspection.
     */
    public void loadPostList(long mTitleId, long userId, int action, final MVPModelCallbacks callback) {
        ServiceGenerator.getBBSService(CommunityService.class).forbidDiscuss(mTitleId, userId, action)
                .compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }

            @Override
            protected void onException(BaseModel baseBean) {
                super.onException(baseBean);
                callback.onException(baseBean);
            }
        });
    }

    /**
     * Sends publishReply with topic id, user id, reId, state, wzcontent, name and parenId in
     * exactly this order; several of these are long, so reordering them still compiles but sends
     * mismatched values.
     */
    public void submitPost(long mTitleId, long mUserId, long reId, int state, String wzcontent, String name, long parenId, final MVPModelCallbacks callback) {
        ServiceGenerator.getBBSService(CommunityService.class).publishReply(mTitleId, mUserId, reId, state, wzcontent, name,parenId).compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }

            @Override
            protected void onException(BaseModel baseBean) {
                super.onException(baseBean);
                callback.onException(baseBean);
            }
        });
    }

    /**
     * Sends openDiscuss using the same topic, user, action order as loadPostList.
     */
    public void loadTopicInfo(long mTitleId, long mUserId, int action, final MVPModelCallbacks callback) {
        ServiceGenerator.getBBSService(CommunityService.class).openDiscuss(mTitleId, mUserId, action).compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }

            @Override
            protected void onException(BaseModel baseBean) {
                super.onException(baseBean);
                callback.onException(baseBean);
            }
        });
    }

    /**
     * Sends praiseTopic with topic id, user id and action, forwarding the String result untouched.
     */
    public void loadNotice(long mTitleId, long mUserId, int action, final MVPModelCallbacks callback) {
        ServiceGenerator.getBBSService(CommunityService.class).praiseTopic(mTitleId, mUserId, action).compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>() {

            @Override
            protected void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }

            @Override
            protected void onException(BaseModel baseBean) {
                super.onException(baseBean);
                callback.onException(baseBean);
            }
        });
    }
}
