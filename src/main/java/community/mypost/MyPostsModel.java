/*
 * Fetches a user's community posts and their same-question entries from the BBS service built by
 * ServiceGenerator. Each call applies RxSchedulers.compose() and subscribes a BaseObserver that
 * forwards the outcome to the caller's MVPModelCallbacks. Thrown errors go to onError, responses
 * passed to onException go there, and the list goes to onSuccess. The class keeps no state, so
 * calls can overlap and each reports only to its own callback.
 */
package community.mypost;

import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.community.api.CommunityService;

import java.util.List;

public class MyPostsModel {

    /**
     * The arguments go unchanged to CommunityService.getMyTopics in the same order; page and
     * pageSize are not checked here.
     */
    public void loadMyPosts(long userId, int status, long type, int page, final int pageSize, final MVPModelCallbacks<List<MyPostBean>> callback) {
        ServiceGenerator.getBBSService(CommunityService.class)
                .getMyTopics(userId, status, type, page, pageSize)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<MyPostBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // super runs first, so BaseObserver's own error handling happens before
                        // the caller is told.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // As in onError, BaseObserver handles the failed model before the caller's
                        // callback sees it.
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    protected void onSuccess(List<MyPostBean> list) {
                        callback.onSuccess(list);
                    }
                });
    }

    /**
     * userId, postId and from go unchanged to getMySameQuestions; the observer follows the same
     * forwarding rules as loadMyPosts.
     */
    public void loadMySameQuestions(long userId, long postId, int from, final MVPModelCallbacks<List<MySameQuestionBean>> callback) {
        ServiceGenerator.getBBSService(CommunityService.class)
                .getMySameQuestions(userId, postId, from)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<MySameQuestionBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    protected void onSuccess(List<MySameQuestionBean> list) {
                        callback.onSuccess(list);
                    }
                });
    }
}
