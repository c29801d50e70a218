/*
 * Loads one slice of forum topics for a list view and hands the result back to it. The backend
 * request is chosen from the view's getUseWhere() value and, in the forum-home search mode, also
 * from the view's search type. startLoad reads all paging and filter inputs from the view and
 * calls one TopicListApi method with a listener. That listener puts its Disposable into the view's
 * collection and sends the outcome through the static onLoadSuccess/onLoadFailure bridges into
 * handleSuccess or handleFailure. Those two decide between new data, a full-view error state and a
 * toast, based on whether the view is on its first page, and then pass the list to the optional
 * callback. refreshData and loadMoreData only call startLoad, so the view's state must already
 * describe the slice wanted.
 */
package app.forum.presenter;

import luntan.topiclist.AppConfig;
import base.Loadable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.tencent.mars.xlog.Log;

import app.forum.api.TopicApi;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.Disposable;
import topiclist.TopicListApi;
import topiclist.TopicListModuleImp;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ForumListPresenter implements Loadable<List<? extends MultiItemEntity>> {

    /**
     * Size argument sent with every paged request below. The home-special and top-three requests
     * take no size argument, so this value does not bound them here.
     */
    private static final int DEFAULT_TOPIC_FETCH_COUNT = 10;

    /**
     * API object that every request goes through. The constructor assigns it and nothing in this
     * class reassigns it. Each branch of startLoad checks it for null; when it is null, no request
     * is sent and the callback is never invoked.
     */
    @Nullable
    private TopicListApi listModel;
    /**
     * The screen this presenter drives. It supplies every request input (mode, page index,
     * cursors, filter ids, keywords) and receives every outcome, so the presenter itself keeps no
     * paging state between calls.
     */
    @NotNull
    private final AppConfig view;

    /**
     * Holder for the instance-side tag accessor. It must stay declared before TAG because static
     * fields initialize in textual order and TAG's initializer dereferences this field.
     */
    public static final Companion Companion = new Companion();

    /**
     * Computed once, during class initialization, from the simple name of the Companion class;
     * every Log call in this class uses this value, directly or through getTag. If this line moved
     * above Companion, the field would still be null here and class initialization would fail with
     * a NullPointerException.
     */
    private static final String TAG = Companion.getClass().getSimpleName();

    /**
     * Gives the listeners an instance route to the tag, reached as
     * ForumListPresenter.Companion.getTag() when they log failures.
     */
    public static final class Companion {
        /**
         * Private, so the static field above holds the only instance this code creates.
         */
        private Companion() {
        }

        public final String getTag() {
            // Delegates to the static getTag, so both routes return the same TAG value.
            return ForumListPresenter.getTag();
        }
    }

    /**
     * Keeps the given view and creates the API object; no request is sent until startLoad runs.
     */
    public ForumListPresenter(@NotNull AppConfig iForumListRVView) {
        super();
        view = iForumListRVView;
        listModel = new TopicListModuleImp();
    }

    /**
     * Static accessor for TAG, used by Companion.getTag.
     */
    public static final String getTag() {
        return TAG;
    }

    /**
     * Runs for every failed request. A non-empty partial list that came with the failure is still
     * shown, and the Throwable is then ignored for display. Only a null or empty list leads to
     * classifying the Throwable by its failure cause. For each of the four recognized causes, the
     * first page gets a full-view state and later pages only get a toast, so items already loaded
     * stay on screen. A cause matching none of the four shows nothing, but the callback still
     * runs.
     */
    private final void handleFailure(List<? extends MultiItemEntity> datas, Throwable throwable, Function1<? super List<? extends MultiItemEntity>, kotlin.Unit> callback) {
        /**
         * 只要返回的数据不为空，就直接显示这些数据;
         * 数据为空时，再进行异常情况判断
         * */
        if (datas != null && !datas.isEmpty()) {
            // Partial data goes to the view with false here, whereas handleSuccess always passes
            // true.
            view.updateData(datas, false);
        } else {
            // Maps the Throwable to one of the cause values compared below. Intrinsics.areEqual is
            // null-safe, so a null cause matches none of the branches and nothing is displayed.
            String cause = HttpApiThrowableExtKt.getHttpApiFailureCause(throwable);
            HttpApiWrongState wrongState = HttpApiWrongState.INSTANCE;
            // No-data cause. The decision below compares the view's current page index with the
            // first-page constant, and it does so in every mode, including those that page by
            // minimum-id cursors rather than by page index.
            if (Intrinsics.areEqual(cause, wrongState.getFAILURE_CAUSE_NO_INFO())) {
                //无数据
                if (view.getPageIndex() == ForumListRV.Companion.getFIRST_PAGE_INDEX()) {
                    // On the first page there is nothing to keep, so the view switches to its
                    // error state.
                    view.showError(throwable);
                } else {
                    // On a later page the loaded items stay, and the user only gets the
                    // no-more-data string as a toast.
                    view.showToast(view.getContext3().getString(R.string.duia_base_no_more_data));
                }
            } else if (Intrinsics.areEqual(cause, wrongState.getFAILURE_CAUSE_NO_NET())) {
                //无网络
                if (view.getPageIndex() == ForumListRV.Companion.getFIRST_PAGE_INDEX()) {
                    // No network on the first page: the view's list is emptied first, then the
                    // error goes to logError. Later pages keep their items and only toast.
                    view.clearData();
                    view.logError(throwable);
                } else {
                    // Same toast rule as the no-data case, using the network error string.
                    view.showToast(view.getContext3().getString(R.string.net_error_tip));
                }
            } else if (Intrinsics.areEqual(cause, wrongState.getFAILURE_CAUSE_WRONGSTATE())) {
                //接口响应状态异常
                if (view.getPageIndex() == ForumListRV.Companion.getFIRST_PAGE_INDEX()) {
                    // The response state was wrong on the first page, so the error is handed to
                    // reportError.
                    view.reportError(throwable);
                } else {
                    // On later pages the toast shows the state message carried by the response
                    // model attached to the Throwable.
                    String info = HttpApiThrowableExtKt.getBaseModleNoInfo(throwable).getStateInfo();
                    // When the server sent no state message, the toast falls back to the generic
                    // server-error string instead of showing a null text.
                    if (info == null) {
                        info = view.getContext3().getString(R.string.mobile_wrong_server_exception);
                    }
                    view.showToast(info);
                }
            } else if (Intrinsics.areEqual(cause, wrongState.getFAILURE_CAUSE_OHTHER())) {
                //其他未知异常
                if (view.getPageIndex() == ForumListRV.Companion.getFIRST_PAGE_INDEX()) {
                    // Any other failure: showFailure on the first page, and a generic server-error
                    // toast on later pages.
                    view.showFailure(throwable);
                } else {
                    view.showToast(view.getContext3().getString(R.string.mobile_wrong_server_exception));
                }
            }
        }
        // Reached on every path through this method, including the unmatched-cause path, so a
        // caller that passed a callback hears about every failure delivered here. The callback
        // gets the listener's list unchanged, which may be null or empty.
        if (callback != null) {
            callback.invoke(datas);
        }
    }

    /**
     * Runs for every successful request. A null list reaches the view as a freshly created empty
     * list; a non-null list, empty or not, goes straight to updateData with true. Only a non-null
     * empty list also triggers the first-page error state or the later-page no-more-data toast.
     * For example, a later page returning an empty list gives updateData([], true) and then the
     * toast, while a first-page request returning null gives updateData([], true) and nothing
     * else.
     */
    private final void handleSuccess(List<? extends MultiItemEntity> datas, Function1<? super List<? extends MultiItemEntity>, kotlin.Unit> callback) {
        if (datas == null) {
            /**
             * 返回为null时，用空列表刷新界面
             * */
            view.updateData(new ArrayList<>(), true);
        }
        if (datas != null) {
            view.updateData(datas, true);

            // Only the non-null case gets here, so a null result never shows the error state or
            // the toast.
            if (datas.isEmpty()) {
                if (view.getPageIndex() == ForumListRV.Companion.getFIRST_PAGE_INDEX()) {
                    // The Throwable is created only to carry a message into showError; nothing is
                    // thrown.
                    view.showError(new Throwable("datas is null"));
                } else {
                    view.showToast(view.getContext3().getString(R.string.duia_base_no_more_data));
                }
            }
        }
        // The callback gets the original value. It therefore sees null when the server returned
        // null, even though the view was given an empty list.
        if (callback != null) {
            callback.invoke(datas);
        }
    }

    /**
     * Returns the view passed to the constructor; the presenter never replaces it.
     */
    @NotNull
    public final AppConfig getView() {
        return view;
    }

    /**
     * Sends at most one request, chosen by the view's use-where value. Nothing is sent when
     * listModel is null or the mode is unknown. Each branch reads its own inputs from the view at
     * call time: a page index for searches and label, example, category and forum filters; a
     * last-minimum topic id for most other lists; a last-minimum collect id for another user's
     * collections. Every listener registers its Disposable with the view and routes the result to
     * handleSuccess or handleFailure with the same callback, so the callback never runs when no
     * request is sent.
     */
    @Override
    public void startLoad(@Nullable Function1<? super List<? extends MultiItemEntity>, kotlin.Unit> callback) {
        // Read once into a local, so every comparison below sees the same mode even if the view's
        // value changes while this method runs.
        int useWhere = view.getUseWhere();
        if (useWhere == AppConfig.FILTRATE_TYPE.getTypeHomeSpecial()) {
            /**
             * 首页专区
             * */
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // The home-special request takes only the user and group ids: no page, cursor or
                // size argument.
                listApi.getSpecialTopicsSimple(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getGROUP_ID(), new OnHttpResponseListenner2<List<TopicSpecial>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                        // The presenter keeps no reference to the Disposable; the view's
                        // collection is the only place this code stores it.
                        view.getDisposables().add(disposable);
                    }

                    public void onSuccsess(@Nullable List<TopicSpecial> specialTopicsSimple) {
                        // Goes through the static bridge, which takes a raw List, so this
                        // TopicSpecial list reaches handleSuccess without a generic conversion.
                        onLoadSuccess(ForumListPresenter.this, specialTopicsSimple, callback);
                    }

                    public void onFailure(@Nullable List<TopicSpecial> specialTopicsSimple, @NotNull Throwable throwable) {
                        onLoadFailure(ForumListPresenter.this, specialTopicsSimple, throwable, callback);
                    }
                });
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeMainPage()) {
            /**
             * 首页列表
             * 非首次加载或刷新时，以列表中最后一条 dtType 为 1 的帖子 id 作为加载更多的游标
             * */
            List<TopicPublic> datas = view.getDatas();
            // Holds the last item whose dtType is 1, found by scanning the view's current list. It
            // stays null when the list is empty or has no such item.
            TopicPublic topic = null;
            // The iterator starts at size() and moves with previous(), so items are visited from
            // last to first and the first match is the last dtType 1 item in list order. For
            // example, with dtTypes [1, 2, 1, 3] and ids [50, 70, 42, 90], the walk skips 90 and
            // stops at 42.
            ListIterator<TopicPublic> listIterator = datas.listIterator(datas.size());
            while (listIterator.hasPrevious()) {
                TopicPublic previous = listIterator.previous();
                boolean isGeneralTopic = previous.getDtType() == 1;
                if (isGeneralTopic) {
                    topic = previous;
                    break;
                }
            }
            // Zero is sent on a first or refresh load, and also when no dtType 1 item exists.
            // Otherwise the id found above is sent. With the list in the example, a load-more
            // sends 42, while a refresh sends 0 even though 42 is present.
            long cursor = 0;
            if (!view.isFirstOrRefreshLoad() && topic != null) {
                cursor = topic.getId();
            }
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // Sends the view's page index and the fixed size, with the cursor as the last
                // argument. The raw cast drops the listener's generic element type at this call.
                listApi.getTopicsWithCursor(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getGROUP_ID(), view.getPageIndex(), DEFAULT_TOPIC_FETCH_COUNT, (OnHttpResponseListenner2) new OnHttpResponseListenner2<List<? extends TopicGeneral>>() {

                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                        view.getDisposables().add(disposable);
                    }

                    @Override
                    public void onSuccsess(@Nullable List<? extends TopicGeneral> getTopicsWithCursor) {
                        onLoadSuccess(ForumListPresenter.this, getTopicsWithCursor, callback);
                    }

                    @Override
                    public void onFailure(@Nullable List<? extends TopicGeneral> getTopicsWithCursor, @NotNull Throwable throwable) {
                        // The logged page index is read when the failure arrives, not when the
                        // request was sent.
                        Log.e(ForumListPresenter.Companion.getTag(), "getTopicListMainPageGeneral onFailure pageIndex = " + view.getPageIndex() + " ");
                        onLoadFailure(ForumListPresenter.this, getTopicsWithCursor, throwable, callback);
                    }
                }, cursor);
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeLunTanHome()) {
            /**
             * 论坛首页主页面
             *
             * */
            List<TopicPublic> datas = view.getDatas();
            TopicPublic topic = null;
            // Same backward scan as the main-page branch; here the result feeds threadId.
            ListIterator<TopicPublic> listIterator = datas.listIterator(datas.size());
            while (listIterator.hasPrevious()) {
                TopicPublic previous = listIterator.previous();
                boolean isGeneralTopic = previous.getDtType() == 1;
                if (isGeneralTopic) {
                    topic = previous;
                    break;
                }
            }
            // Zero on first or refresh loads, or when no dtType 1 item is present; otherwise that
            // item's id, passed as the last argument of the request below.
            long threadId = 0;
            if (!view.isFirstOrRefreshLoad() && topic != null) {
                threadId = topic.getId();
            }
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // Besides threadId, this request sends the view's last minimum topic id, the fixed
                // size, a literal 0 and the view's last inserted minimum id. It sends no page
                // index.
                listApi.getTopicsWithReplies(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getGROUP_ID(), view.getLastMinTopicId(), DEFAULT_TOPIC_FETCH_COUNT, 0, view.getLastInsertMinId(),
                    (OnHttpResponseListenner2) new OnHttpResponseListenner2<List<? extends TopicGeneral>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            view.getDisposables().add(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable List<? extends TopicGeneral> getTopicsWithReplies) {
                            onLoadSuccess(ForumListPresenter.this, getTopicsWithReplies, callback);
                        }

                        @Override
                        public void onFailure(@Nullable List<? extends TopicGeneral> getTopicsWithReplies, @NotNull Throwable throwable) {
                            // Logs the minimum topic id read at failure time, since this mode
                            // pages by that id rather than by page index.
                            Log.e(ForumListPresenter.Companion.getTag(), "getTopicListLunTanHomeMain onFailure lastMinTopicId = " + view.getLastMinTopicId() + " ");
                            onLoadFailure(ForumListPresenter.this, getTopicsWithReplies, throwable, callback);
                        }
                    }, threadId);
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeLunTanHomeSearch()) {
            /**
             * 论坛首页，通过搜索条件过滤
             *
             * */
            long lunTanHomePageSearchType = view.getLunTanHomePageSearchType();
            // The search type picks the request. Label, example, category, special forum and
            // keyword each call a different API method. All five send the general topic type and
            // page by the view's page index.
            if (lunTanHomePageSearchType == LabelLunTanHomeSearch.Companion.getTYPE_LABEL()) {
                /**
                 * 标签
                 *
                 * */
                TopicListApi listApi = listModel;
                if (listApi != null) {
                    // Label filter: the view's label id goes in the slot where the other filters
                    // put their own id.
                    listApi.getTopicsByType(UserHelper.INSTANCE.getUSERID(), TopicGeneral.Companion.getTOPIC_TYPE_GENERAL(), SkuHelper.INSTANCE.getGROUP_ID(), view.getLabelId(), view.getPageIndex(), DEFAULT_TOPIC_FETCH_COUNT,
                        (OnHttpResponseListenner2) new OnHttpResponseListenner2<List<? extends TopicGeneral>>() {

                            @Override
                            public void onSubscribe(@NotNull Disposable disposable) {
                                view.getDisposables().add(disposable);
                            }

                            @Override
                            public void onSuccsess(@Nullable List<? extends TopicGeneral> getTopicsByType) {
                                onLoadSuccess(ForumListPresenter.this, getTopicsByType, callback);
                            }

                            @Override
                            public void onFailure(@Nullable List<? extends TopicGeneral> getTopicsByType, @NotNull Throwable throwable) {
                                Log.e(ForumListPresenter.Companion.getTag(), "getTopicListLunTanHomeMainFiltrateLabel 首页 onFailure pageIndex = " + view.getPageIndex() + " , type = " + view.getLunTanHomePageSearchType());
                                onLoadFailure(ForumListPresenter.this, getTopicsByType, throwable, callback);
                            }
                        });
                }
            } else if (lunTanHomePageSearchType == LabelLunTanHomeSearch.Companion.getTYPE_EXAMPLE()) {
                /**
                 * 例题
                 *
                 * */
                TopicListApi listApi = listModel;
                if (listApi != null) {
                    // Example filter goes through getTopicsByUser, with the view's example id in
                    // that slot.
                    listApi.getTopicsByUser(UserHelper.INSTANCE.getUSERID(), TopicGeneral.Companion.getTOPIC_TYPE_GENERAL(), SkuHelper.INSTANCE.getGROUP_ID(), view.getExampleId(), view.getPageIndex(), DEFAULT_TOPIC_FETCH_COUNT,
                        (OnHttpResponseListenner2) new OnHttpResponseListenner2<List<? extends TopicGeneral>>() {

                            @Override
                            public void onSubscribe(@NotNull Disposable disposable) {
                                view.getDisposables().add(disposable);
                            }

                            @Override
                            public void onSuccsess(@Nullable List<? extends TopicGeneral> getTopicsByUser) {
                                onLoadSuccess(ForumListPresenter.this, getTopicsByUser, callback);
                            }

                            @Override
                            public void onFailure(@Nullable List<? extends TopicGeneral> getTopicsByUser, @NotNull Throwable throwable) {
                                Log.e(ForumListPresenter.Companion.getTag(), "getTopicListLunTanHomeMainFiltrateExample 首页 onFailure pageIndex = " + view.getPageIndex() + " , type = " + view.getLunTanHomePageSearchType());
                                onLoadFailure(ForumListPresenter.this, getTopicsByUser, throwable, callback);
                            }
                        });
                }
            } else if (lunTanHomePageSearchType == LabelLunTanHomeSearch.Companion.getTYPE_CATEGORY()) {
                /**
                 * 科目
                 *
                 * */
                TopicListApi listApi = listModel;
                if (listApi != null) {
                    // Category filter sends the view's category id.
                    listApi.getFilteredTopics(UserHelper.INSTANCE.getUSERID(), TopicGeneral.Companion.getTOPIC_TYPE_GENERAL(), SkuHelper.INSTANCE.getGROUP_ID(), view.getCategoryId(), view.getPageIndex(), DEFAULT_TOPIC_FETCH_COUNT,
                        (OnHttpResponseListenner2) new OnHttpResponseListenner2<List<? extends TopicGeneral>>() {

                            @Override
                            public void onSubscribe(@NotNull Disposable disposable) {
                                view.getDisposables().add(disposable);
                            }

                            @Override
                            public void onSuccsess(@Nullable List<? extends TopicGeneral> getFilteredTopics) {
                                onLoadSuccess(ForumListPresenter.this, getFilteredTopics, callback);
                            }

                            @Override
                            public void onFailure(@Nullable List<? extends TopicGeneral> getFilteredTopics, @NotNull Throwable throwable) {
                                Log.e(ForumListPresenter.Companion.getTag(), "getTopicListLunTanHomeMainFiltrateCategory 首页 onFailure pageIndex = " + view.getPageIndex() + " , type = " + view.getLunTanHomePageSearchType());
                                onLoadFailure(ForumListPresenter.this, getFilteredTopics, throwable, callback);
                            }
                        });
                }
            } else if (lunTanHomePageSearchType == LabelLunTanHomeSearch.Companion.getTYPE_SPECIAL()) {
                TopicListApi listApi = listModel;
                if (listApi != null) {
                    // Special-forum filter sends view.getSpecialType() where the other filters
                    // send an id.
                    listApi.getTopicsByForum(UserHelper.INSTANCE.getUSERID(), TopicGeneral.Companion.getTOPIC_TYPE_GENERAL(), SkuHelper.INSTANCE.getGROUP_ID(), view.getSpecialType(), view.getPageIndex(), DEFAULT_TOPIC_FETCH_COUNT,
                        (OnHttpResponseListenner2) new OnHttpResponseListenner2<List<? extends TopicGeneral>>() {

                            @Override
                            public void onSubscribe(@NotNull Disposable disposable) {
                                view.getDisposables().add(disposable);
                            }

                            @Override
                            public void onSuccsess(@Nullable List<? extends TopicGeneral> getTopicsByForum) {
                                onLoadSuccess(ForumListPresenter.this, getTopicsByForum, callback);
                            }

                            @Override
                            public void onFailure(@Nullable List<? extends TopicGeneral> getTopicsByForum, @NotNull Throwable throwable) {
                                Log.e(ForumListPresenter.Companion.getTag(), "getTopicListLunTanHomeMainFiltrateSpecialTopic 首页 onFailure pageIndex = " + view.getPageIndex() + " , type = " + view.getLunTanHomePageSearchType());
                                onLoadFailure(ForumListPresenter.this, getTopicsByForum, throwable, callback);
                            }
                        });
                }
            } else if (lunTanHomePageSearchType == LabelLunTanHomeSearch.Companion.getTYPE_KEY_WORD()) {
                /**
                 * 关键字（搜索）
                 *
                 * */
                TopicListApi listApi = listModel;
                if (listApi != null) {
                    // Keyword search uses the same searchTopics call as the help-search mode
                    // further down. The two differ only in the topic type constant and the log
                    // text.
                    listApi.searchTopics(UserHelper.INSTANCE.getUSERID(), TopicGeneral.Companion.getTOPIC_TYPE_GENERAL(), SkuHelper.INSTANCE.getGROUP_ID(), view.getTopicKeyword(), view.getPageIndex(), DEFAULT_TOPIC_FETCH_COUNT,
                        (OnHttpResponseListenner2) new OnHttpResponseListenner2<List<? extends TopicGeneral>>() {

                            @Override
                            public void onSubscribe(@NotNull Disposable disposable) {
                                view.getDisposables().add(disposable);
                            }

                            @Override
                            public void onSuccsess(@Nullable List<? extends TopicGeneral> searchTopics) {
                                onLoadSuccess(ForumListPresenter.this, searchTopics, callback);
                            }

                            @Override
                            public void onFailure(@Nullable List<? extends TopicGeneral> searchTopics, @NotNull Throwable throwable) {
                                Log.e(ForumListPresenter.Companion.getTag(), "getTopicListLunTanHomeMainSearchKeyWord 首页 onFailure pageIndex = " + view.getPageIndex() + " , type = " + view.getLunTanHomePageSearchType());
                                onLoadFailure(ForumListPresenter.this, searchTopics, throwable, callback);
                            }
                        });
                }
            } else {
                // Unknown search type. In any build whose APK level is not the release level, this
                // throws IllegalArgumentException synchronously out of startLoad. In a release
                // build it only logs; no request is sent and the callback is never invoked.
                if (!Intrinsics.areEqual(ApkLevelHelper.INSTANCE.getAPK_LEVEL(), ApkLevelHelper.INSTANCE.getAPK_LEVEL_RELEASE())) {
                    throw new IllegalArgumentException("lunTanHomePageSearchType = " + view.getLunTanHomePageSearchType() + " , 不在当前兼容范围内，若要兼容，@李华");
                }
                // Only release builds reach this log.
                Log.e(TAG, "lunTanHomePageSearchType = " + view.getLunTanHomePageSearchType() + " , 不在当前兼容范围内，若要兼容，@李华");
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeQiuZhu()) {
            /**
             * 求助
             *
             * */
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // The help list pages by the view's last minimum topic id instead of a page index,
                // so the slice fetched depends on the id the view holds when this runs.
                listApi.getTopicsByCategory(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getGROUP_ID(), view.getLastMinTopicId(), DEFAULT_TOPIC_FETCH_COUNT,
                    (OnHttpResponseListenner2) new OnHttpResponseListenner2<List<? extends TopicGeneral>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            view.getDisposables().add(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable List<? extends TopicGeneral> getTopicsByCategory) {
                            onLoadSuccess(ForumListPresenter.this, getTopicsByCategory, callback);
                        }

                        @Override
                        public void onFailure(@Nullable List<? extends TopicGeneral> getTopicsByCategory, @NotNull Throwable throwable) {
                            Log.e(ForumListPresenter.Companion.getTag(), "getTopicListQiuZhu onFailure lastMinTopicId = " + view.getLastMinTopicId() + " ");
                            onLoadFailure(ForumListPresenter.this, getTopicsByCategory, throwable, callback);
                        }
                    });
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeQiuZhuFixedNoFixType()) {
            /**
             * 求助，按 qiuZhuFixedNoFixType 筛选
             *
             * */
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // Same cursor paging as the help list, plus the view's fixed/no-fix type as a
                // filter argument.
                listApi.getTopicsPage(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getGROUP_ID(), view.getLastMinTopicId(), DEFAULT_TOPIC_FETCH_COUNT, view.getQiuZhuFixedNoFixType(),
                    (OnHttpResponseListenner2) new OnHttpResponseListenner2<List<? extends TopicGeneral>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            view.getDisposables().add(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable List<? extends TopicGeneral> getTopicsPage) {
                            onLoadSuccess(ForumListPresenter.this, getTopicsPage, callback);
                        }

                        @Override
                        public void onFailure(@Nullable List<? extends TopicGeneral> getTopicsPage, @NotNull Throwable throwable) {
                            Log.e(ForumListPresenter.Companion.getTag(), "getTopicListQiuZhuFixedNoFix onFailure lastMinTopicId = " + view.getLastMinTopicId() + " ");
                            onLoadFailure(ForumListPresenter.this, getTopicsPage, throwable, callback);
                        }
                    });
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeHelp()) {
            /**
             * 求助搜索
             *
             * */
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // Help search sends the help topic type constant with the view's keyword and page
                // index.
                listApi.searchTopics(UserHelper.INSTANCE.getUSERID(), TopicGeneral.Companion.getTOPIC_TYPE_QIU_ZHU(), SkuHelper.INSTANCE.getGROUP_ID(), view.getTopicKeyword(), view.getPageIndex(), DEFAULT_TOPIC_FETCH_COUNT,
                    (OnHttpResponseListenner2) new OnHttpResponseListenner2<List<? extends TopicGeneral>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            view.getDisposables().add(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable List<? extends TopicGeneral> searchTopics) {
                            onLoadSuccess(ForumListPresenter.this, searchTopics, callback);
                        }

                        @Override
                        public void onFailure(@Nullable List<? extends TopicGeneral> searchTopics, @NotNull Throwable throwable) {
                            Log.e(ForumListPresenter.Companion.getTag(), "getTopicListLunTanHomeMainSearchKeyWord 求助 onFailure pageIndex = " + view.getPageIndex());
                            onLoadFailure(ForumListPresenter.this, searchTopics, throwable, callback);
                        }
                    });
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeSpecialFirst()) {
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // The first, second and third special-range modes call the same method. They
                // differ only in which use-where constant TopicSpecial.getTypeByUseWhere turns
                // into a special type, and each pages by the last minimum topic id.
                listApi.getSpecialTopicsByRange(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getGROUP_ID(), TopicSpecial.Companion.getTypeByUseWhere(AppConfig.FILTRATE_TYPE.getTypeSpecialFirst()), view.getLastMinTopicId(), DEFAULT_TOPIC_FETCH_COUNT,
                    new OnHttpResponseListenner2<List<TopicSpecial>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            view.getDisposables().add(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable List<TopicSpecial> getSpecialTopicsByTag) {
                            onLoadSuccess(ForumListPresenter.this, getSpecialTopicsByTag, callback);
                        }

                        @Override
                        public void onFailure(@Nullable List<TopicSpecial> getSpecialTopicsByTag, @NotNull Throwable throwable) {
                            Log.e(ForumListPresenter.Companion.getTag(), "getTopicListSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , useWhere = " + AppConfig.FILTRATE_TYPE.getTypeSpecialFirst());
                            onLoadFailure(ForumListPresenter.this, getSpecialTopicsByTag, throwable, callback);
                        }
                    });
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeSpecialSecond()) {
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // Same request as the first range, mapped from the second use-where constant.
                listApi.getSpecialTopicsByRange(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getGROUP_ID(), TopicSpecial.Companion.getTypeByUseWhere(AppConfig.FILTRATE_TYPE.getTypeSpecialSecond()), view.getLastMinTopicId(), DEFAULT_TOPIC_FETCH_COUNT,
                    new OnHttpResponseListenner2<List<TopicSpecial>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            view.getDisposables().add(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable List<TopicSpecial> getSpecialTopicsByTag) {
                            onLoadSuccess(ForumListPresenter.this, getSpecialTopicsByTag, callback);
                        }

                        @Override
                        public void onFailure(@Nullable List<TopicSpecial> getSpecialTopicsByTag, @NotNull Throwable throwable) {
                            Log.e(ForumListPresenter.Companion.getTag(), "getTopicListSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , useWhere = " + AppConfig.FILTRATE_TYPE.getTypeSpecialSecond());
                            onLoadFailure(ForumListPresenter.this, getSpecialTopicsByTag, throwable, callback);
                        }
                    });
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeSpecialThird()) {
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // Same request again, mapped from the third use-where constant.
                listApi.getSpecialTopicsByRange(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getGROUP_ID(), TopicSpecial.Companion.getTypeByUseWhere(AppConfig.FILTRATE_TYPE.getTypeSpecialThird()), view.getLastMinTopicId(), DEFAULT_TOPIC_FETCH_COUNT,
                    new OnHttpResponseListenner2<List<TopicSpecial>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            view.getDisposables().add(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable List<TopicSpecial> getSpecialTopicsByTag) {
                            onLoadSuccess(ForumListPresenter.this, getSpecialTopicsByTag, callback);
                        }

                        @Override
                        public void onFailure(@Nullable List<TopicSpecial> getSpecialTopicsByTag, @NotNull Throwable throwable) {
                            Log.e(ForumListPresenter.Companion.getTag(), "getTopicListSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , useWhere = " + AppConfig.FILTRATE_TYPE.getTypeSpecialThird());
                            onLoadFailure(ForumListPresenter.this, getSpecialTopicsByTag, throwable, callback);
                        }
                    });
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeDianTaiSearch()) {
            /**
             * 按关键字搜索专区帖子
             *
             * */
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // Keyword search over special topics uses its own keyword getter and page-index
                // paging, unlike the range modes above that page by the minimum-id cursor.
                listApi.getSpecialTopics(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getGROUP_ID(), TopicSpecial.Companion.getTypeByUseWhere(AppConfig.FILTRATE_TYPE.getTypeDianTaiSearch()), view.getDianTaiSearchTopicKeyWord(), view.getPageIndex(), DEFAULT_TOPIC_FETCH_COUNT,
                    new OnHttpResponseListenner2<List<TopicSpecial>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            view.getDisposables().add(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable List<TopicSpecial> getSpecialTopics) {
                            onLoadSuccess(ForumListPresenter.this, getSpecialTopics, callback);
                        }

                        @Override
                        public void onFailure(@Nullable List<TopicSpecial> getSpecialTopics, @NotNull Throwable throwable) {
                            Log.e(ForumListPresenter.Companion.getTag(), "getTopicListSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , useWhere = " + AppConfig.FILTRATE_TYPE.getTypeDianTaiSearch());
                            onLoadFailure(ForumListPresenter.this, getSpecialTopics, throwable, callback);
                        }
                    });
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeCollectGeneral()) {
            /**
             * 某用户收藏的帖子
             *
             * */
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // The first argument is the user whose collection is listed and the second is the
                // logged-in user. Paging uses the view's last minimum collect id, not a topic id.
                listApi.getGeneralTopics(view.getWillSelectedUserId(), UserHelper.INSTANCE.getUSERID(), view.getLastMinCollectId(), DEFAULT_TOPIC_FETCH_COUNT,
                    (OnHttpResponseListenner2) new OnHttpResponseListenner2<List<? extends TopicGeneral>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            view.getDisposables().add(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable List<? extends TopicGeneral> getGeneralTopics) {
                            onLoadSuccess(ForumListPresenter.this, getGeneralTopics, callback);
                        }

                        @Override
                        public void onFailure(@Nullable List<? extends TopicGeneral> getGeneralTopics, @NotNull Throwable throwable) {
                            Log.e(ForumListPresenter.Companion.getTag(), "getTopicListThisUserCellectGeneral onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , willSelectedUserId = " + view.getWillSelectedUserId());
                            onLoadFailure(ForumListPresenter.this, getGeneralTopics, throwable, callback);
                        }
                    });
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeCollectSpecial()) {
            /**
             * 某用户收藏的专区帖子
             *
             * */
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // Collected special topics go through getSpecialTopicsByTag with the same two user
                // ids and collect-id cursor. The three collect-special modes differ only in the
                // use-where constant mapped to a type.
                listApi.getSpecialTopicsByTag(view.getWillSelectedUserId(), UserHelper.INSTANCE.getUSERID(), TopicSpecial.Companion.getTypeByUseWhere(AppConfig.FILTRATE_TYPE.getTypeCollectSpecial()), view.getLastMinCollectId(), DEFAULT_TOPIC_FETCH_COUNT,
                    new OnHttpResponseListenner2<List<TopicSpecial>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            view.getDisposables().add(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable List<TopicSpecial> getCollectedSpecialTopics) {
                            onLoadSuccess(ForumListPresenter.this, getCollectedSpecialTopics, callback);
                        }

                        @Override
                        public void onFailure(@Nullable List<TopicSpecial> getCollectedSpecialTopics, @NotNull Throwable throwable) {
                            Log.e(ForumListPresenter.Companion.getTag(), "getTopicListThisUserCellectSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , useWhere = " + AppConfig.FILTRATE_TYPE.getTypeCollectSpecial());
                            onLoadFailure(ForumListPresenter.this, getCollectedSpecialTopics, throwable, callback);
                        }
                    });
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeCollectSpecialD()) {
            /**
             * 某用户收藏的专区帖子
             *
             * */
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // Same request as the preceding collect-special branch, with this mode's own
                // use-where constant.
                listApi.getSpecialTopicsByTag(view.getWillSelectedUserId(), UserHelper.INSTANCE.getUSERID(), TopicSpecial.Companion.getTypeByUseWhere(AppConfig.FILTRATE_TYPE.getTypeCollectSpecialD()), view.getLastMinCollectId(), DEFAULT_TOPIC_FETCH_COUNT,
                    new OnHttpResponseListenner2<List<TopicSpecial>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            view.getDisposables().add(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable List<TopicSpecial> getCollectedSpecialTopics) {
                            onLoadSuccess(ForumListPresenter.this, getCollectedSpecialTopics, callback);
                        }

                        @Override
                        public void onFailure(@Nullable List<TopicSpecial> getCollectedSpecialTopics, @NotNull Throwable throwable) {
                            Log.e(ForumListPresenter.Companion.getTag(), "getTopicListThisUserCellectSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , useWhere = " + AppConfig.FILTRATE_TYPE.getTypeCollectSpecialD());
                            onLoadFailure(ForumListPresenter.this, getCollectedSpecialTopics, throwable, callback);
                        }
                    });
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeCollectSpecialC()) {
            /**
             * 某用户收藏的专区帖子
             *
             * */
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // Same request again, with this mode's own use-where constant.
                listApi.getSpecialTopicsByTag(view.getWillSelectedUserId(), UserHelper.INSTANCE.getUSERID(), TopicSpecial.Companion.getTypeByUseWhere(AppConfig.FILTRATE_TYPE.getTypeCollectSpecialC()), view.getLastMinCollectId(), DEFAULT_TOPIC_FETCH_COUNT,
                    new OnHttpResponseListenner2<List<TopicSpecial>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            view.getDisposables().add(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable List<TopicSpecial> getCollectedSpecialTopics) {
                            onLoadSuccess(ForumListPresenter.this, getCollectedSpecialTopics, callback);
                        }

                        @Override
                        public void onFailure(@Nullable List<TopicSpecial> getCollectedSpecialTopics, @NotNull Throwable throwable) {
                            Log.e(ForumListPresenter.Companion.getTag(), "getTopicListThisUserCellectSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , useWhere = " + AppConfig.FILTRATE_TYPE.getTypeCollectSpecialC());
                            onLoadFailure(ForumListPresenter.this, getCollectedSpecialTopics, throwable, callback);
                        }
                    });
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeMyCollect()) {
            /**
             * 我的收藏
             *
             * */
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // Lists the logged-in user's own collection: no group id and no second user, paged
                // by the last minimum topic id.
                listApi.getSpecialTopicList(UserHelper.INSTANCE.getUSERID(), view.getLastMinTopicId(), DEFAULT_TOPIC_FETCH_COUNT, new OnHttpResponseListenner2<List<TopicSpecial>>() {

                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                        view.getDisposables().add(disposable);
                    }

                    @Override
                    public void onSuccsess(@Nullable List<TopicSpecial> getSpecialTopicList) {
                        onLoadSuccess(ForumListPresenter.this, getSpecialTopicList, callback);
                    }

                    @Override
                    public void onFailure(@Nullable List<TopicSpecial> getSpecialTopicList, @NotNull Throwable throwable) {
                        Log.e(ForumListPresenter.Companion.getTag(), "getTopicListThisUserCellectSpecial onFailure lastMinTopicId = " + view.getLastMinTopicId() + " , userId = " + UserHelper.INSTANCE.getUSERID());
                        onLoadFailure(ForumListPresenter.this, getSpecialTopicList, throwable, callback);
                    }
                });
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeShaiZheng()) {
            /**
             * 晒正
             *
             * */
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // Pages by the last minimum topic id with the fixed size; no page index is sent.
                listApi.getTopicsSince(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getGROUP_ID(), view.getLastMinTopicId(), DEFAULT_TOPIC_FETCH_COUNT,
                    (OnHttpResponseListenner2) new OnHttpResponseListenner2<List<? extends TopicGeneral>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            view.getDisposables().add(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable List<? extends TopicGeneral> getTopicsSince) {
                            onLoadSuccess(ForumListPresenter.this, getTopicsSince, callback);
                        }

                        @Override
                        public void onFailure(@Nullable List<? extends TopicGeneral> getTopicsSince, @NotNull Throwable throwable) {
                            Log.e(ForumListPresenter.Companion.getTag(), "getTopicListShaiZheng onFailure lastMinTopicId = " + view.getLastMinTopicId() + " ");
                            onLoadFailure(ForumListPresenter.this, getTopicsSince, throwable, callback);
                        }
                    });
            }
        } else if (useWhere == AppConfig.FILTRATE_TYPE.getTypeTop3()) {
            /**
             * 置顶前三
             *
             * */
            TopicListApi listApi = listModel;
            if (listApi != null) {
                // The top-three request has no paging inputs. Like the home-special branch, its
                // failure handler does not log before passing the result on.
                listApi.getTop3Topics(UserHelper.INSTANCE.getUSERID(), SkuHelper.INSTANCE.getGROUP_ID(),
                    new OnHttpResponseListenner2<List<TopicGeneralTop3>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            view.getDisposables().add(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable List<TopicGeneralTop3> getTop3Topics) {
                            onLoadSuccess(ForumListPresenter.this, getTop3Topics, callback);
                        }

                        @Override
                        public void onFailure(@Nullable List<TopicGeneralTop3> getTop3Topics, @NotNull Throwable throwable) {
                            onLoadFailure(ForumListPresenter.this, getTop3Topics, throwable, callback);
                        }
                    });
            }
        } else {
            // Unknown use-where value, handled like an unknown search type: it throws outside
            // release builds and only logs in release. In both cases no request is sent and no
            // callback runs.
            if (!Intrinsics.areEqual(ApkLevelHelper.INSTANCE.getAPK_LEVEL(), ApkLevelHelper.INSTANCE.getAPK_LEVEL_RELEASE())) {
                throw new IllegalArgumentException("userWhere = " + view.getUseWhere() + " , 不在当前兼容范围内，若要兼容，@李华");
            }
            Log.e(TAG, "userWhere = " + view.getUseWhere() + " , 不在当前兼容范围内，若要兼容，@李华");
        }
    }

    /**
     * Same body as loadMoreData: both only call startLoad. Whatever makes this a refresh
     * (first-page index, the first-or-refresh flag, reset minimum ids) must already be set on the
     * view before this call.
     */
    public void refreshData(
        @Nullable Function1<? super List<? extends MultiItemEntity>, kotlin.Unit> callback) {
        startLoad(callback);
    }

    /**
     * Same body as refreshData. The view's page index and cursors must already point at the next
     * slice, because nothing here advances them.
     */
    public void loadMoreData(
        @Nullable Function1<? super List<? extends MultiItemEntity>, kotlin.Unit> callback) {
        startLoad(callback);
    }

    /**
     * Static bridge with raw List and Function1 parameters, so listeners whose lists hold
     * TopicSpecial, TopicGeneral or TopicGeneralTop3 all reach the private handlers; the
     * conversion to the MultiItemEntity-typed handlers is unchecked.
     */
    public static final void onLoadFailure(ForumListPresenter presenter, List datas, Throwable throwable, Function1 callback) {
        presenter.handleFailure(datas, throwable, callback);
    }

    /**
     * Success counterpart of onLoadFailure, called from every listener's onSuccsess.
     */
    public static final void onLoadSuccess(ForumListPresenter presenter, List datas, Function1 callback) {
        presenter.handleSuccess(datas, callback);
    }
}
