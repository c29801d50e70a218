/*
 * Wraps three forum requests on CommunityService. Each method gets the service from
 * ServiceGenerator, applies RxSchedulers.compose() and subscribes a BaseObserver that forwards
 * success, error and exception results to the caller's MVPModelCallbacks. Every call returns at
 * once, and its result arrives later through the callback. The class has no fields, so one
 * instance can serve any number of calls.
 */
package community.bbs;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import app.community.api.CommunityService;

public class BbsTopicApi {

    /**
     * Fetches topic details for an id, user and page. The callback is raw-typed, so onSuccess
     * receives the HomePageTopicsBean without a compile-time element type.
     */
    public void getHomePageTopics(long id, long userId, int page, final MVPModelCallbacks callback) {
        ServiceGenerator.getBBSService(CommunityService.class)
                .getTopicDetail(id, userId, page)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<HomePageTopicsBean>() {

                    @Override
                    protected void onSuccess(HomePageTopicsBean value) {
                        callback.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs before the caller's callback, so BaseObserver's own error
                        // handling always comes first.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel data) {
                        // Exceptions follow the same order: base handling first, then the
                        // callback.
                        super.onException(data);
                        callback.onException(data);
                    }
                });

    }

    /**
     * Fetches question posts for an id, language and user. pageSize is passed through as given,
     * and the list reaches the callback unchanged.
     */
    public void getQuestionTies(long id, int langId, int userId, int pageSize, final MVPModelCallbacks<List<QuestionTieBean>> callback) {
        ServiceGenerator.getBBSService(CommunityService.class)
                .getQuestionTies(id, langId, userId, pageSize)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<QuestionTieBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        // As in the other methods, base handling precedes the callback in both
                        // failure paths.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel data) {
                        super.onException(data);
                        callback.onException(data);
                    }

                    @Override
                    protected void onSuccess(List<QuestionTieBean> value) {
                        callback.onSuccess(value);
                    }
                });
    }

    /**
     * Works like getQuestionTies, but calls getQuestionTiesInBbs, which also takes a type value.
     */
    public void getQuestionTiesPage(long id, int langId, int userId, int pageSize, int type, final MVPModelCallbacks<List<QuestionTieBean>> callback) {
        ServiceGenerator.getBBSService(CommunityService.class)
                .getQuestionTiesInBbs(id, langId, userId, pageSize, type)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<QuestionTieBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel data) {
                        super.onException(data);
                        callback.onException(data);
                    }

                    @Override
                    protected void onSuccess(List<QuestionTieBean> value) {
                        callback.onSuccess(value);
                    }
                });
    }
}
