/*
 * Turns topic-list results from TopicListModel into calls on HomePageTopicsView, with loadType
 * choosing how each outcome is reported. loadTopics fetches through the model's callback and may
 * clear the cached entry when nothing comes back. loadCachedTopics shows the model's cached list,
 * or reports progress code 3 when nothing is cached and the device is offline. The view is told
 * progress codes 1, 2 and 3 from these paths.
 */
package community.homepage;

import android.content.Context;

import app.community.presenter.CommunityPresenter;
import app.util2.NetworkUtils2;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import homepage.HomePageTopicsView;
import topic.TopicListModel;

import java.util.ArrayList;
import java.util.List;

public class HomePageTopicsPresenter extends CommunityPresenter{
    private Context context;
    private HomePageTopicsView view;
    private TopicListModel model;

    public HomePageTopicsPresenter(Context context, HomePageTopicsView view) {
        super(view);
        this.context=context;
        this.view =view ;
        // Each presenter builds its own TopicListModel from the same context, and its cache is the
        // one later read by loadCachedTopics.
        model=new TopicListModel(context);
    }

    /**
     * 加载话题列表
     * @param loadType 2 时回传是否为空，1 时结束加载，其它值在无数据时清除缓存并显示空列表
     */
    public void loadTopics(int pageNo, int type ,final long cid , final long fid , final long userId  , int sortType, final int loadType){
        model.loadTopics(pageNo, type, cid, fid, userId, sortType, new MVPModelCallbacks<List<HomePageTopicsBean>>() {
            @Override
            public void onSuccess(List<HomePageTopicsBean> list) {
                // A null list is handled the same way as an empty one.
                if (list != null && list.size() > 0) {
                    view.onProgress(1);
                    if(loadType == 2){
                        view.onResult(false);
                    }else if(loadType == 1){
                        view.onComplete();
                    }
                    view.showTopics(list,loadType);
                }else{
                    if(loadType == 2){
                        view.onResult(true);
                    }else if(loadType == 1){
                        view.onComplete();
                    }else{
                        // Only a loadType other than 1 or 2 clears the entry. The key joins the
                        // ids as text: cid 5, fid 7 and userId 9 give "5watchdata79".
                        model.cache.remove(cid + "watchdata" + fid + userId);
                        view.onProgress(2);
                        view.showTopics(new ArrayList<HomePageTopicsBean>(),loadType);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                view.onError(throwable);
            }

            // Like a non-empty result, this reports progress 1 and settles loadType 2 or 1, but it
            // never calls showTopics and leaves the cache alone.
            @Override
            public void onException(BaseModel baseModel) {
                view.onProgress(1);
                if(loadType == 2){
                    view.onResult(false);
                }else if(loadType == 1){
                    view.onComplete();
                }
            }
        });
    }

    /**
     * 加载缓存的数据
     */
    public void loadCachedTopics(int loadType,long cid , long fid , long userId){
        // getCachedTopics is called twice: once to test for null and once to fetch the list that
        // is shown.
        if(model.getCachedTopics(cid,fid,userId)!=null){
            view.onProgress(1);
            view.showTopics(model.getCachedTopics(cid,fid,userId),loadType);
        }else{
            // On a cache miss with a working network, the view gets no call at all.
            if(!NetworkUtils2.isNetworkAvailable(context)){
                view.onProgress(3);
            }
        }
    }
}
