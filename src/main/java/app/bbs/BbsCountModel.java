/*
 * Sends three community-service requests for a user and topic and relays each outcome to a
 * caller-supplied MVPModelCallbacks. Every method gets the service from
 * ServiceGenerator.getBBSService, applies the shared RxSchedulers transformer, and subscribes a
 * BaseObserver whose success, error and exception hooks all forward to that one callback. No state
 * is kept between calls, so they can run in any order and may overlap.
 */
package app.bbs;

import android.content.Context;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.community.api.CommunityService;

public class BbsCountModel {
    public BbsCountModel(Context context) {
    }

    /**
     * Issues askSameQuestion with user, action, topic id and page number in that order; the
     * server's Integer result reaches callback.onSuccess unchanged.
     */
    public void loadCount(long userId, int action, long mTitleId, int pageNum, final MVPModelCallbacks callback) {
        ServiceGenerator.getBBSService(CommunityService.class)
                .askSameQuestion(userId, action, mTitleId, pageNum).compose(RxSchedulers.<Integer>compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's own error handling runs first, then the same Throwable is
                        // forwarded; the exception hook below keeps that order too.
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
     * Calls collectTopic with user, topic id and action, an order unlike loadCount's user, action,
     * topic id, so arguments must not be copied across positionally; the String result is handed
     * back as-is.
     */
    public void loadPostCount(long userId, long mTitleId, int action, final MVPModelCallbacks callback) {
        ServiceGenerator.getBBSService(CommunityService.class).collectTopic(userId, mTitleId, action).compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>() {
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
     * Calls cancelCollectTopic with the same argument order as loadPostCount and forwards its
     * String result unchanged.
     */
    public void loadFollowState(long userId, long mTitleId, int action, final MVPModelCallbacks callback) {
        ServiceGenerator.getBBSService(CommunityService.class).cancelCollectTopic(userId, mTitleId, action).compose(RxSchedulers.<String>compose()).subscribe(new BaseObserver<String>() {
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
