/*
 * Presenter that turns three network operations into calls on a TopicListView: deleting a reply,
 * submitting with fetchItemByType, and loading a page of TopicGeneralRelyMe topics. deleteReply
 * and submitReply send requests through the BbsRequestHelper, with ApiObserver callbacks bound to
 * an RxFragment. loadTopicList goes through the TopicListModuleImp that the constructor builds.
 * Every callback fetches the view through getView() and skips it when it is null, so a presenter
 * built without a view runs requests but shows nothing. Failures map a cause string to showError,
 * reportError or logError, and any other cause reaches no error method.
 */
package reply;

import android.content.Context;

import app.community.request.BbsRequestHelper;
import app.forum.ReplyCallback;
import app.forum.TopicListView;

import base.BaseView;

import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import topiclist.TopicListApi;
import topiclist.TopicListModuleImp;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReplyPresenter {
    /**
     * Receives every callback result; it is set only in the constructor and may be null.
     */
    @Nullable
    private TopicListView view;
    @Nullable
    private ReplyCallback presenter;
    /**
     * Performs the delete and submit requests; the defaults constructor creates a new
     * BbsRequestHelper when bit 8 of its mask is set.
     */
    private final BbsRequestHelper replyModel;
    /**
     * The primary constructor always assigns a TopicListModuleImp, and no caller can inject
     * another.
     */
    @Nullable
    private TopicListApi topicModel;
    public ReplyPresenter(@NotNull Context context, @Nullable TopicListView view, @Nullable ReplyCallback presenter, @NotNull BbsRequestHelper replymodel) {
        this.view = view;
        this.presenter = presenter;
        this.replyModel = replymodel;
         topicModel =  new TopicListModuleImp();
    }

    /**
     * @param context  the RxFragment the request is bound to
     */
    public void deleteReply(int replyId, @NotNull RxFragment context) {
        replyModel.fetchItem(replyId, context, new ApiObserver<BaseModleNoinfo>(true) {
            @Override
            public void onFailure(@Nullable BaseModleNoinfo baseModuleInfo, @NotNull Throwable e) {
                // onClearFailed runs for every failure, before and regardless of the
                // cause-specific routing below.
                TopicListView topicListView = ReplyPresenter.this.getView();
                if (topicListView != null) {
                    topicListView.onClearFailed();
                }
                // The cause string is compared with the three HttpApiWrongState constants using
                // Intrinsics.areEqual; for example, a cause equal to FAILURE_CAUSE_NO_NET ends in
                // logError(e) only.
                String httpApiFailureCause = HttpApiThrowableExtKt.getHttpApiFailureCause(e);
                HttpApiWrongState httpApiWrongState = HttpApiWrongState.INSTANCE;
                if (Intrinsics.areEqual(httpApiFailureCause, httpApiWrongState.getFAILURE_CAUSE_NO_INFO())) {
                    BaseView baseView = ReplyPresenter.this.getView();
                    if (baseView != null) {
                        baseView.showError(e);
                    }
                } else if (Intrinsics.areEqual(httpApiFailureCause, httpApiWrongState.getFAILURE_CAUSE_WRONGSTATE())) {
                    BaseView baseView = ReplyPresenter.this.getView();
                    if (baseView != null) {
                        baseView.reportError(e);
                    }
                } else if (Intrinsics.areEqual(httpApiFailureCause, httpApiWrongState.getFAILURE_CAUSE_NO_NET())) {
                    BaseView baseView = ReplyPresenter.this.getView();
                    if (baseView != null) {
                        baseView.logError(e);
                    }
                }
            }

            // Nothing happens on completion; all handling lives in onSuccess and onFailure.
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                // This checks that disposable is non-null and does nothing else. The disposable is not
                // added to the view here, unlike in loadTopicList.
                Intrinsics.checkNotNullParameter(disposable, "p0");
            }

            @Override
            public void onSuccess(@NotNull BaseModleNoinfo baseModule) {
                Intrinsics.checkNotNullParameter(baseModule, "baseModule");

                // A successful delete only hides the second loading indicator; the displayed list
                // itself is not changed here.
                TopicListView topicListView = ReplyPresenter.this.getView();
                if (topicListView != null) {
                    topicListView.hideLoading2();
                }
            }
        });
    }

    /**
     * viewState is not sent with the request: the callback captures it and passes it to showState
     * on success, while only publisherid and tipCntId reach fetchItemByType.
     */
    public void submitReply(final int viewState, final int publisherid, final int tipCntId , @NotNull RxFragment rxFragment) {
        replyModel.fetchItemByType(publisherid, tipCntId, rxFragment, new ApiObserver<BaseModleNoinfo>(true) {
            @Override
            public void onFailure(@Nullable BaseModleNoinfo baseModuleInfo, @NotNull Throwable e) {
                // Same cause routing as in deleteReply, but without the onClearFailed call first.
                String httpApiFailureCause = HttpApiThrowableExtKt.getHttpApiFailureCause(e);
                HttpApiWrongState httpApiWrongState = HttpApiWrongState.INSTANCE;
                if (Intrinsics.areEqual(httpApiFailureCause, httpApiWrongState.getFAILURE_CAUSE_NO_INFO())) {
                    BaseView baseView = ReplyPresenter.this.getView();
                    if (baseView != null) {
                        baseView.showError(e);
                    }
                } else if (Intrinsics.areEqual(httpApiFailureCause, httpApiWrongState.getFAILURE_CAUSE_WRONGSTATE())) {
                    BaseView baseView = ReplyPresenter.this.getView();
                    if (baseView != null) {
                        baseView.reportError(e);
                    }
                } else if (Intrinsics.areEqual(httpApiFailureCause, httpApiWrongState.getFAILURE_CAUSE_NO_NET())) {
                    BaseView baseView = ReplyPresenter.this.getView();
                    if (baseView != null) {
                        baseView.logError(e);
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "p0");
            }

            @Override
            public void onSuccess(@NotNull BaseModleNoinfo baseModule) {
                Intrinsics.checkNotNullParameter(baseModule, "baseModule");
                TopicListView topicListView = ReplyPresenter.this.getView();
                if (topicListView != null) {
                    topicListView.showState(viewState);
                }
            }
        });
    }
    /**
     * type is not sent to the API; every showTopicList call passes it back unchanged beside the
     * data.
     */
    public  void loadTopicList(int type,long cid,long userId,int pageNum,int pageSize){
        // The field is copied to a local so that the null check and the call use the same
        // instance.
        TopicListApi relyTopicModel = topicModel;
        if(relyTopicModel!=null){
            // The listener is typed for List<? extends TopicGeneralRelyMe> and cast through the
            // raw OnHttpResponseListenner2 to the List<TopicGeneralRelyMe> form; the raw step is
            // what lets the two generic types convert.
            relyTopicModel.getRelyMeTopics(cid,userId,pageNum,pageSize, (OnHttpResponseListenner2<List<TopicGeneralRelyMe>>) (OnHttpResponseListenner2) new OnHttpResponseListenner2<List<?extends TopicGeneralRelyMe>>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            Intrinsics.checkNotNullParameter(disposable, "disposable");
                            TopicListView topicListView = ReplyPresenter.this.getView();
                            if (topicListView != null) {
                                // The view receives the subscription as soon as the request
                                // starts.
                                topicListView.addDisposable(disposable);
                            }
                        }

                        public void onSuccsess(List<? extends TopicGeneralRelyMe> data) {
                            // hideLoading always runs before showTopicList, on success and on
                            // failure alike.
                            BaseView baseView = ReplyPresenter.this.getView();
                            if (baseView != null) {
                                baseView.hideLoading();
                            }
                            TopicListView topicListView = ReplyPresenter.this.getView();
                            if (topicListView != null) {
                                topicListView.showTopicList(type, (List<TopicGeneralRelyMe>) data);
                            }



                        }

                        public void onFailure(List<? extends TopicGeneralRelyMe> data, @NotNull Throwable e) {
                            Intrinsics.checkNotNullParameter(e, "e");
                            BaseView baseView = ReplyPresenter.this.getView();
                            if (baseView != null) {
                                baseView.hideLoading();
                            }
                            // On a failure that still carries data, a non-empty list is shown as a
                            // normal result and no error is reported; for example, 3 returned
                            // items are displayed and the cause routing is skipped.
                            if (data != null && !data.isEmpty()) {
                                TopicListView topicListView = ReplyPresenter.this.getView();
                                if (topicListView != null) {
                                    topicListView.showTopicList(type, (List<TopicGeneralRelyMe>) data);
                                }
                            } else {
                                TopicListView topicListView = ReplyPresenter.this.getView();
                                if (topicListView != null) {
                                    // With null or empty data, the view gets null as the list, and
                                    // only then is the failure cause routed.
                                    topicListView.showTopicList(type, null);
                                }
                                String httpApiFailureCause = HttpApiThrowableExtKt.getHttpApiFailureCause(e);
                                HttpApiWrongState httpApiWrongState = HttpApiWrongState.INSTANCE;
                                if (Intrinsics.areEqual(httpApiFailureCause, httpApiWrongState.getFAILURE_CAUSE_NO_INFO())) {
                                    BaseView v = ReplyPresenter.this.getView();
                                    if (v != null) {
                                        v.showError(e);
                                    }
                                } else if (Intrinsics.areEqual(httpApiFailureCause, httpApiWrongState.getFAILURE_CAUSE_WRONGSTATE())) {
                                    BaseView v = ReplyPresenter.this.getView();
                                    if (v != null) {
                                        v.reportError(e);
                                    }
                                } else if (Intrinsics.areEqual(httpApiFailureCause, httpApiWrongState.getFAILURE_CAUSE_NO_NET())) {
                                    BaseView v = ReplyPresenter.this.getView();
                                    if (v != null) {
                                        v.logError(e);
                                    }
                                }
                            }

                        }
                    });

        }
    }


    /**
     * Callbacks read the view through this getter when they fire rather than capturing it when the
     * request is made.
     */
    @Nullable
    public final TopicListView getView() {
        return this.view;
    }

    // Defaults constructor: bits 2, 4 and 8 of mask select the default for view, presenter and replymodel
    public ReplyPresenter(Context context, TopicListView view, ReplyCallback presenter, BbsRequestHelper replymodel, int mask, DefaultConstructorMarker marker) {
        // Example: mask 8 keeps view and presenter as passed but ignores the replymodel argument
        // and builds a new BbsRequestHelper.
        this(context, (mask & 2) != 0 ? null : view, (mask & 4) != 0 ? null : presenter, (mask & 8) != 0 ? new BbsRequestHelper() : replymodel);
    }
}
