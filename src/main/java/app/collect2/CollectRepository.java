/*
 * Loads a page of collected items from the community BBS service and passes the outcome to an
 * MVPModelCallbacks.
 */
package app.collect2;

import com.evdanix.community.entity.CollectBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import app.community.api.CommunityService;

public class CollectRepository {

    public CollectRepository() {
    }

    public void fetchCollects(int page, int size, long userId, int lessonId,
            MVPModelCallbacks<List<CollectBean>> callback) {
        // Each call builds its own service and subscription and keeps nothing, so separate calls
        // do not affect each other.
        CommunityService service = ServiceGenerator.getBBSService(CommunityService.class);
        service.getCollects(page, size, userId, lessonId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<CollectBean>>() {
                    // Errors and non-success responses run the BaseObserver handling first and are
                    // then forwarded; successes skip the superclass and go straight to the
                    // callback.
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override protected void onException(BaseModel value) {
                        super.onException(value);
                        callback.onException(value);
                    }

                    @Override protected void onSuccess(List<CollectBean> collectBeen) {
                        callback.onSuccess(collectBeen);
                    }
                });
    }
}
