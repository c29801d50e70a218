/*
 * Declares the topic detail network calls: collecting, counting, loading details and replies,
 * reporting, publishing, praising, following, hiding and deleting. Each method returns a non-null
 * RxJava Observable. The Observable wraps BaseModle<T> when the call yields a payload and
 * BaseModleNoinfo when it does not. Each method also takes an optional listener typed to that
 * payload, or to Object for the BaseModleNoinfo calls. Most calls need a non-null
 * RxAppCompatActivity; collectTopic, praiseTopic, cancelPraiseTopic and followTopic accept null.
 */
package app.topic.detail;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 帖子详情的API接口
 */
public interface TopicDetailApi {
    /**
     * Accepts a null activity, while unCollectTopic requires one.
     */
    @NotNull
    Observable<BaseModleNoinfo> collectTopic(long topicId,
                                             long userId,
                                             @Nullable RxAppCompatActivity mActivity,
                                             @Nullable OnHttpResponseListenner<Object> onHttpResponseListenner);

    /**
     * The payload is an Integer count, and the listener is typed to Integer as well.
     */
    @NotNull
    Observable<BaseModle<Integer>> getTopicCount(long topicId,
                                                 long userId,
                                                 @NotNull RxAppCompatActivity activity,
                                                 @Nullable OnHttpResponseListenner<Integer> onHttpResponseListenner);

    @NotNull
    Observable<BaseModleNoinfo> unCollectTopic(long topicId,
                                               long userId,
                                               @NotNull RxAppCompatActivity activity,
                                               @Nullable OnHttpResponseListenner<Object> onHttpResponseListenner);

    /**
     * sortType must not be null. loadReplyDetailPage has the same shape, except that it takes
     * lastId where this method takes userId.
     */
    @NotNull
    Observable<BaseModle<TopicReplyDetailObject>> loadReplyDetail(long topicId, long replyId, long userId, @NotNull String sortType,
                                                                  @NotNull RxAppCompatActivity mActivity,
                                                                  @Nullable OnHttpResponseListenner<TopicReplyDetailObject> onHttpResponseListenner);

    /**
     * Takes the same parameters as loadSpecialTopicDetail; only the payload type,
     * TopicGeneralDetail, differs.
     */
    @NotNull
    Observable<BaseModle<TopicGeneralDetail>> loadGeneralTopicDetail(long topicId, long userId,
                                                                     @NotNull RxAppCompatActivity activity,
                                                                     @Nullable OnHttpResponseListenner<TopicGeneralDetail> onHttpResponseListenner);

    @NotNull
    Observable<BaseModle<TopicSpecialDetail>> loadSpecialTopicDetail(long topicId, long userId,
                                                                     @NotNull RxAppCompatActivity activity,
                                                                     @Nullable OnHttpResponseListenner<TopicSpecialDetail> onHttpResponseListenner);

    /**
     * reportTopic, dislikeTopic and hideTopic share one signature of topicId plus reportTypeId,
     * and none of them passes a userId.
     */
    @NotNull
    Observable<BaseModleNoinfo> reportTopic(long topicId,
                                            long reportTypeId,
                                            @NotNull RxAppCompatActivity activity,
                                            @Nullable OnHttpResponseListenner<Object> onHttpResponseListenner);

    /**
     * The parameter order differs from publishReply, so callers must not mix them up. Here
     * sectionId comes before parentType and parentId, while publishReply puts parentId first and
     * sectionId after parentType. title and images are required and content may be null; status
     * and extraId appear only here.
     */
    @NotNull
    Observable<BaseModleNoinfo> publishTopic(boolean needArtificalAudit,
                                             long userId,
                                             long sectionId,
                                             int parentType,
                                             long parentId,
                                             @NotNull String title,
                                             int topicType,
                                             int status,
                                             long reportTypeId,
                                             long extraId,
                                             @NotNull ArrayList<File> images,
                                             @Nullable String content,
                                             @NotNull RxAppCompatActivity activity,
                                             @Nullable OnHttpResponseListenner<Object> onHttpResponseListenner);

    /**
     * Uses OnHttpResponseListenner2 instead of OnHttpResponseListenner, as cancelPraiseTopic does.
     */
    @NotNull
    Observable<BaseModle<PraiseTopicResInfo>> praiseTopic(long topicId,
                                                          long userId,
                                                          @Nullable RxAppCompatActivity mActivity,
                                                          @Nullable OnHttpResponseListenner2<PraiseTopicResInfo> onHttpResponseListenner
    );

    /**
     * Here the first content argument is required and content2 may be null. There is no title,
     * status or extraId as in publishTopic.
     */
    @NotNull
    Observable<BaseModleNoinfo> publishReply(boolean needArtificalAudit,
                                             long userId,
                                             long parentId,
                                             int parentType,
                                             long sectionId,
                                             @NotNull String content,
                                             int topicType,
                                             long reportTypeId,
                                             @NotNull ArrayList<File> images,
                                             @Nullable String content2,
                                             @NotNull RxAppCompatActivity activity,
                                             @Nullable OnHttpResponseListenner<Object> onHttpResponseListenner);

    /**
     * Accepts a null activity, while unfollowTopic requires one.
     */
    @NotNull
    Observable<BaseModleNoinfo> followTopic(long topicId,
                                            long userId,
                                            @Nullable RxAppCompatActivity mActivity,
                                            @Nullable OnHttpResponseListenner<Object> onHttpResponseListenner);

    @NotNull
    Observable<BaseModleNoinfo> unfollowTopic(long topicId, long userId,
                                              @NotNull RxAppCompatActivity activity,
                                              @Nullable OnHttpResponseListenner<Object> onHttpResponseListenner);

    /**
     * Has the same signature and payload as praiseTopic.
     */
    @NotNull
    Observable<BaseModle<PraiseTopicResInfo>> cancelPraiseTopic(long topicId,
                                                                long userId,
                                                                @Nullable RxAppCompatActivity mActivity,
                                                                @Nullable OnHttpResponseListenner2<PraiseTopicResInfo> onHttpResponseListenner
    );

    /**
     * Has the same signature as reportTopic and hideTopic.
     */
    @NotNull
    Observable<BaseModleNoinfo> dislikeTopic(long topicId,
                                             long reportTypeId,
                                             @NotNull RxAppCompatActivity activity,
                                             @Nullable OnHttpResponseListenner<Object> onHttpResponseListenner);

    @NotNull
    Observable<BaseModleNoinfo> hideTopic(long topicId, long reportTypeId,
                                          @NotNull RxAppCompatActivity activity,
                                          @Nullable OnHttpResponseListenner<Object> onHttpResponseListenner);

    /**
     * Has the same shape as loadReplyDetail, but lastId takes the place of userId, so no user id
     * is passed.
     */
    @NotNull
    Observable<BaseModle<TopicReplyDetailObject>> loadReplyDetailPage(long topicId, long replyId, long lastId, @NotNull String sortType,
                                                                      @NotNull RxAppCompatActivity mActivity,
                                                                      @Nullable OnHttpResponseListenner<TopicReplyDetailObject> onHttpResponseListenner);

    /**
     * Takes parentType and childId along with topicId, and no userId.
     */
    @NotNull
    Observable<BaseModleNoinfo> deleteReply(long topicId, int parentType,
                                            long childId,
                                            @NotNull RxAppCompatActivity activity,
                                            @Nullable OnHttpResponseListenner<Object> onHttpResponseListenner);
}
