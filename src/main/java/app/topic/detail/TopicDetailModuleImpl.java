/*
 * Implements TopicDetailApi by turning each call into one request on TalkServices' lazily created
 * forum APIs, run on the io scheduler with results delivered on the Android main thread. Every
 * method subscribes its chain at once with one of this package's observer classes, which relays
 * the outcome to the given listener, and then returns that same Observable. When an activity is
 * supplied, the chain is composed with bindToLifecycle so the subscription ends with that
 * activity. The four methods that accept a null activity skip that binding. The two publish
 * methods pick a multipart upload when there are attachments and a plain call otherwise.
 */
package app.topic.detail;

import android.text.TextUtils;

import app.forum.api.TalkServices;
import app.ui.dialog.MultipartUtils;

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
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopicDetailModuleImpl implements TopicDetailApi {
    /**
     * Sends cancelCollectTopic(userId, topicId), and CancelCollectTopicSpecialObserver relays the
     * result with a null payload.
     */
    @NotNull
    @Override
    public Observable<BaseModleNoinfo> collectTopic(long userId, long topicId, @Nullable RxAppCompatActivity activity, @Nullable final OnHttpResponseListenner<Object> listener) {
        Observable<BaseModleNoinfo> cancelCollectTopicObservable = TalkServices.Companion.getForumHttpApiLazy().cancelCollectTopic(userId, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        // With a null activity the chain has no lifecycle binding and runs until the request ends.
        if (activity != null) {
            cancelCollectTopicObservable = cancelCollectTopicObservable.compose(activity.<BaseModleNoinfo>bindToLifecycle());
        }
        // Subscribing here is what starts the request; the observer discards the Disposable, so
        // nothing else in this class can cancel it.
        cancelCollectTopicObservable.subscribe(new CancelCollectTopicSpecialObserver(listener));

        // The returned Observable is the chain already subscribed above; a caller that subscribes
        // again gets a separate subscription.
        return cancelCollectTopicObservable;
    }

    /**
     * Requires a non-null activity, since bindToLifecycle is called on it unconditionally.
     */
    @NotNull
    @Override
    public Observable<BaseModle<Integer>> getTopicCount(long userId, long topicId, @NotNull RxAppCompatActivity rxAppCompatActivity, @Nullable final OnHttpResponseListenner<Integer> listener) {
        // The response is BaseModle<Integer>; PraiseTopicCountObserver passes the Integer on only
        // when resInfo is non-null.
        Observable<BaseModle<Integer>> cancelCollectTopicObservable = TalkServices.Companion.getForumHttpApiLazy().getTopicCount(userId, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.<BaseModle<Integer>>bindToLifecycle());

        cancelCollectTopicObservable.subscribe(new PraiseTopicCountObserver(listener));

        return cancelCollectTopicObservable;
    }

    /**
     * Sends rewardTopic(userId, topicId), and LouZhuAcceptObserver reports the result to the
     * listener with a null payload.
     */
    @NotNull
    @Override
    public Observable<BaseModleNoinfo> unCollectTopic(long userId, long topicId, @NotNull RxAppCompatActivity rxAppCompatActivity, @Nullable final OnHttpResponseListenner<Object> listener) {
        Observable<BaseModleNoinfo> rewardsTopicObservable = TalkServices.Companion.getForumHttpApiLazy().rewardTopic(userId, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());

        rewardsTopicObservable.subscribe(new LouZhuAcceptObserver(listener));

        return rewardsTopicObservable;

    }

    /**
     * Fetches a reply detail through topicReplyDetailSpecial, passing the reply id and tokenVal
     * through unchanged.
     */
    @NotNull
    @Override
    public Observable<BaseModle<TopicReplyDetailObject>> loadReplyDetail(long userId, long topicId, long replyDetailTopicId, @NotNull String tokenVal, @NotNull RxAppCompatActivity rxAppCompatActivity, @Nullable final OnHttpResponseListenner<TopicReplyDetailObject> listener) {
        Observable<BaseModle<TopicReplyDetailObject>> topicReplyDetailSpecialObservable = TalkServices.Companion.getForumHttpApiLazy().topicReplyDetailSpecial(userId, topicId, replyDetailTopicId, tokenVal)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.<BaseModle<TopicReplyDetailObject>>bindToLifecycle());
        // The true flag goes to ApiObserver as showErrorView; the listener receives resInfo on
        // success and the failed model's resInfo on failure.
        topicReplyDetailSpecialObservable.subscribe(new TopicReplySpecialObserver(listener, true));
        return topicReplyDetailSpecialObservable;

    }

    /**
     * Loads a general topic detail; on some failures the observer falls back to a cached copy
     * keyed by the same ids.
     */
    @NotNull
    @Override
    public Observable<BaseModle<TopicGeneralDetail>> loadGeneralTopicDetail(long syspicId, long tid, @NotNull RxAppCompatActivity rxAppCompatActivity, @Nullable final OnHttpResponseListenner<TopicGeneralDetail> listener) {
        // The third argument is always 0 here, and the cache lookup in TopicGeneralDetailObserver
        // uses only uid and tid.
        Observable<BaseModle<TopicGeneralDetail>> getTopicDetailGeneralObservable = TalkServices.Companion.getForumHttpApiLazy().getTopicDetailGeneral(syspicId, tid, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.<BaseModle<TopicGeneralDetail>>bindToLifecycle());

        // syspicId and tid are handed to the observer so a failed load can be answered from the
        // cache under uid=syspicId and tid=tid.
        getTopicDetailGeneralObservable.subscribe(new TopicGeneralDetailObserver(listener, syspicId, tid, true));

        return getTopicDetailGeneralObservable;
    }

    /**
     * Loads a special topic detail, with the same cache fallback as the general load but through
     * TopicSpecialDetailObserver.
     */
    @NotNull
    @Override
    public Observable<BaseModle<TopicSpecialDetail>> loadSpecialTopicDetail(final long syspicId, final long tid, @NotNull RxAppCompatActivity rxAppCompatActivity, @Nullable final OnHttpResponseListenner<TopicSpecialDetail> listener) {
        // As with the general load, the third argument is fixed at 0.
        Observable<BaseModle<TopicSpecialDetail>> getTopicDetailSpecialObservable = TalkServices.Companion.getForumHttpApiLazy().getTopicDetailSpecial(syspicId, tid, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.<BaseModle<TopicSpecialDetail>>bindToLifecycle());

        // This observer takes no error-view flag, so ApiObserver's no-argument constructor is
        // used.
        getTopicDetailSpecialObservable.subscribe(new TopicSpecialDetailObserver(listener, syspicId, tid));

        return getTopicDetailSpecialObservable;
    }

    /**
     * Sends deleteTopicReplyGeneral(userId, topicId), and DeleteTopicReplyGeneralObserver relays a
     * null-payload result.
     */
    @NotNull
    @Override
    public Observable<BaseModleNoinfo> reportTopic(long userId, long topicId, @NotNull RxAppCompatActivity rxAppCompatActivity, @Nullable final OnHttpResponseListenner<Object> listener) {
        Observable<BaseModleNoinfo> deleteTopicReplyGeneralObservable = TalkServices.Companion.getForumHttpApiLazy().deleteTopicReplyGeneral(userId, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());

        deleteTopicReplyGeneralObservable.subscribe(new DeleteTopicReplyGeneralObserver(listener));

        return deleteTopicReplyGeneralObservable;
    }

    /**
     * Publishes a post, as a multipart upload when there are images or an extra file, or else as a
     * plain call; isGeneral chooses which endpoint of each pair is used.
     */
    @NotNull
    @Override
    public Observable<BaseModleNoinfo> publishTopic(boolean isGeneral, long syspicId, long forumId, int isanonymity, long plateId, @NotNull String msg_content, int isTuijian, int discussLimit, long topicId, long uid, @NotNull ArrayList<File> files, @Nullable String anwjlxx, @NotNull RxAppCompatActivity rxAppCompatActivity, @Nullable final OnHttpResponseListenner<Object> listener) {
        final MultipartUtils multipartUtils = new MultipartUtils();
        // size() is read on this list below, so buildImageParts must return a list, empty when
        // there are no images, not null.
        final List<MultipartBody.Part> imageFileBodyPartList = multipartUtils.buildImageParts(files);
        RequestBody anwjlxxBody = null;

        // Both null and empty paths skip the attachment, the same check that publishReply uses.
        if (!TextUtils.isEmpty(anwjlxx)) {
            // The media type comes from guessMimeType on the path, and OkHttp builds the body from
            // the File at that path.
            anwjlxxBody = RequestBody.create(MediaType.parse(multipartUtils.guessMimeType(anwjlxx)), new File(anwjlxx));
        }
        // Field mapping for the multipart route: uid←syspicId, tid←forumId, at←isanonymity,
        // frid←plateId, ct←msg_content, s←isTuijian, aus←uid, tno←discussLimit, stid←topicId; for
        // example, syspicId 5 and forumId 9 give uid="5" and tid="9".
        final HashMap<String, String> formParamMap = new HashMap<>();
        formParamMap.put("uid", String.valueOf(syspicId));
        formParamMap.put("tid", String.valueOf(forumId));
        formParamMap.put("at", String.valueOf(isanonymity));
        formParamMap.put("frid", String.valueOf(plateId));
        formParamMap.put("ct", msg_content);
        formParamMap.put("s", String.valueOf(isTuijian));
        formParamMap.put("aus", String.valueOf(uid));
        formParamMap.put("tno", String.valueOf(discussLimit));
        formParamMap.put("stid", String.valueOf(topicId));

        Observable<BaseModleNoinfo> replyTopicObservable;
        // Either one image part or the extra file alone selects multipart; for example, an empty
        // file list with anwjlxx null takes the plain branch, while a single image takes
        // multipart.
        if (imageFileBodyPartList.size() > 0 || anwjlxxBody != null) {
            // The multipart endpoints are on the send-topic API, not the forum API, and receive
            // the form map, the image parts and the possibly null extra body.
            if (isGeneral) {
                replyTopicObservable = TalkServices.Companion.getForumSendTopicApiLazy().publishReply(formParamMap, imageFileBodyPartList, anwjlxxBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());
            } else {
                replyTopicObservable = TalkServices.Companion.getForumSendTopicApiLazy().publishStReply(formParamMap, imageFileBodyPartList, anwjlxxBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());
            }

        } else {
            // Send the topic without images.
            if (isGeneral) {
                // The plain route passes the same values as separate arguments instead of the map,
                // and it has no place for uid; a change to the fields must be made in both routes.
                replyTopicObservable = TalkServices.Companion.getForumHttpApiLazy().replyTopicGeneral(syspicId, forumId, isanonymity, plateId, msg_content, isTuijian, discussLimit, topicId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());
            } else {
                // When isGeneral is false, replyTopicGeneralPlain is used with the same argument
                // list.
                replyTopicObservable = TalkServices.Companion.getForumHttpApiLazy().replyTopicGeneralPlain(syspicId, forumId, isanonymity, plateId, msg_content, isTuijian, discussLimit, topicId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());
            }

        }

        // One observer type serves all four routes, with showError set to true.
        replyTopicObservable.subscribe(new ReplyTopicGeneralObserver(listener, true));

        return replyTopicObservable;
    }

    @NotNull
    @Override
    public Observable<BaseModle<PraiseTopicResInfo>> praiseTopic(long userId, long topicId, @Nullable RxAppCompatActivity activity, @Nullable final OnHttpResponseListenner2<PraiseTopicResInfo> listener) {
        Observable<BaseModle<PraiseTopicResInfo>> praiseObservable = TalkServices.Companion.getForumHttpApiLazy().praiseTopic(userId, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        if (activity != null) {
            praiseObservable = praiseObservable.compose(activity.<BaseModle<PraiseTopicResInfo>>bindToLifecycle());
        }

        praiseObservable.subscribe(new PraiseTopicSpecialInfoObserver(listener));

        return praiseObservable;
    }

    /**
     * Same shape as publishTopic but with seven form fields, and the plain calls take six
     * arguments.
     */
    @NotNull
    @Override
    public Observable<BaseModleNoinfo> publishReply(boolean isGeneral, long syspicId, long forumId, int isanonymity, long attentionNum, @NotNull String msg_content, int isTuijian, long uid, @NotNull ArrayList<File> files, @Nullable String anwjlxx, @NotNull RxAppCompatActivity rxAppCompatActivity, @Nullable final OnHttpResponseListenner<Object> listener) {
        final MultipartUtils multipartUtils = new MultipartUtils();
        final List<MultipartBody.Part> imageFileBodyPartList = multipartUtils.buildImageParts(files);

        RequestBody anwjlxxBody = null;
        // A null or empty path adds no extra file body, so that case cannot on its own select the
        // multipart route.
        if (!TextUtils.isEmpty(anwjlxx)) {
            anwjlxxBody = RequestBody.create(MediaType.parse(multipartUtils.guessMimeType(anwjlxx)), new File(anwjlxx));
        }
        // Field mapping: uid←syspicId, tid←forumId, at←isanonymity, frid←attentionNum,
        // ct←msg_content, s←isTuijian, aus←uid; there are no tno or stid fields here.
        final HashMap<String, String> formParamMap = new HashMap<>();
        formParamMap.put("uid", String.valueOf(syspicId));
        formParamMap.put("tid", String.valueOf(forumId));
        formParamMap.put("at", String.valueOf(isanonymity));
        formParamMap.put("frid", String.valueOf(attentionNum));
        formParamMap.put("ct", msg_content);
        formParamMap.put("s", String.valueOf(isTuijian));
        formParamMap.put("aus", String.valueOf(uid));

        Observable<BaseModleNoinfo> replyTopicObservable;
        // The same rule as in publishTopic applies: any image part or an extra file body selects
        // multipart.
        if (imageFileBodyPartList.size() > 0 || anwjlxxBody != null) {
            if (isGeneral) {
                // The same publishReply and publishStReply endpoints as in publishTopic receive
                // this smaller form map.
                replyTopicObservable = TalkServices.Companion.getForumSendTopicApiLazy().publishReply(formParamMap, imageFileBodyPartList, anwjlxxBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());
            } else {
                replyTopicObservable = TalkServices.Companion.getForumSendTopicApiLazy().publishStReply(formParamMap, imageFileBodyPartList, anwjlxxBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());
            }

        } else {
            // Send the topic without images.
            if (isGeneral) {
                // The plain route uses replyTopicSpecial when isGeneral is true and
                // replyTopicSpecialPlain when it is false, and uid is not passed.
                replyTopicObservable = TalkServices.Companion.getForumHttpApiLazy().replyTopicSpecial(syspicId, forumId, isanonymity, attentionNum, msg_content, isTuijian)
                        .subscribeOn(Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());
            } else {
                replyTopicObservable = TalkServices.Companion.getForumHttpApiLazy().replyTopicSpecialPlain(syspicId, forumId, isanonymity, attentionNum, msg_content, isTuijian)
                        .subscribeOn(Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());
            }

        }

        // ReplyTopicSpecialObserver reports every route, with showError set to true.
        replyTopicObservable.subscribe(new ReplyTopicSpecialObserver(listener, true));

        return replyTopicObservable;
    }

    /**
     * Sends cancelCollectTopicSpecial(syspicId, tid), and CancelCollectTopicObserver relays the
     * result.
     */
    @NotNull
    @Override
    public Observable<BaseModleNoinfo> followTopic(long syspicId, long tid, @Nullable RxAppCompatActivity rxAppCompatActivity, @Nullable final OnHttpResponseListenner<Object> listener) {
        Observable<BaseModleNoinfo> cancelCollectTopicObservable = TalkServices.Companion.getForumHttpApiLazy().cancelCollectTopicSpecial(syspicId, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // A null activity leaves the request unbound, so it runs to completion.
        if (rxAppCompatActivity != null) {
            cancelCollectTopicObservable = cancelCollectTopicObservable.compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());
        }
        cancelCollectTopicObservable.subscribe(new CancelCollectTopicObserver(listener));

        return cancelCollectTopicObservable;
    }

    /**
     * Sends collectTopic(userId, topicId), and CollectTopicObserver relays the result.
     */
    @NotNull
    @Override
    public Observable<BaseModleNoinfo> unfollowTopic(long userId, long topicId, @NotNull RxAppCompatActivity rxAppCompatActivity, @Nullable final OnHttpResponseListenner<Object> listener) {
        Observable<BaseModleNoinfo> collectTopicObservable = TalkServices.Companion.getForumHttpApiLazy().collectTopic(userId, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());
        collectTopicObservable.subscribe(new CollectTopicObserver(listener));

        return collectTopicObservable;
    }

    /**
     * Sends cancelPraiseTopic; PraiseTopicInfoObserver gives the listener the Disposable, which is
     * the only way to cancel when activity is null.
     */
    @NotNull
    @Override
    public Observable<BaseModle<PraiseTopicResInfo>> cancelPraiseTopic(long userId, long topicId, @Nullable RxAppCompatActivity activity, @Nullable final OnHttpResponseListenner2<PraiseTopicResInfo> listener) {

        Observable<BaseModle<PraiseTopicResInfo>> cancelPraiseObservable = TalkServices.Companion.getForumHttpApiLazy().cancelPraiseTopic(userId, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // The lifecycle binding is optional here, as in praiseTopic.
        if (activity != null) {
            cancelPraiseObservable = cancelPraiseObservable.compose(activity.<BaseModle<PraiseTopicResInfo>>bindToLifecycle());
        }

        cancelPraiseObservable.subscribe(new PraiseTopicInfoObserver(listener));

        return cancelPraiseObservable;
    }

    /**
     * Sends collectTopicSpecial(userId, topicId), and CollectTopicSpecialObserver relays a
     * null-payload result.
     */
    @NotNull
    @Override
    public Observable<BaseModleNoinfo> dislikeTopic(long userId, long topicId, @NotNull RxAppCompatActivity rxAppCompatActivity, @Nullable final OnHttpResponseListenner<Object> listener) {
        final Observable<BaseModleNoinfo> collectTopicObservable = TalkServices.Companion.getForumHttpApiLazy().collectTopicSpecial(userId, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());
        collectTopicObservable.subscribe(new CollectTopicSpecialObserver(listener));

        return collectTopicObservable;
    }

    /**
     * Sends deleteTopicReplySpecial(userId, topicId), and DeleteTopicReplySpecialObserver relays a
     * null-payload result.
     */
    @NotNull
    @Override
    public Observable<BaseModleNoinfo> hideTopic(long userId, long topicId, @NotNull RxAppCompatActivity rxAppCompatActivity, @Nullable final OnHttpResponseListenner<Object> listener) {
        final Observable<BaseModleNoinfo> deleteTopicReplySpecialObservable = TalkServices.Companion.getForumHttpApiLazy().deleteTopicReplySpecial(userId, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());

        deleteTopicReplySpecialObservable.subscribe(new DeleteTopicReplySpecialObserver(listener));

        return deleteTopicReplySpecialObservable;

    }

    /**
     * Fetches a reply detail through topicReplyDetailGeneral; unlike the topic detail loads there
     * is no cache fallback, and failures are not logged.
     */
    @NotNull
    @Override
    public Observable<BaseModle<TopicReplyDetailObject>> loadReplyDetailPage(long syspicId, long topicId, long tid, @NotNull String tokenVal, @NotNull RxAppCompatActivity rxAppCompatActivity, @Nullable final OnHttpResponseListenner<TopicReplyDetailObject> listener) {
        Observable<BaseModle<TopicReplyDetailObject>> topicReplyDetailGeneralObservable = TalkServices.Companion.getForumHttpApiLazy().topicReplyDetailGeneral(syspicId, topicId, tid, tokenVal)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.<BaseModle<TopicReplyDetailObject>>bindToLifecycle());

        topicReplyDetailGeneralObservable.subscribe(new TopicReplyGeneralObserver(listener, true));

        return topicReplyDetailGeneralObservable;
    }

    /**
     * Sends reportTopicOrReply(sysUid, replyType, replyId), and ReportTopicOrReplyObserver relays
     * a null-payload result.
     */
    @NotNull
    @Override
    public Observable<BaseModleNoinfo> deleteReply(long sysUid, int replyType, long replyId, @NotNull RxAppCompatActivity rxAppCompatActivity, @Nullable final OnHttpResponseListenner<Object> listener) {
        final Observable<BaseModleNoinfo> reportTopicOrReplyObservable = TalkServices.Companion.getForumHttpApiLazy().reportTopicOrReply(sysUid, replyType, replyId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.<BaseModleNoinfo>bindToLifecycle());

        reportTopicOrReplyObservable.subscribe(new ReportTopicOrReplyObserver(listener));
        return reportTopicOrReplyObservable;
    }
}
