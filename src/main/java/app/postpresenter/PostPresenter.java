/*
 * Presents topic lists and topic deletion for a TopicListView. loadTopicList asks the TopicListApi
 * created in the constructor for a sorted page and hands the list to the view along with the
 * caller's tag. deleteTopic goes through the ModelRequester and reports the page number once the
 * topic is gone. Both callbacks map failures the same way: the cause from getHttpApiFailureCause
 * selects showError, reportError or logError on the view, and any other cause reaches none of
 * them. The view is the shared state that stops loading indicators and keeps the disposables the
 * requests hand back.
 */
package app.postpresenter;

import android.content.Context;

import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import topiclist.TopicListApi;
import topiclist.TopicListModuleImp;

import app.request.ModelRequester;

import topic.list.TopicListView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PostPresenter {
   private final ModelRequester model;
   @Nullable
   private TopicListApi repository;
   @NotNull
   private TopicListView view;

   // 第三个参数缺省时创建默认 model
   public PostPresenter(Context context, TopicListView postView, ModelRequester postmodel, int mask, DefaultConstructorMarker marker) {
      this(context, postView, (mask & 4) != 0 ? new ModelRequester() : postmodel);
   }

   public void deleteTopic(final int pageNum, long topicId, long questionId, @NotNull RxAppCompatActivity activity) {
      this.model.fetchWords(topicId, questionId, activity, new ApiObserver<BaseModleNoinfo>(true) {
         @Override
         public void onFailure(@Nullable BaseModleNoinfo baseModule, @NotNull Throwable e) {
            // Loading is hidden before the cause is mapped, so even an unmapped cause ends the
            // loading state.
            PostPresenter.this.getView().hideLoading();
            String error = HttpApiThrowableExtKt.getHttpApiFailureCause(e);
            HttpApiWrongState state = HttpApiWrongState.INSTANCE;
            if (Intrinsics.areEqual(error, state.getFAILURE_CAUSE_NO_INFO())) {
               PostPresenter.this.getView().showError(e);
            } else if (Intrinsics.areEqual(error, state.getFAILURE_CAUSE_WRONGSTATE())) {
               PostPresenter.this.getView().reportError(e);
            } else if (Intrinsics.areEqual(error, state.getFAILURE_CAUSE_NO_NET())) {
               PostPresenter.this.getView().logError(e);
            }
         }

         @Override
         public void onSubscribe(@NotNull Disposable disposable) {
            // On every subscription, release runs on the view before the new disposable is added.
            PostPresenter.this.getView().release();
            PostPresenter.this.getView().addDisposable(disposable);
         }

         @Override
         public void onSuccess(@NotNull BaseModleNoinfo baseModule) {
            PostPresenter.this.getView().hideLoading();
            PostPresenter.this.getView().onItemDeleted(pageNum);
         }

         @Override
         public void onComplete() {
         }
      });
   }

   @NotNull
   public final TopicListView getView() {
      return this.view;
   }

   public final void loadTopicList(final int tag, long circleId, long questionId, int pageNum, int pageSize) {
      TopicListApi api = this.repository;
      // With no repository the call returns without touching the view, so no refresh or load-more
      // indicator is stopped.
      if (api != null) {
         api.getSortedTopics(circleId, UserHelper.INSTANCE.getUSERID(), questionId, pageNum, pageSize, new OnHttpResponseListenner2<List<TopicGeneral>>() {
            @Override
            public void onFailure(@Nullable List<TopicGeneral> baseModule, @NotNull Throwable e) {
               PostPresenter.this.getView().finishRefresh();
               String cause = HttpApiThrowableExtKt.getHttpApiFailureCause(e);
               HttpApiWrongState state = HttpApiWrongState.INSTANCE;
               if (Intrinsics.areEqual(cause, state.getFAILURE_CAUSE_NO_INFO())) {
                  PostPresenter.this.getView().showError(e);
               } else if (Intrinsics.areEqual(cause, state.getFAILURE_CAUSE_WRONGSTATE())) {
                  PostPresenter.this.getView().reportError(e);
               } else if (Intrinsics.areEqual(cause, state.getFAILURE_CAUSE_NO_NET())) {
                  PostPresenter.this.getView().logError(e);
               }

               // After an error the view still receives onDataLoaded with the tag and whatever
               // failure body came back, which may be null.
               TopicListView postView = PostPresenter.this.getView();
               if (postView != null) {
                  postView.onDataLoaded(tag, baseModule);
               }

            }

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
               // Only a load-more request stops the load-more indicator and registers its
               // disposable; requests with other tags do neither.
               if (tag == PostFragment.Companion.getTypeLoadMore()) {
                  PostPresenter.this.getView().finishLoadMore();
                  PostPresenter.this.getView().addDisposable(disposable);
               }

            }

            @Override
            public void onSuccsess(@Nullable List<TopicGeneral> baseModule) {
               // Success ends refresh for every tag, load-more included, then passes on the list,
               // which may be null.
               PostPresenter.this.getView().finishRefresh();
               PostPresenter.this.getView().onDataLoaded(tag, baseModule);
            }
         });
      }

   }

   /**
    * The repository is always a new TopicListModuleImp, so each presenter works with its own
    * instance.
    */
   public PostPresenter(@NotNull Context context, @NotNull TopicListView postView, @NotNull ModelRequester postmodel) {
      this.view = postView;
      this.model = postmodel;
      this.repository = new TopicListModuleImp();
   }
}
