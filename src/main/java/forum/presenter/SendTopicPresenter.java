/*
 * Posts forum topics and replies, and loads topic categories, reporting each outcome to a
 * TopicListView. sendTopic builds a fresh TopicDetailModuleImpl for every call, while submitTopic
 * and loadTopicCates go through the TopicApi made in the constructor and the stored activity. Each
 * public method first calls release on the view when one is set, then starts one asynchronous
 * request. The request's callbacks read the presenter's view field when they run: success leads to
 * hideLoadingState or showTopicCates, failure to showEmptyState or showLoadingState, and each
 * branch then calls hideLoading.
 */
package forum.presenter;

import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.topic.TopicApi;
import app.topic.detail.TopicDetailApi;
import app.topic.detail.TopicDetailModuleImpl;
import app.views.TopicListView;
import base.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class SendTopicPresenter {

    /**
     * Network layer for submitTopic and loadTopicCates. It is set once in the constructor and
     * never reassigned in this class; a null value would make those methods return without sending
     * anything.
     */
    private TopicApi model;

    /**
     * Target of every callback. The same object is read as a TopicListView and, through its
     * BaseView supertype, for hideLoading.
     */
    private TopicListView view;

    /**
     * Lifecycle host handed to TopicApi. submitTopic and loadTopicCates end with an exception
     * through Intrinsics.throwNpe if it is null. sendTopic ignores it and uses its own
     * rxAppCompatActivity argument instead.
     */
    private RxAppCompatActivity activity;

    public SendTopicPresenter(@NotNull TopicListView view, @NotNull RxAppCompatActivity activity) {
        this.view = view;
        this.model = new TopicApi();
        this.activity = activity;

        new ArrayList<>();

        new ArrayList<>();
    }

    /**
     * Chooses between publishTopic and publishReply on the detail module and forwards the other
     * arguments unchanged. For example, parentId 42 goes to publishTopic with replyType and 42,
     * while -1 goes to publishReply without either. Both listeners react the same way: success
     * calls hideLoadingState and failure calls showEmptyState, and each then calls hideLoading.
     * Unlike the other two methods, this one does not use the model field or the stored activity.
     */
    public final void sendTopic(final boolean isAnonymous, long communityId, long userId, int type, final long onlySubmit, final @NotNull String content, final int path, final int replyType, final long parentId, long topicId, @NotNull final ArrayList<File> imageRequestBodyFileList, @Nullable final String remark, @NotNull RxAppCompatActivity rxAppCompatActivity) {
        if (this.view != null) {
            this.view.release();
        }

        // A new module object is made on every send, so no module state carries over from one send
        // to the next.
        TopicDetailApi detailApi = new TopicDetailModuleImpl();
        // a parentId of -1 marks a new topic rather than a reply
        if (parentId != -1L) {
            // Only the reply path passes replyType and parentId. The topic path below ignores
            // both.
            // TopicDetailApi names the two the other way round: its publishTopic carries the parent.
            detailApi.publishTopic(isAnonymous, communityId, userId, type, onlySubmit, content, path, replyType, parentId, topicId, imageRequestBodyFileList, remark, rxAppCompatActivity, new OnHttpResponseListenner<Object>() {
                @Override
                public void onSuccsess(@Nullable Object bean) {
                    // The view is read from the field when the callback fires, not captured when
                    // the request starts.
                    TopicListView topicView = SendTopicPresenter.this.view;
                    if (topicView != null) {
                        topicView.hideLoadingState();
                    }

                    BaseView baseView = SendTopicPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                }

                @Override
                public void onFailure(@Nullable Object baseModle, @NotNull Throwable throwable) {
                    TopicListView topicView = SendTopicPresenter.this.view;
                    if (topicView != null) {
                        topicView.showEmptyState();
                    }

                    BaseView baseView = SendTopicPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                }
            });
        } else {
            detailApi.publishReply(isAnonymous, communityId, userId, type, onlySubmit, content, path, topicId, imageRequestBodyFileList, remark, rxAppCompatActivity, new OnHttpResponseListenner<Object>() {
                @Override
                public void onSuccsess(@Nullable Object publish) {
                    TopicListView topicView = SendTopicPresenter.this.view;
                    if (topicView != null) {
                        topicView.hideLoadingState();
                    }

                    BaseView baseView = SendTopicPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                }

                @Override
                public void onFailure(@Nullable Object baseModle, @NotNull Throwable throwable) {
                    TopicListView topicView = SendTopicPresenter.this.view;
                    if (topicView != null) {
                        topicView.showEmptyState();
                    }

                    BaseView baseView = SendTopicPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Posts a new topic through TopicApi.sendTopic using the stored activity. The community id,
     * title, content, user id, pictures, optional thumbFile and type are passed after the observer
     * in that order. If model is null, nothing is sent and no callback runs.
     */
    public final void submitTopic(int comminityId, @NotNull String title, @NotNull String content, long userId, @NotNull ArrayList<File> picList, @Nullable File thumbFile, int type) {
        if (this.view != null) {
            this.view.release();
        }

        TopicApi topicApi = this.model;
        if (topicApi != null) {
            RxAppCompatActivity currentActivity = this.activity;
            // Kotlin-style null assertion: a null activity ends the call with an exception before
            // any request is made.
            if (currentActivity == null) {
                Intrinsics.throwNpe();
            }

            topicApi.sendTopic(currentActivity, new ApiObserver<BaseModle<String>>(true) {
                @Override
                public void onSubscribe(@NotNull Disposable disposable) {
                }

                @Override
                public void onSuccess(@NotNull BaseModle<String> baseModule) {
                    TopicListView topicView = SendTopicPresenter.this.view;
                    if (topicView != null) {
                        topicView.hideLoadingState();
                    }

                    BaseView baseView = SendTopicPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                }

                @Override
                public void onFailure(@Nullable BaseModle<String> baseModle, @NotNull Throwable e) {
                    TopicListView topicView = SendTopicPresenter.this.view;
                    if (topicView != null) {
                        topicView.showEmptyState();
                    }

                    BaseView baseView = SendTopicPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                }

                @Override
                public void onComplete() {
                    BaseView baseView = SendTopicPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                }
            }, comminityId, title, content, userId, picList, thumbFile, type);
        }
    }

    /**
     * Fetches the category list and passes it to showTopicCates. On failure the view gets
     * showLoadingState rather than the showEmptyState used by the send methods. Like submitTopic,
     * it sends nothing when model is null.
     */
    public void loadTopicCates() {
        if (this.view != null) {
            this.view.release();
        }

        TopicApi topicApi = this.model;
        if (topicApi != null) {
            RxAppCompatActivity currentActivity = this.activity;
            if (currentActivity == null) {
                Intrinsics.throwNpe();
            }

            // The raw ApiObserver cast drops the generic check at this call, so the payload type
            // is known only inside the anonymous observer.
            topicApi.getTopicCates(currentActivity, (ApiObserver) new ApiObserver<BaseModle<List<TopicCates>>>(false) {
                @Override
                public void onSubscribe(@NotNull Disposable disposable) {
                }

                @Override
                public void onSuccess(@NotNull BaseModle<List<TopicCates>> baseModule) {
                    TopicListView topicView = SendTopicPresenter.this.view;
                    if (topicView != null) {
                        // A null resInfo makes throwNpe throw here, so neither showTopicCates nor
                        // the hideLoading below runs. When the view is null, the list is never
                        // read at all.
                        List<TopicCates> resInfo = baseModule.getResInfo();
                        if (resInfo == null) {
                            Intrinsics.throwNpe();
                        }

                        topicView.showTopicCates(resInfo);
                    }

                    BaseView baseView = SendTopicPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                }

                @Override
                public void onFailure(@Nullable BaseModle<List<TopicCates>> baseModle, @NotNull Throwable e) {
                    TopicListView topicView = SendTopicPresenter.this.view;
                    if (topicView != null) {
                        topicView.showLoadingState();
                    }

                    BaseView baseView = SendTopicPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                }

                @Override
                public void onComplete() {
                    BaseView baseView = SendTopicPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                }
            });
        }
    }
}
