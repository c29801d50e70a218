/*
 * Extends HomePageTopicsModel with cached reads and a paged network load of home-page topics,
 * using the inherited cache as JSON string storage. loadHomeTopics fetches a page through the BBS
 * service. It stores non-empty results as Gson JSON and records the last topic's id, which
 * getLastTopicId then returns. The two cached getters parse lists back from keys built out of
 * their arguments.
 */
package community.model;

import android.content.Context;

import app.community.api.CommunityService;
import app.bbs.HomePageTopicsModel;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class TopicsModel extends HomePageTopicsModel{

    public TopicsModel(Context context) {
        super(context);
    }

    public List<HomePageTopicsBean> getCachedSubHomeTopics(long projectId,long subjectId,long userId){
        // The key is plain concatenation without separators: project 1, subject 23 and user 4 give
        // 1subhomepagetopics234. A missing entry gives null JSON, which Gson turns into a null
        // list.
        final String action =projectId+"subhomepagetopics"+subjectId+userId;
        final String json=cache.getAsString(action);
        final Type type=new TypeToken<List<HomePageTopicsBean>>() {
        }.getType();
        return new Gson().fromJson(json,type);
    }
    public List<HomePageTopicsBean> getCachedTopTopics(long projectId,long subjectId,long userId){
        // Reads toptopics entries; nothing in this class writes them.
        final String action =projectId+"toptopics"+subjectId+userId;
        final String json=cache.getAsString(action);
        final Type type=new TypeToken<List<HomePageTopicsBean>>() {
        }.getType();
        return new Gson().fromJson(json,type);
    }
    public void loadHomeTopics(long appId,int page , long subjectId, long typeId, long ccId, int size, final MVPModelCallbacks callback){
        ServiceGenerator.getBBSService(CommunityService.class)
                .getHomePageTopics(appId,page, subjectId, typeId, ccId, size)
                .compose(RxSchedulers.<List<HomePageTopicsBean>>compose())
                .subscribe(new BaseObserver<List<HomePageTopicsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                    @Override
                    protected void onSuccess(List<HomePageTopicsBean> m) {
                        // A null or empty page neither updates lastTopicId nor touches the cache,
                        // but the callback still receives it.
                        if (m!=null&&m.size()>0){
                            setLastTopicId(m.get(m.size()-1).getId());
                            final String json= new Gson().toJson(m);
                            // The write key puts subjectId before the literal and typeId then ccId
                            // after it: 7, 2 and 9 give 7subhomepagetopics29.
                            cache.put(subjectId+"subhomepagetopics"+typeId+ccId,json);
                        }
                        callback.onSuccess(m);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the caller's callback receives the
                        // same error.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel m) {
                        super.onException(m);
                        callback.onException(m);
                    }


                });
    }

    /**
     * Stays 0 until a non-empty page arrives. Each such page replaces it with its last item's id.
     */
    private long lastTopicId;

    public long getLastTopicId(){
        return this.lastTopicId;
    }

    public void setLastTopicId(long lastTopicId){
        this.lastTopicId=lastTopicId;
    }

}
