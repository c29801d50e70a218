/*
 * Drives a HomePageTopicsView from CommunityTopicsModel. loadCell shows topics already cached by
 * the model or reports the offline case. loadTopics fetches a page through the model and maps the
 * success, empty, error and exception outcomes onto the view's progress codes and callbacks,
 * switching on srckind. The model is built in the constructor from the same context used for the
 * network check.
 */
package app.topics;

import app.util2.NetworkUtils2;

import android.content.Context;

import app.community.presenter.CommunityPresenter;
import app.homepage.view.HomePageTopicsView;
import model.community.CommunityTopicsModel;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.ArrayList;
import java.util.List;

public class TopicsPresenter extends CommunityPresenter {
    private CommunityTopicsModel model;
    private HomePageTopicsView topicsView;
    private Context context;

    public TopicsPresenter(Context context, HomePageTopicsView topicsView){
        super(topicsView);
        this.context=context;
        this.topicsView=topicsView;
        this.model=new CommunityTopicsModel(context);
    }
    public void loadCell(int srckind, long classId, long productId, long cellId) {
        // getCachedTopics runs once for the check and again for the data. On a cache hit the view
        // gets progress 1 and the cached list. Without a hit and with no network, it gets progress
        // 3. With a network connection, nothing is sent here.
        if (model.getCachedTopics(classId, productId, cellId) != null) {
            topicsView.onProgress(1);
            topicsView.showHomePageTopics(model.getCachedTopics(classId, productId, cellId), srckind);
        } else if (!NetworkUtils2.isNetworkConnected(context)) {
            topicsView.onProgress(3);
        }
    }

    public void loadTopics(int page, int type, long classId, long productId, long cellId, int isteacherpublish, int srckind) {
        model.loadTopics(page, type, classId, productId, cellId, isteacherpublish, new MVPModelCallbacks<List<HomePageTopicsBean>>() {
            @Override
            public void onSuccess(List<HomePageTopicsBean> data) {
                // Non-empty page: progress 1 is sent, then onResult(false) for srckind 2 or
                // onComplete for srckind 1, and the data is shown for every srckind.
                if (data != null && data.size() > 0) {
                    topicsView.onProgress(1);
                    if(srckind == 2){
                        topicsView.onResult(false);
                    }else if(srckind == 1){
                        topicsView.onComplete();
                    }
                    topicsView.showHomePageTopics(data, srckind);
                } else {
                    // Empty page: srckind 2 gets onResult(true) and srckind 1 gets onComplete. Any
                    // other srckind removes the model cache entry keyed classId + "solutionCell" +
                    // productId + cellId (for example, 7, 3 and 12 give "7solutionCell312"), then
                    // sends progress 2 and shows an empty list.
                    if(srckind == 2){
                        topicsView.onResult(true);
                    }else if(srckind == 1){
                        topicsView.onComplete();
                    }else{
                        model.cache.remove(classId + "solutionCell" + productId + cellId);
                        topicsView.onProgress(2);
                        List<HomePageTopicsBean>  datas=new ArrayList<HomePageTopicsBean>();
                        topicsView.showHomePageTopics(datas, srckind);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                topicsView.onError(e);
            }

            @Override
            public void onException(BaseModel exception) {
                // An exception response still sends progress 1 and the same srckind callbacks as a
                // non-empty page, but shows no data.
                topicsView.onException(exception);
                topicsView.onProgress(1);
                if(srckind == 2){
                    topicsView.onResult(false);
                }else if(srckind == 1){
                    topicsView.onComplete();
                }
            }
        });
    }

}
