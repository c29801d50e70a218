/*
 * Fetches one page of the current user's replies from the BBS community service and reports the
 * outcome through MVPModelCallbacks.
 */
package app.community.reply;

import app.community.api.CommunityService;

import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

/**
 * 我的回复 Model
 */
public class MyReplyModel {

    /**
     * lastId, userId, pageNum and pageSize go to getMyReplies unchanged, and the request is
     * composed with RxSchedulers.compose(). The result arrives asynchronously, so callbacks must
     * be non-null when any of its three methods fires.
     */
    public void loadMyReplies(long lastId, long userId, int pageNum, int pageSize, final MVPModelCallbacks<List<MyReplyBean>> callbacks) {
        CommunityService service = ServiceGenerator.getBBSService(CommunityService.class);
        service.getMyReplies(lastId, userId, pageNum, pageSize).compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<MyReplyBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The base observer's own handling runs before the caller is told of the
                        // failure.
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel response) {
                        // Runs the base handling first, then passes the same response to
                        // callbacks.onException.
                        super.onException(response);
                        callbacks.onException(response);
                    }

                    @Override
                    protected void onSuccess(List<MyReplyBean> data) {
                        callbacks.onSuccess(data);
                    }
                });
    }
}
