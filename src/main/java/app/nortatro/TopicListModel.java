/*
 * Fetches one page of question topics from the community service, caches each non-empty page as
 * JSON and remembers the id of its last topic as the cursor for the next request. loadTopics picks
 * the endpoint, stores the page, and passes results, errors and exception bodies straight on to
 * the caller's MVPModelCallbacks. readCachedTopics reads a page back by the same labelId, fourmId
 * and lastid that stored it.
 */
package app.nortatro;

import android.content.Context;

import app.bbs.CacheHolder;
import app.community.api.CommunityService;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 话题列表，model
 */
@NBSInstrumented
public class TopicListModel extends CacheHolder {

  private long lastTopicId;
  public TopicListModel(Context context) {
    super(context);
  }
  public void loadTopics(long circleId, int topicType, long labelId, long fourmId, long lastid,
      int counts, final MVPModelCallbacks callbacks) {
    Observable<BaseModel<List<HomePageTopicsBean>>> baseModleObservable  = null;
    // A fourmId of 0 selects the endpoint that takes no fourmId; any other value is passed through
    // to findQuestionTopics.
    if(fourmId==0) {
      baseModleObservable=  ServiceGenerator.getBBSService(CommunityService.class)
          .findQuestionTopicsNoCate(circleId, topicType, labelId,lastid, counts);
    }else{
      baseModleObservable=  ServiceGenerator.getBBSService(CommunityService.class).findQuestionTopics(circleId, topicType, labelId, fourmId,lastid, counts);
    }
    baseModleObservable.compose(RxSchedulers.<List<HomePageTopicsBean>>compose())
        .subscribe(new BaseObserver<List<HomePageTopicsBean>>() {
          @Override protected void onSuccess(List<HomePageTopicsBean> bean) {
            // Null or empty pages are not cached and leave lastTopicId unchanged, so the cursor
            // keeps the previous page's value; the callback still fires. The cache key simply
            // concatenates values, e.g. labelId 5, fourmId 0 and lastid 0 give
            // "5questionAnswerData00".
            if(bean!=null&&bean.size()>0){
              cache.put(labelId + "questionAnswerData"+fourmId+lastid, NBSGsonInstrumentation.toJson(new Gson(), bean));
              setLastTopicId(bean.get(bean.size()-1).getId());
            }
            callbacks.onSuccess(bean);
          }
          @Override public void onError(Throwable e) {
            super.onError(e);
            callbacks.onError(e);
          }

          @Override protected void onException(BaseModel baseModel) {
            super.onException(baseModel);
            callbacks.onException(baseModel);
          }
        });
  }

  public long getLastTopicId() {
    return lastTopicId;
  }

  /**
   * 读取缓存
   */
  public List<HomePageTopicsBean> readCachedTopics(long labelId,long fourmId,long lastid) {
    String json = cache.getAsString(labelId +"questionAnswerData"+fourmId+lastid);
    Type type = new TypeToken<List<HomePageTopicsBean>>() {
    }.getType();
    List<HomePageTopicsBean> topics = NBSGsonInstrumentation.fromJson(new Gson(), json, type);
    return topics;
  }

  public void setLastTopicId(long lastTopicId) {
    this.lastTopicId = lastTopicId;
  }
}
