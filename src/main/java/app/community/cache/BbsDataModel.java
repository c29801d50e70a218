/*
 * Wraps community board requests to the remote BBS service: each load method subscribes through
 * the shared scheduler transform and forwards success, error and exception results to the caller's
 * MVPModelCallbacks. Successful child-board, class-board and topic-page responses are also written
 * as Gson JSON strings into the inherited cache, and the getCached methods read those strings
 * back. Loads and cache reads update the userId, bbsId, lastTopicId, noticeId and skuId fields.
 * Later cache lookups build their keys from some of these fields, so a cache read depends on a
 * value already set by an earlier load, read or setter call.
 */
package app.community.cache;

import android.content.Context;

import app.bbs.HomePageTopicsModel;
import app.community.api.CommunityService;

import com.evdanix.community.entity.ADBean;
import com.evdanix.community.entity.ChildsbbsInfoBean;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.cyleria.entity.NoticeBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import io.reactivex.disposables.Disposable;

@NBSInstrumented
public class BbsDataModel extends HomePageTopicsModel{
	/**
	 * Within this class it is set only from a class board's id, never from a user record. It
	 * starts the keys read by getCachedChildBbs, getCachedHomePageTopics and getCachedTopTopics.
	 */
	private long userId;
	/**
	 * Starts at 0 and is replaced by the first child board's id from loadChildBbs or
	 * getCachedChildBbs. getCachedTopTopics puts it in its key.
	 */
	private long bbsId = 0;
	/**
	 * Paging cursor holding the id of the last topic in the most recent non-empty page from
	 * loadHomePageTopics.
	 */
	private long lastTopicId;
	private long noticeId = 0;
	/**
	 * Set from the class board response; loadClassBbs also caches it as a string under the fixed
	 * key "skuId".
	 */
	private long skuId;

	public BbsDataModel(Context context) {
		super(context);
	}
	
	/**
	 * A null list is dropped, so the callback gets neither success nor failure. Otherwise the list
	 * is cached as JSON under classBbsId + "childsBbs" + userId; for example 3 and 7 give
	 * "3childsBbs7". The first child's id becomes bbsId before the callback runs.
	 */
	public void loadChildBbs(long classBbsId, final long userId, int categoryId, final MVPModelCallbacks callback){
		ServiceGenerator.getBBSService(CommunityService.class)
				.getChildBbs(classBbsId, userId, categoryId)
				.compose(RxSchedulers.<List<ChildsbbsInfoBean>>compose())
				.subscribe(new BaseObserver<List<ChildsbbsInfoBean>>() {

					@Override
					protected void onSuccess(List<ChildsbbsInfoBean> t) {
						if(t != null){
							cache.put(classBbsId + "childsBbs" + userId, NBSGsonInstrumentation.toJson(new Gson(), t));
							if(t.size() > 0){
								setBbsId(t.get(0).getId());
							}

							callback.onSuccess(t);
						}
					}

					// Each failure is handed to BaseObserver first, then to the caller's callback.
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						callback.onError(e);
					}

					@Override
					protected void onException(BaseModel baseModel) {
						super.onException(baseModel);
						callback.onException(baseModel);
					}

					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
					}
				});;
	}
	/**
	 * Reads the key built from the userId field, then "childsBbs", then classBbsId; with userId 7
	 * and classBbsId 3 that is "7childsBbs3". A non-empty result also resets bbsId to its first
	 * entry.
	 */
	public List<ChildsbbsInfoBean> getCachedChildBbs(long classBbsId){
		String childsbbs = cache.getAsString(userId + "childsBbs" + classBbsId);
		List<ChildsbbsInfoBean> data = NBSGsonInstrumentation.fromJson(new Gson(), childsbbs, new TypeToken<List<ChildsbbsInfoBean>>(){}.getType());
		if(data != null && data.size() > 0){
			setBbsId(data.get(0).getId());
		}
		return data;
	}
	
	/**
	 * Unlike loadChildBbs, onSuccess runs even when the response is null. A non-null board is
	 * cached as JSON under classId + "classBbs" + bbsId, and its id and sku id are copied into
	 * userId and skuId. Both values are also cached as plain strings under the fixed keys "bbsId"
	 * and "skuId", which each later call overwrites.
	 */
	public void loadClassBbs(final long classId, long bbsId, int categoryId, final MVPModelCallbacks callback){
		ServiceGenerator.getBBSService(CommunityService.class)
				.getClassBbs(classId, bbsId, categoryId)
				.compose(RxSchedulers.<ClassbbsInfoBean>compose())
				.subscribe(new BaseObserver<ClassbbsInfoBean>() {

					@Override
					protected void onSuccess(ClassbbsInfoBean t) {
						if(t != null){
							cache.put(classId + "classBbs" + bbsId, NBSGsonInstrumentation.toJson(new Gson(), t));
							setUserId(t.getId());
							setSkuId(t.getSkuId());
							cache.put("bbsId",String.valueOf(t.getId()));
							cache.put("skuId",String.valueOf(t.getSkuId()));

						}
						callback.onSuccess(t);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						callback.onError(e);
					}

					@Override
					protected void onException(BaseModel baseModel) {
						super.onException(baseModel);
						callback.onException(baseModel);
					}

					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
					}
				});;
	}
	/**
	 * The key matches the one loadClassBbs writes only when the userId argument equals the bbsId
	 * passed there. A hit copies the board's id into the userId field.
	 */
	public ClassbbsInfoBean getCachedClassBbs(long classId, long userId){
		String classBbs = cache.getAsString(classId + "classBbs" + userId);
		Gson gson = new Gson();
		ClassbbsInfoBean data = NBSGsonInstrumentation.fromJson(gson, classBbs, ClassbbsInfoBean.class);
		if(data != null){
			setUserId(data.getId());
		}
		return data;
	}
	
	/**
	 * Only a non-empty page is cached, under userId + "homepagetopics" + the requested
	 * lastTopicId, and only such a page moves the lastTopicId field to its final topic's id. For
	 * example, a page with ids 40, 35, 31 requested by user 5 with cursor 0 is stored under
	 * "5homepagetopics0" and sets the cursor to 31. Empty or null pages still reach
	 * callback.onSuccess.
	 */
	public void loadHomePageTopics(final long bbsId, int type, final long userId, long lastTopicId, int count, final MVPModelCallbacks callback){
		ServiceGenerator.getBBSService(CommunityService.class)
				.getHomePageTopicsNoCate(bbsId, type, userId, lastTopicId, count)
				.compose(RxSchedulers.<List<HomePageTopicsBean>>compose())
				.subscribe(new BaseObserver<List<HomePageTopicsBean>>() {
					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
					}

					@Override
					protected void onSuccess(List<HomePageTopicsBean> t) {
						if(t != null && t.size() > 0){
							cache.put(userId + "homepagetopics" + lastTopicId, NBSGsonInstrumentation.toJson(new Gson(), t));
							setLastTopicId(t.get(t.size() - 1).getId());
						}
						callback.onSuccess(t);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						callback.onError(e);
					}

					@Override
					protected void onException(BaseModel baseModel) {
						super.onException(baseModel);
						callback.onException(baseModel);
					}
				});
	}
	
	/**
	 * Uses the userId field, so it finds a page cached by loadHomePageTopics only when that field
	 * equals the userId passed there.
	 */
	public List<HomePageTopicsBean> getCachedHomePageTopics(long lastTopicId){
		String homePageTopics = cache.getAsString(userId + "homepagetopics" + lastTopicId);
		Gson gson = new Gson();
		List<HomePageTopicsBean> data = NBSGsonInstrumentation.fromJson(gson, homePageTopics, new TypeToken<List<HomePageTopicsBean>>() {
		}.getType());
		return data;
	}
	/**
	 * The key joins userId, "toptopics", bbsId and lastTopicId with no separator; for example 5,
	 * 12 and 0 give "5toptopics120". Nothing in this class writes that key.
	 */
	public List<HomePageTopicsBean> getCachedTopTopics(long lastTopicId){
		String homePageTopics = cache.getAsString(userId + "toptopics" + bbsId + lastTopicId);
		Gson gson = new Gson();
		List<HomePageTopicsBean> data = NBSGsonInstrumentation.fromJson(gson, homePageTopics, new TypeToken<List<HomePageTopicsBean>>() {
		}.getType());
		return data;
	}
	/**
	 * Calls updateNoticeStatus and passes its string result straight to the callback, without
	 * caching or changing any field.
	 */
	public void loadTopicDetail(long classBbsId, int topicId, long userId, long bbsId, final MVPModelCallbacks callback){
		ServiceGenerator.getBBSService(CommunityService.class)
				.updateNoticeStatus(classBbsId, topicId, userId, bbsId)
				.compose(RxSchedulers.<String>compose())
				.subscribe(new BaseObserver<String>() {

					@Override
					protected void onSuccess(String t) {
						callback.onSuccess(t);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						callback.onError(e);
					}

					@Override
					protected void onException(BaseModel baseModel) {
						super.onException(baseModel);
						callback.onException(baseModel);
					}
				});;
	}
	
	public long getUserId() {
		return userId;
	}
	
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	public long getBbsId() {
		return bbsId;
	}
	
	public void setBbsId(long bbsId) {
		this.bbsId = bbsId;
	}

	public long getLastTopicId() {
		return lastTopicId;
	}

	public void setLastTopicId(long lastTopicId) {
		this.lastTopicId = lastTopicId;
	}

	public long getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(long noticeId) {
		this.noticeId = noticeId;
	}

	/**
	 * A non-null notice stores its id in noticeId; the callback gets the result either way,
	 * including null.
	 */
	public void loadNotice(int noticeId, long classBbsId, long userId, long skuId, final MVPModelCallbacks callback){
		ServiceGenerator.getBBSService(CommunityService.class)
				.getNotice(noticeId,classBbsId,userId,skuId)
				.compose(RxSchedulers.<NoticeBean>compose())
				.subscribe(new BaseObserver<NoticeBean>() {

					@Override
					protected void onSuccess(NoticeBean t) {
						if(t != null)
							setNoticeId(t.getId());
						callback.onSuccess(t);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						callback.onError(e);
					}

					@Override
					protected void onException(BaseModel baseModel) {
						super.onException(baseModel);
						callback.onException(baseModel);
					}
				});;
	}

	/**
	 * Passes the ad response to the callback unchanged; nothing is cached.
	 */
	public void loadAd(int type, int classBbsId, long userId, long skuId, final MVPModelCallbacks callback){
		ServiceGenerator.getBBSService(CommunityService.class)
				.getAd(type, classBbsId,userId,skuId)
				.compose(RxSchedulers.<ADBean>compose())
				.subscribe(new BaseObserver<ADBean>() {

					@Override
					protected void onSuccess(ADBean t) {
						callback.onSuccess(t);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						callback.onError(e);
					}

					@Override
					protected void onException(BaseModel baseModel) {
						super.onException(baseModel);
						callback.onException(baseModel);
					}
				});;
	}

	public long getSkuId() {
		return skuId;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}
}
