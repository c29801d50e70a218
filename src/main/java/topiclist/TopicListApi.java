package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 话题列表相关请求
 */
public interface TopicListApi {

    /**
     * Every request returns a non-null Observable stream of BaseModle results; the listener may be null,
     * so callers can rely on the stream alone.
     */
    @NotNull
    Observable<BaseModle<List<TopicGeneral>>> getTopicsByCategory(long lguid, long gid, long mid, int t, @Nullable OnHttpResponseListenner2<List<TopicGeneral>> callBackListener);


    @NotNull
    Observable<BaseModle<List<TopicGeneralTop3>>> getTop3Topics(long majorId, long subjectId, @Nullable OnHttpResponseListenner2<List<TopicGeneralTop3>> callBackListener);

    @NotNull
    Observable<BaseModle<List<TopicGeneral>>> getTopicsPage(long shopId, long majorId, long subjectId, int page, int size, @Nullable OnHttpResponseListenner2<List<TopicGeneral>> callBackListener);

    @NotNull
    Observable<BaseModle<List<TopicGeneralRelyMe>>> getRelyMeTopics(long shopId, long majorId, int page, int size, @Nullable OnHttpResponseListenner2<List<TopicGeneralRelyMe>> onHttpResponseListener2);

    @NotNull
    Observable<BaseModle<List<TopicSpecial>>> getSpecialTopicsByTag(long shopId, long majorId, int status, long subjectId, int page, @Nullable OnHttpResponseListenner2<List<TopicSpecial>> onHttpResponseListener2);

    @NotNull
    Observable<BaseModle<List<TopicGeneral>>> getTopicsByForum(long shopId, int status, long majorId, long subjectId, int page, int size, @Nullable OnHttpResponseListenner2<List<TopicGeneral>> onHttpResponseListener2);

    /**
     * Unlike the other paged calls, the listener here is not the last parameter; timeValues
     * follows it, so argument order must be checked at each call site.
     */
    @NotNull
    Observable<BaseModle<List<TopicGeneral>>> getTopicsWithCursor(long shopId, long majorId, int page, int searchField, @Nullable OnHttpResponseListenner2<List<TopicGeneral>> onHttpResponseListener2, long timeValues);

    /**
     * questionCategoryId is a non-null String, while the other filters are numeric ids.
     */
    @NotNull
    Observable<BaseModle<List<TopicSpecial>>> getSpecialTopics(long shopId, long majorId, int status, @NotNull String questionCategoryId, int page, int size, @Nullable OnHttpResponseListenner2<List<TopicSpecial>> onHttpResponseListener2);

    @NotNull
    Observable<BaseModle<List<TopicSpecial>>> getSpecialTopicList(long shopId, long majorId, int page, @Nullable OnHttpResponseListenner2<List<TopicSpecial>> onHttpResponseListener2);

    @NotNull
    Observable<BaseModle<List<TopicGeneral>>> getTopicsByType(long shopId, int status, long majorId, long subjectId, int page, int size, @Nullable OnHttpResponseListenner2<List<TopicGeneral>> onHttpResponseListener2);

    @NotNull
    Observable<BaseModle<List<TopicGeneral>>> getFilteredTopics(long shopId, int status, long majorId, long subjectId, int page, int size, @Nullable OnHttpResponseListenner2<List<TopicGeneral>> onHttpResponseListener2);

    /**
     * keyword may be null; what the server does with a null keyword is not set by this interface.
     */
    @NotNull
    Observable<BaseModle<List<TopicGeneral>>> searchTopics(long shopId, int status, long majorId, @Nullable String keyword, int page, int size, @Nullable OnHttpResponseListenner2<List<TopicGeneral>> OnHttpResponseListener2);

    @NotNull
    Observable<BaseModle<List<TopicGeneral>>> getTopicsSince(long shopId, long majorId, long subjectId, int page, @Nullable OnHttpResponseListenner2<List<TopicGeneral>> onHttpResponseListener2);

    /**
     * Takes both a from value and timeValues after the listener; both are longs, so swapping them
     * compiles without error.
     */
    @NotNull
    Observable<BaseModle<List<TopicGeneral>>> getTopicsWithReplies(long shopId, long majorId, long subjectId, int page, int searchField, long from, @Nullable OnHttpResponseListenner2<List<TopicGeneral>> onHttpResponseListener2, long timeValues);

    @NotNull
    Observable<BaseModle<List<TopicSpecial>>> getSpecialTopicsByRange(long shopId, long majorId, int status, long subjectId, int page, @Nullable OnHttpResponseListenner2<List<TopicSpecial>> onHttpResponseListener2);

    /**
     * Takes no page or size, so callers receive one unpaged result.
     */
    @NotNull
    Observable<BaseModle<List<TopicSpecial>>> getSpecialTopicsSimple(long shopId, long majorId, @Nullable OnHttpResponseListenner2<List<TopicSpecial>> onHttpResponseListener2);

    @NotNull
    Observable<BaseModle<List<TopicGeneral>>> getTopicsByUser(long shopId, int status, long majorId, long subjectId, int page, int size, @Nullable OnHttpResponseListenner2<List<TopicGeneral>> onHttpResponseListener2);

    @NotNull
    Observable<BaseModle<List<TopicGeneral>>> getGeneralTopics(long shopId, long majorId, long subjectId, int page, @Nullable OnHttpResponseListenner2<List<TopicGeneral>> onHttpResponseListener2);

    @NotNull
    Observable<BaseModle<List<TopicGeneral>>> getSortedTopics(long shopId, long majorId, long subjectId, int pageNo, int pageSize, @Nullable OnHttpResponseListenner2<List<TopicGeneral>> OnHttpResponseListener2);


}
