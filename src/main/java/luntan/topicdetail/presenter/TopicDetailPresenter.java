/*
 * Runs the actions on a topic detail web page: marking a topic, joining its activity, praising it,
 * loading its details and recording a share. Most actions read the user id from UserHelper and the
 * page id and activity from the held WebPageView. They send their request through the
 * TopicDetailApi model and report back by loading a message string into the page with loadUrl2.
 * Whether the current URL counts as external decides which request is sent. The tap actions clear
 * one view's click listener first and rebind it through ClickThrottler when the request answers,
 * and successful praise and join results are also posted on the default EventBus.
 */
package luntan.topicdetail.presenter;

import app.forum.api.ForumTopicHttpApi;
import app.forum.api.TalkServices;
import app.topic.detail.TopicDetailApi;
import app.topic.detail.TopicDetailModuleImpl;
import app.ui.dialog.ClickThrottler;
import app.util2.NetworkUtils2;
import app.util.ToastUtils2;

import com.evdanix.duiba.base_core.api.xlog.XlogApi;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnCompleteListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.kt.ext.RxJavaKt;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail;
import com.evdanix.duiba.luntan.topiclist.entity.EventBusJoinHuoDongSuccess;
import com.evdanix.duiba.luntan.topiclist.entity.EventBusZanSuccess;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.functions.Consumer;

import topicdetail.webjs.WebPageView;

/**
 * Holds only the view and the model, so every call reads the page id and current URL from the view
 * at the moment it runs.
 */
public final class TopicDetailPresenter {

    @NotNull
    private final WebPageView view;
    /**
     * Set once in the constructor and never reassigned in this class, yet every use is guarded by
     * a null check; with a null model the request methods send nothing.
     */
    private TopicDetailApi model;

    /**
     * Binds the presenter to one page view and builds its own TopicDetailModuleImpl, so no other
     * model can be passed in through this constructor.
     */
    public TopicDetailPresenter(@NotNull WebPageView iTopicDetailActivityView) {
        this.view = iTopicDetailActivityView;
        model = new TopicDetailModuleImpl();
    }

    /**
     * Picks one of four requests from collect and from whether the current URL is external:
     * collect on an external page calls collectTopic, collect on any other page calls followTopic,
     * and otherwise dislikeTopic or unfollowTopic is called. For example collect=true on a
     * non-external page calls followTopic.
     */
    public final void toggleCollect(final boolean collect) {
        // Without a network the call stops after a toast, before the error layout's click listener
        // is touched.
        if (!NetworkUtils2.isNetworkAvailable(view.getContext())) {
            ToastUtils2.showResToast(view.getContext(), R.string.net_error);
            return;
        }
        // Clearing the listener makes taps on the error layout do nothing while the request is in
        // flight; each callback below rebinds it through ClickThrottler together with the title
        // bar.
        view.getErrorLayout().setOnClickListener(null);
        if (collect) {
            if (view.isExternalUrl(view.getCurrentUrl())) {
                if (model != null) {
                    // The collect branch reports with the lt_detail_click_cancel_collect_*
                    // strings, while the branch for collect=false uses the
                    // lt_detail_click_collect_* strings.
                    model.collectTopic(UserHelper.INSTANCE.getUSERID(), view.getPageId(), view.getActivity(), new OnHttpResponseListenner<Object>() {
                        @Override
                        public void onFailure(@Nullable Object data, @NotNull Throwable throwable) {
                            view.loadUrl2(view.getContext().getString(R.string.lt_detail_click_cancel_collect_fail));
                            ClickThrottler.INSTANCE.bindThrottledClick(view.getErrorLayout(), view.getTitleBar());
                        }

                        @Override
                        public void onSuccsess(@Nullable Object data) {
                            view.loadUrl2(view.getContext().getString(R.string.lt_detail_click_cancel_collect_success));
                            // collect is true on this branch, so !collect hides both the error
                            // layout and the loading layout.
                            view.setErrorVisible(!collect);
                            view.setLoadingVisible(!collect);
                            ClickThrottler.INSTANCE.bindThrottledClick(view.getErrorLayout(), view.getTitleBar());
                        }

                    });
                }
            } else {
                if (model != null) {
                    model.followTopic(UserHelper.INSTANCE.getUSERID(), view.getPageId(), view.getActivity(), new OnHttpResponseListenner<Object>() {
                        @Override
                        public void onFailure(@Nullable Object data, @NotNull Throwable throwable) {
                            view.loadUrl2(view.getContext().getString(R.string.lt_detail_click_cancel_collect_fail));
                            ClickThrottler.INSTANCE.bindThrottledClick(view.getErrorLayout(), view.getTitleBar());
                        }

                        @Override
                        public void onSuccsess(@Nullable Object data) {
                            view.loadUrl2(view.getContext().getString(R.string.lt_detail_click_cancel_collect_success));
                            view.setErrorVisible(!collect);
                            view.setLoadingVisible(!collect);
                            ClickThrottler.INSTANCE.bindThrottledClick(view.getErrorLayout(), view.getTitleBar());
                        }

                    });
                }

            }
        } else {
            // With collect=false the page-kind test again splits the request, here between
            // dislikeTopic and unfollowTopic.
            if (view.isExternalUrl(view.getCurrentUrl())) {
                if (model != null) {
                    model.dislikeTopic(UserHelper.INSTANCE.getUSERID(), view.getPageId(), view.getActivity(), new OnHttpResponseListenner<Object>() {
                        @Override
                        public void onFailure(@Nullable Object data, @NotNull Throwable throwable) {
                            view.loadUrl2(view.getContext().getString(R.string.lt_detail_click_collect_fail));
                            ClickThrottler.INSTANCE.bindThrottledClick(view.getErrorLayout(), view.getTitleBar());
                        }

                        @Override
                        public void onSuccsess(@Nullable Object data) {
                            view.loadUrl2(view.getContext().getString(R.string.lt_detail_click_collect_success));
                            // collect is false on this branch, so !collect makes both the error
                            // layout and the loading layout visible.
                            view.setErrorVisible(!collect);
                            view.setLoadingVisible(!collect);
                            ClickThrottler.INSTANCE.bindThrottledClick(view.getErrorLayout(), view.getTitleBar());
                        }

                    });
                }

            } else {
                if (model != null) {
                    model.unfollowTopic(UserHelper.INSTANCE.getUSERID(), view.getPageId(), view.getActivity(), new OnHttpResponseListenner<Object>() {
                        @Override
                        public void onFailure(@Nullable Object data, @NotNull Throwable throwable) {
                            view.loadUrl2(view.getContext().getString(R.string.lt_detail_click_collect_fail));
                            ClickThrottler.INSTANCE.bindThrottledClick(view.getErrorLayout(), view.getTitleBar());
                        }

                        @Override
                        public void onSuccsess(@Nullable Object data) {
                            view.loadUrl2(view.getContext().getString(R.string.lt_detail_click_collect_success));
                            view.setErrorVisible(!collect);
                            view.setLoadingVisible(!collect);
                            ClickThrottler.INSTANCE.bindThrottledClick(view.getErrorLayout(), view.getTitleBar());
                        }

                    });
                }
            }
        }
    }

    /**
     * When joined is already true only the already-joined message is loaded, and no request is
     * sent.
     */
    public final void joinActivity(final boolean joined) {
        if (joined) {
            this.view.loadUrl2(view.getContext().getString(R.string.lt_topic_detail_huodong_aleady_join_toast_alert));
            return;
        }
        // The network is checked after the joined test, so an already-joined topic shows its
        // message even when offline.
        if (!NetworkUtils2.isNetworkAvailable(view.getContext())) {
            ToastUtils2.showResToast(view.getContext(), R.string.net_error);
            return;
        }
        // The title view, not the error layout, is the control locked during this request and
        // rebound in both callbacks.
        view.getTitleView().setOnClickListener(null);

        if (model != null) {
            // The Integer delivered on success is the count forwarded in the join event; a failure
            // posts nothing on the bus.
            model.getTopicCount(UserHelper.INSTANCE.getUSERID(), view.getPageId(), view.getActivity(), new OnHttpResponseListenner<Integer>() {
                @Override
                public void onFailure(@Nullable Integer integer, @NotNull Throwable throwable) {
                    view.loadUrl2(view.getContext().getString(R.string.lt_topic_detail_huodong_join_fail));
                    ClickThrottler.INSTANCE.bindThrottledClick(view.getTitleView(), view.getTitleBar());
                }

                @Override
                public void onSuccsess(@Nullable Integer integer) {
                    view.loadUrl2(view.getContext().getString(R.string.lt_topic_detail_huodong_join_success));
                    // reload with the view's default argument
                    WebPageView.WebPageViewDefaults.reLoadWapPageWithDefaults(view, null, 1, null);
                    // joined is always false by this point because of the early return above, so
                    // refresh is enabled.
                    view.setRefreshEnabled(!joined);
                    ClickThrottler.INSTANCE.bindThrottledClick(view.getTitleView(), view.getTitleBar());
                    // A null count is sent as 0, so subscribers always get a number paired with
                    // this page id.
                    EventBus.getDefault().post(new EventBusJoinHuoDongSuccess(
                            integer == null ? 0 : integer,
                            view.getPageId()));
                }
            });
        }
    }

    /**
     * Sends a praise, from an external page or any other alike. It then updates the progress value
     * and posts EventBusZanSuccess with the new count.
     */
    public final void praiseTopic(final boolean praised, final int praiseNum) {
        // An already-praised topic only shows the already-praised message, and praiseNum goes
        // unused in that case.
        if (praised) {
            this.view.loadUrl2(view.getContext().getString(R.string.lt_list_click_zan_already_zan));
            return;
        }
        // Checked after the praised test, so the already-praised message appears even without a
        // network.
        if (!NetworkUtils2.isNetworkAvailable(view.getContext())) {
            ToastUtils2.showResToast(view.getContext(), R.string.net_error);
            return;
        }
        // The loading layout is the control locked here, and every callback of both branches
        // rebinds it.
        view.getLoadingLayout().setOnClickListener(null);
        // Both kinds of page send the same praise request; only the success log tells them apart.
        if (view.isExternalUrl(view.getCurrentUrl())) {
            if (model != null) {
                model.praiseTopic(UserHelper.INSTANCE.getUSERID(), view.getPageId(), view.getActivity(), new OnHttpResponseListenner2<PraiseTopicResInfo>() {

                    // The disposable is not stored, so nothing in this class can cancel the praise
                    // request.
                    @Override
                    public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onSuccsess(@Nullable PraiseTopicResInfo resInfo) {
                        Log.e("TopicDetailPrecenter", "praiseTopicSpecial onSuccsess 新点赞数 = " + (resInfo != null ? resInfo.getUpNum() : null));
                        // Takes the server's count when a result arrives, else one more than the
                        // count passed in: praiseNum 41 with a null resInfo gives 42.
                        int upNum = resInfo != null ? resInfo.getUpNum() : (praiseNum + 1);
                        // The same count drives the progress value, the progress display and the
                        // EventBusZanSuccess event, so the page and other subscribers see one
                        // number.
                        view.setProgressValue(upNum);
                        view.showProgress(true, upNum);
                        view.loadUrl2(view.getContext().getString(R.string.lt_list_click_zan_success));
                        EventBus.getDefault().post(
                                new EventBusZanSuccess(upNum, view.getPageId()));
                        // Logs the chosen count, including the fallback, while the earlier log
                        // shows the raw server value or null.
                        Log.e("TopicDetailPrecenter", "praiseTopic onSuccsess 新点赞数 = " + upNum);
                        ClickThrottler.INSTANCE.bindThrottledClick(view.getLoadingLayout(), view.getTitleBar());
                    }

                    @Override
                    public void onFailure(@Nullable PraiseTopicResInfo resInfo, @NotNull Throwable throwable) {
                        // A failure leaves the progress value untouched and posts no event.
                        view.loadUrl2(view.getContext().getString(R.string.lt_list_click_zan_fail));
                        ClickThrottler.INSTANCE.bindThrottledClick(view.getLoadingLayout(), view.getTitleBar());
                    }

                });
            }

        } else {
            if (model != null) {
                // Same request and callbacks as the external branch, except that the success path
                // writes only one log line.
                model.praiseTopic(UserHelper.INSTANCE.getUSERID(), view.getPageId(), view.getActivity(), new OnHttpResponseListenner2<PraiseTopicResInfo>() {
                    @Override
                    public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onSuccsess(@Nullable PraiseTopicResInfo resInfo) {
                        Log.e("TopicDetailPrecenter", "praiseTopic onSuccsess 新点赞数 = " + (resInfo != null ? resInfo.getUpNum() : null));
                        // Same fallback as above: the server's count if present, otherwise
                        // praiseNum + 1.
                        int upNum = resInfo != null ? resInfo.getUpNum() : (praiseNum + 1);
                        view.setProgressValue(upNum);
                        view.showProgress(true, upNum);
                        view.loadUrl2(view.getContext().getString(R.string.lt_list_click_zan_success));
                        EventBus.getDefault().post(
                                new EventBusZanSuccess(upNum, view.getPageId()));
                        ClickThrottler.INSTANCE.bindThrottledClick(view.getLoadingLayout(), view.getTitleBar());
                    }

                    @Override
                    public void onFailure(@Nullable PraiseTopicResInfo resInfo, @NotNull Throwable throwable) {
                        view.loadUrl2(view.getContext().getString(R.string.lt_list_click_zan_fail));
                        ClickThrottler.INSTANCE.bindThrottledClick(view.getLoadingLayout(), view.getTitleBar());
                    }

                });
            }
        }
    }

    @NotNull
    public final WebPageView getView() {
        return view;
    }

    /**
     * 普通帖子详情
     */
    public void loadGeneralDetail(@Nullable OnCompleteListenner<TopicDetailAllContent> listenner) {
        if (model != null) {
            // GeneralDetailCallback fixes the reply status to "1", sets no view count, and reports
            // null to the listener on failure.
            model.loadGeneralTopicDetail(UserHelper.INSTANCE.getUSERID(), view.getPageId(), view.getActivity(), new GeneralDetailCallback(listenner));
        }
    }

    /**
     * 专题帖子详情
     */
    public void loadSpecialDetail(@Nullable OnCompleteListenner<TopicDetailAllContent> listenner) {
        if (model != null) {
            // SpecialDetailCallback calls the listener only when a non-null detail arrives, so a
            // failed load leaves the listener without any call.
            model.loadSpecialTopicDetail(UserHelper.INSTANCE.getUSERID(), view.getPageId(), view.getActivity(), new SpecialDetailCallback(listenner));
        }
    }

    /**
     * External URLs load the special detail. Other pages load the general detail through
     * GeneralDetailWithStatusCallback, which copies the view count and reply status from the
     * response instead of using the fixed "1".
     */
    public void loadDetail(@Nullable OnCompleteListenner<TopicDetailAllContent> listenner) {
        if (view.isExternalUrl(view.getCurrentUrl())) {
            loadSpecialDetail(listenner);
        } else {
            if (model != null) {
                model.loadGeneralTopicDetail(UserHelper.INSTANCE.getUSERID(), view.getPageId(), view.getActivity(), new GeneralDetailWithStatusCallback(listenner));
            }
        }
    }

    /**
     * Maps a general detail into a TopicDetailAllContent whose fields are all strings; the
     * listener is a raw type and may be null.
     */
    public static final class GeneralDetailCallback implements OnHttpResponseListenner<TopicGeneralDetail> {

        final OnCompleteListenner listenner;

        GeneralDetailCallback(OnCompleteListenner listenner) {
            this.listenner = listenner;
        }

        @Override
        public void onSuccsess(@Nullable TopicGeneralDetail generalDetail) {
            TopicDetailAllContent topicDetailAllContent = new TopicDetailAllContent();
            // With a null detail each ternary yields null, and String.valueOf of a null reference
            // gives the text "null", so the listener still receives an object filled with "null"
            // strings.
            topicDetailAllContent.setTopicCreator(String.valueOf(generalDetail != null ? generalDetail.getCreator() : null));
            topicDetailAllContent.setUpNum(String.valueOf(generalDetail != null ? generalDetail.getUpNum() : null));
            topicDetailAllContent.setPraise(String.valueOf(generalDetail != null ? generalDetail.isPraise() : null));
            topicDetailAllContent.setCollect(String.valueOf(generalDetail != null ? generalDetail.isCollect() : null));
            topicDetailAllContent.setTitle(String.valueOf(generalDetail != null ? generalDetail.getTitle() : null));
            topicDetailAllContent.setReplyNum(String.valueOf(generalDetail != null ? generalDetail.getReplyNum() : null));
            // The reply status is a constant here rather than read from the response.
            topicDetailAllContent.setReplyStatus("1");
            topicDetailAllContent.setTopicContent(String.valueOf(generalDetail != null ? generalDetail.getContent() : null));
            if (listenner != null) listenner.onComplete(topicDetailAllContent);
        }

        @Override
        public void onFailure(@Nullable TopicGeneralDetail generalDetail, @NotNull Throwable throwable) {
            // A failure reaches the caller as onComplete(null), so callers of loadGeneralDetail
            // must handle a null content.
            if (listenner != null) listenner.onComplete(null);
        }

    }

    /**
     * Maps a special detail, which also carries the join state, activity status, view count and
     * reply status.
     */
    public static final class SpecialDetailCallback implements OnHttpResponseListenner<TopicSpecialDetail> {
        final OnCompleteListenner listenner;

        SpecialDetailCallback(OnCompleteListenner listenner) {
            this.listenner = listenner;
        }

        @Override
        public void onSuccsess(@Nullable TopicSpecialDetail specialDetail) {
            TopicDetailAllContent topicDetailAllContent = new TopicDetailAllContent();
            topicDetailAllContent.setTopicCreator(String.valueOf(specialDetail != null ? specialDetail.getCreator() : null));
            topicDetailAllContent.setJoin(String.valueOf(specialDetail != null ? specialDetail.isJoin() : null));
            topicDetailAllContent.setUpNum(String.valueOf((specialDetail != null ? specialDetail.getUpNum() : null)));
            // the remaining fields require a detail
            if (specialDetail == null) {
                // Throwing here means a null detail never reaches the listener; the three fields
                // set above stay on an object that is then dropped.
                throw new NullPointerException();
            }
            // The activity status is passed on as returned, without the String.valueOf conversion
            // used for the other fields.
            topicDetailAllContent.setActivityStatus(specialDetail.getActivityStatus());
            topicDetailAllContent.setPraise(String.valueOf(specialDetail.isPraise()));
            topicDetailAllContent.setCollect(String.valueOf(specialDetail.isCollect()));
            topicDetailAllContent.setTitle(String.valueOf(specialDetail.getTitle()));
            topicDetailAllContent.setReplyNum(String.valueOf(specialDetail.getReplyNum()));
            topicDetailAllContent.setViewNum(String.valueOf(specialDetail.getViewNum()));
            topicDetailAllContent.setReplyStatus(String.valueOf(specialDetail.getReplyStatus()));
            topicDetailAllContent.setTopicContent(String.valueOf(specialDetail.getContent()));
            if (listenner != null) listenner.onComplete(topicDetailAllContent);

        }

        /**
         * A failure is silent: the listener gets no call at all.
         */
        @Override
        public void onFailure(@Nullable TopicSpecialDetail specialDetail, @NotNull Throwable throwable) {

        }

    }

    /**
     * Works like GeneralDetailCallback, but also copies viewNum and replyStatus from the response;
     * its field and constructor come after the methods.
     */
    public static final class GeneralDetailWithStatusCallback implements OnHttpResponseListenner<TopicGeneralDetail> {
        @Override
        public void onSuccsess(@Nullable TopicGeneralDetail generalDetail) {
            TopicDetailAllContent topicDetailAllContent = new TopicDetailAllContent();
            topicDetailAllContent.setTopicCreator(String.valueOf(generalDetail != null ? generalDetail.getCreator() : null));
            topicDetailAllContent.setUpNum(String.valueOf(generalDetail != null ? generalDetail.getUpNum() : null));
            topicDetailAllContent.setPraise(String.valueOf(generalDetail != null ? generalDetail.isPraise() : null));
            topicDetailAllContent.setCollect(String.valueOf(generalDetail != null ? generalDetail.isCollect() : null));
            topicDetailAllContent.setTitle(String.valueOf(generalDetail != null ? generalDetail.getTitle() : null));
            topicDetailAllContent.setReplyNum(String.valueOf(generalDetail != null ? generalDetail.getReplyNum() : null));
            topicDetailAllContent.setViewNum(String.valueOf(generalDetail != null ? generalDetail.getViewNum() : null));
            topicDetailAllContent.setReplyStatus(String.valueOf(generalDetail != null ? generalDetail.getReplyStatus() : null));
            topicDetailAllContent.setTopicContent(String.valueOf(generalDetail != null ? generalDetail.getContent() : null));
            if (listenner != null) listenner.onComplete(topicDetailAllContent);
        }

        /**
         * A failure is silent here too, unlike the onComplete(null) of GeneralDetailCallback.
         */
        @Override
        public void onFailure(@Nullable TopicGeneralDetail generalDetail, @NotNull Throwable throwable) {

        }

        final OnCompleteListenner listenner;

        GeneralDetailWithStatusCallback(OnCompleteListenner listenner) {
            this.listenner = listenner;
        }
    }

    /**
     * Records that postId was shared by uid from the given source, adding the SKU group id; the
     * outcome is only logged and never returned to the caller.
     */
    public void shareRecord(long postId, @NotNull String uid, int shareSouce) {


        // applySchedulersWithLifeCycle ties the request to the view's activity, and the
        // subscription it returns is not kept.
        RxJavaKt.applySchedulersWithLifeCycle(TalkServices.services.getForumSendTopicApiLazy().shareSuccessAndRecord(
                postId, uid, shareSouce, SkuHelper.INSTANCE.getGROUP_ID()
        ), view.getActivity()).subscribe(new Consumer<BaseModle<Boolean>>() {
            @Override
            public final void accept(BaseModle<Boolean> modle) {
                // Any returned model counts as success here; its Boolean body is not read.
                XlogApi.INSTANCE.d("分享记录", "成功");

            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e) {
                // Errors are only written to the debug log, so the user sees nothing when a share
                // record fails.
                XlogApi.INSTANCE.d("分享记录", "失败");
            }
        });
    }

}
