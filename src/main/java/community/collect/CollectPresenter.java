/*
 * Loads collected items through a CollectRepository and passes the outcome to the CollectCallback
 * given at construction. A list goes to onCollectSuccess; failures go to onError or onException.
 */
package community.collect;

import com.evdanix.community.entity.CollectBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

import app.collect2.CollectRepository;
import app.collect3.CollectCallback;

public class CollectPresenter {

    private CollectCallback view;
    private CollectRepository model;

    public CollectPresenter(CollectCallback page) {
        this.view = page;
        // Each presenter creates and owns its own repository.
        model = new CollectRepository();
    }

    public void loadCollects(int currentPage, int cartegory, long skuId, int classId) {
        // All four arguments go to the repository unchanged. Each repository outcome maps to
        // exactly one view call, made on whatever thread the repository reports on.
        model.fetchCollects(currentPage, cartegory, skuId, classId, new MVPModelCallbacks<List<CollectBean>>() {
            @Override
            public void onSuccess(List<CollectBean> t) {
                view.onCollectSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onException(BaseModel result) {
                view.onException(result);
            }
        });
    }

}
