/*
 * Feeds topic lists to a CommunityTopicsView from two sources: the ChoiceTopicModel cache and a
 * network request. loadFromCache shows cached topics, or sets progress state 3 when there are none
 * and the device is offline. requestTopics turns the model's reply into progress states, refresh
 * or load-more completion signals and the list to show. Both paths use the same view and model for
 * the presenter's lifetime.
 */
package app.homepage;

import android.content.Context;

import app.community.ChoiceTopicModel;
import app.community.presenter.CommunityPresenter;
import app.util2.NetworkUtils2;
import ui.community.CommunityTopicsView;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.ArrayList;
import java.util.List;

public class HomeTopicsPresenter extends CommunityPresenter{
    private Context context;
    private ChoiceTopicModel model;
    private CommunityTopicsView topicsView;

    public HomeTopicsPresenter(Context context, CommunityTopicsView view) {
        super(view);
        this.context=context;
        this.topicsView=view;
        this.model=new ChoiceTopicModel(context);
    }

    /**
     * 获取缓存的话题数据
     */
    public void loadFromCache(final int localRequestCode, long gid, long productSku, long beId) {
        // A null result means no cached topics. When topics exist, the view gets progress 1 and
        // the list under the caller's request code.
        if (model.loadCachedTopics(gid, productSku, beId) != null) {
            topicsView.onProgress(1);
            topicsView.showTopics(model.loadCachedTopics(gid, productSku, beId), localRequestCode);
        } else {
            //检查网络状态
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                // When the network is up and the cache is empty, the view is left unchanged.
                topicsView.onProgress(3);
            }
        }
    }

    /**
     * Returns whatever the model's getLastTopicId reports.
     */
    public long getCacheTime(){
        return model.getLastTopicId();
    }


    /**
     * 请求话题数据
     * @param localRequestCode 2-下拉刷新，1-加载更多
     */
    public void requestTopics(long courseId,int chooseBamboo, long passType, long productSku, long beId, int count, final int localRequestCode){
        model.requestTopics(courseId, chooseBamboo, passType, productSku, beId, count, new MVPModelCallbacks<List<HomePageTopicsBean>>() {

            @Override
            public void onSuccess(List<HomePageTopicsBean> records) {
                // A null list is treated like an empty one. For a non-empty page, the refresh or
                // load-more indicator is closed before the records are shown.
                if (records != null && records.size() > 0) {
                    topicsView.onProgress(1);
                    if(localRequestCode==2){
                        topicsView.onComplete();
                    }else if(localRequestCode==1){
                        topicsView.onResult(false);
                    }
                    topicsView.showTopics(records, localRequestCode);
                } else {
//                    用于更多和下拉刷新
                    if(localRequestCode==2){
                        topicsView.onComplete();
                    }else if(localRequestCode==1){
                        topicsView.onResult(false);
                    // 其余情况：无数据时清除缓存并显示空数据
                    }else {
                        // Only a request code other than 1 or 2 clears the cache. The key joins
                        // the numbers without separators, so passType 3, productSku 5 and beId 7
                        // give "3choicetopics57".
                        model.cache.remove(passType + "choicetopics" + productSku + beId);
                        topicsView.onProgress(2);
                        topicsView.showTopics(new ArrayList<HomePageTopicsBean>(), localRequestCode);
                    }
                }

            }

            @Override
            public void onError(Throwable error) {
                // Errors are only forwarded here; progress and the refresh or load-more indicators
                // are not touched.
                topicsView.onError(error);
            }

            @Override
            public void onException(BaseModel baseModel) {
                topicsView.onException(baseModel);

                topicsView.onProgress(1);
                if(localRequestCode==2){
                    topicsView.onComplete();
                }else if(localRequestCode==1){
                    topicsView.onResult(false);
                }
            }
        });
    }
}
