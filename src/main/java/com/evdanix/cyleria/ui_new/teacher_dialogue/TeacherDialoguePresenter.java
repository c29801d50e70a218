/*
 * Drives the teacher dialogue screen through five view callbacks passed to its constructor.
 * Loading the dialogue list is a two-step chain. The network list is stamped with sku, class, name
 * and order, then enriched with PDF state from the local database on an io thread, and only after
 * that is it delivered through the dialogue-loaded callback. Subscribe toggling, copywriting
 * loading and the download-state merge follow their own paths. Each of the shared destroyed flag
 * and the callback fields is read by the asynchronous observers, and onDestroy sets the flag so
 * those observers stop reaching the view.
 */
package com.evdanix.cyleria.ui_new.teacher_dialogue;

import app.account.UserInfoUtils;
import app.helper.StringUtils2;
import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.module_frame.cyleria.TeacherDialogueBean;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.DaoSession;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TeacherDialoguePresenter {
   /**
    * Set only by onDestroy and never cleared. Each asynchronous result handler below checks it
    * before invoking a view callback.
    */
   private boolean destroyed;
   @NotNull
   private Function0<Unit> onLoadStart;
   @NotNull
   private Function0<Unit> onLoadEnd;
   @NotNull
   private Function1<? super ArrayList<TeacherDialogueBean>, Unit> onDialogueLoaded;
   @NotNull
   private Function0<Unit> onSubscribeDone;
   @NotNull
   private Function1<? super ArrayList<String>, Unit> onCopywritingLoaded;

   /**
    * The arguments map in order to load start, load end, dialogue loaded, subscribe done and
    * copywriting loaded.
    */
   public TeacherDialoguePresenter(@NotNull Function0<Unit> func1, @NotNull Function0<Unit> func2, @NotNull Function1<? super ArrayList<TeacherDialogueBean>, Unit> func4, @NotNull Function0<Unit> func5, @NotNull Function1<? super ArrayList<String>, Unit> func6) {
      super();
      this.onLoadStart = func1;
      this.onLoadEnd = func2;
      this.onDialogueLoaded = func4;
      this.onSubscribeDone = func5;
      this.onCopywritingLoaded = func6;
   }

   /**
    * This path never invokes the load-start callback. Every outcome ends in exactly one
    * dialogue-loaded call, either with the list or with null.
    */
   public final void loadFamousDialogues(final int classId, final int skuId, @NotNull final String className) {
      ServiceGenerator.getService(TormeVelApi.class).getFamousDialogueList(classId, skuId, UserInfoUtils.getUserId2()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<ArrayList<TeacherDialogueBean>>() {
         @Override
         protected void onSuccess(@Nullable ArrayList<TeacherDialogueBean> t) {
            // A response that arrives after onDestroy is dropped entirely, with no callback.
            if (!TeacherDialoguePresenter.this.isDestroyed()) {
               if (StringUtils2.isNotEmpty(t)) {
                  int sort = 0;
                  Iterator<TeacherDialogueBean> beanIterator = t.iterator();

                  while(beanIterator.hasNext()) {
                     TeacherDialogueBean teacherDialogueBean = beanIterator.next();
                     teacherDialogueBean.setSkuId(skuId);
                     teacherDialogueBean.setClassId(classId);
                     teacherDialogueBean.setClassName(className);
                     // Post-increment numbers the beans in response order from zero, so three
                     // beans get 0, 1 and 2.
                     teacherDialogueBean.setOrderNum(sort++);
                  }

                  // pdfOnly is false here, so savePdfStates delivers this list through the
                  // dialogue-loaded callback once the PDF states are filled in.
                  TeacherDialoguePresenter.this.savePdfStates(className, skuId, classId, t, false);
               } else {
                  // An empty or null list and request failures all report null to the view.
                  TeacherDialoguePresenter.this.getOnDialogueLoaded().invoke(null);
               }

            }
         }

         @Override
         protected void onException(@Nullable BaseModel baseModel) {
            super.onException(baseModel);
            if (!TeacherDialoguePresenter.this.isDestroyed()) {
               TeacherDialoguePresenter.this.getOnDialogueLoaded().invoke(null);
            }
         }

         @Override
         public void onError(@NotNull Throwable e) {
            super.onError(e);
            if (!TeacherDialoguePresenter.this.isDestroyed()) {
               TeacherDialoguePresenter.this.getOnDialogueLoaded().invoke(null);
            }

         }
      });
   }

   /**
    * With a null or empty list this does nothing and invokes no callback. A non-empty list is
    * PDF-marked on the io scheduler and the outcome is observed on the main thread.
    */
   public final void savePdfStates(@NotNull String className, int skuId, int classId, @Nullable final ArrayList<TeacherDialogueBean> dialogueBeans, final boolean pdfOnly) {
      if (StringUtils2.isNotEmpty(dialogueBeans)) {
         Observable.create(new PdfStateSource<>(classId, dialogueBeans)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object value) {
               // The source never emits items, so this path is not reached in practice.
               this.handleResult((Boolean) value);
            }

            public void handleResult(boolean result) {
            }

            // A failed database pass still delivers the same callback as success, with the beans
            // carrying whatever states were set before the failure.
            @Override
            public void onError(@NotNull Throwable e) {
               if (!TeacherDialoguePresenter.this.isDestroyed()) {
                  if (pdfOnly) {
                     TeacherDialoguePresenter.this.getOnSubscribeDone().invoke();
                  } else {
                     TeacherDialoguePresenter.this.getOnDialogueLoaded().invoke(dialogueBeans);
                  }
               }

            }

            @Override
            public void onComplete() {
               if (!TeacherDialoguePresenter.this.isDestroyed()) {
                  // pdfOnly true signals only that the refresh finished; false passes the updated
                  // list itself to the view.
                  if (pdfOnly) {
                     TeacherDialoguePresenter.this.getOnSubscribeDone().invoke();
                  } else {
                     TeacherDialoguePresenter.this.getOnDialogueLoaded().invoke(dialogueBeans);
                  }
               }

            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }
         });
      }

   }

   /**
    * The subscribe status is sent as it was before the request, and the bean is changed only after
    * the server succeeds. For example, status 0 with count 5 sends 0, and on success the count
    * becomes 6 and the status becomes 1.
    */
   public final void toggleSubscribe(@NotNull final TeacherDialogueBean teacherDialogueBean) {
      if (!this.destroyed) {
         // Every later outcome invokes the load-end callback unless the presenter is destroyed by
         // then.
         this.onLoadStart.invoke();
      }

      // 0 is sent for a subscribe request, 1 for a cancellation
      final int statusCopy;
      if (teacherDialogueBean.getSubscribeStatus() == 0) {
         statusCopy = 0;
      } else {
         statusCopy = 1;
      }

      // The fourth request argument is passed as a fixed literal.
      ServiceGenerator.getService(TormeVelApi.class).saveUserSubscribe(teacherDialogueBean.getId(), statusCopy, UserInfoUtils.getUserId2(), "DFT").compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
         @NotNull
         private String actionName;

         @Override
         protected void onSuccess(@Nullable String t) {
            if (!TeacherDialoguePresenter.this.isDestroyed()) {
               TeacherDialoguePresenter.this.getOnLoadEnd().invoke();
               // A subscribe adds one and a cancellation subtracts one.
               teacherDialogueBean.setSubscribCount(teacherDialogueBean.getSubscribCount() + (statusCopy == 0 ? 1 : -1));
               // The status flips, so 0 becomes 1 and any non-zero value becomes 0.
               teacherDialogueBean.setSubscribeStatus(statusCopy != 0 ? 0 : 1);
               // The toast text is the action label followed by a success or failure suffix.
               ToastUtils2.showCenter(this.actionName + "成功");
               TeacherDialoguePresenter.this.getOnSubscribeDone().invoke();
            }

         }

         @Override
         protected void onException(@Nullable BaseModel baseModel) {
            super.onException(baseModel);
            if (!TeacherDialoguePresenter.this.isDestroyed()) {
               TeacherDialoguePresenter.this.getOnLoadEnd().invoke();
               ToastUtils2.showCenter(this.actionName + "失败");
            }

         }

         @Override
         public void onError(@NotNull Throwable e) {
            super.onError(e);
            if (!TeacherDialoguePresenter.this.isDestroyed()) {
               TeacherDialoguePresenter.this.getOnLoadEnd().invoke();
               ToastUtils2.showCenter(this.actionName + "失败");
            }

         }

         @Override
         public void onSubscribe(@NotNull Disposable d) {
            super.onSubscribe(d);
         }

         {
            // The instance initializer runs when this observer is constructed, before subscribe,
            // so actionName is set before any callback can read it.
            actionName = statusCopy == 0 ? "预约" : "取消预约";
         }
      });
   }

   /**
    * This runs synchronously on the caller's thread and merges the in-memory download tasks into
    * the beans. The first bean's class id is used for the whole list. If there are no tasks or no
    * beans, nothing changes.
    */
   public final void fillDownloadState(@NotNull ArrayList<TeacherDialogueBean> dialogueBeans) {
      Collection<DownTaskEntity> tasks = DuiaDownData.getDownTasks().values();
      if (tasks != null && !tasks.isEmpty() && StringUtils2.isNotEmpty(dialogueBeans)) {
         TeacherDialogueBean firstBean = dialogueBeans.get(0);
         int classId = firstBean.getClassId();
         // download tasks of type 40 that belong to this class
         Collection<DownTaskEntity> classTasks = new ArrayList<>();

         for (DownTaskEntity task : tasks) {
            // The class id is compared as text, so class 12 matches a task whose class ID string
            // is "12".
            if (task.getDownType() == 40 && String.valueOf(classId).equals(task.getClassID())) {
               classTasks.add(task);
            }
         }

         for (TeacherDialogueBean dialogueBean : dialogueBeans) {
            for (DownTaskEntity task : classTasks) {
               // The fields are copied only when the status differs. If several tasks share a
               // course id, the last one whose status still differs wins.
               if (dialogueBean.getId() == task.getCourseId() && dialogueBean.getDownState() != task.getStatus()) {
                  dialogueBean.setDownState(task.getStatus());
                  dialogueBean.setFileName(task.getFileName());
                  dialogueBean.setFilePath(task.getFilePath());
               }
            }
         }
      }

   }

   /**
    * A non-empty list already held in ReuseCoreApi is delivered at once, without load-start or
    * load-end calls. Otherwise the list is fetched, and the load indicators bracket that request.
    */
   public final void loadRedCopywritings() {
      if (StringUtils2.isNotEmpty(ReuseCoreApi.livePlayRedCopywritings)) {
         if (!this.destroyed) {
            this.onCopywritingLoaded.invoke(ReuseCoreApi.livePlayRedCopywritings);
         }
      } else {
         if (!this.destroyed) {
            this.onLoadStart.invoke();
         }

         ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
            @Override
            public void onSuccess(@Nullable ArrayList<String> t) {
               if (!TeacherDialoguePresenter.this.isDestroyed()) {
                  TeacherDialoguePresenter.this.getOnLoadEnd().invoke();
                  TeacherDialoguePresenter.this.getOnCopywritingLoaded().invoke(t);
               }

            }

            @Override
            public void onException(@Nullable BaseModel baseModel) {
               if (!TeacherDialoguePresenter.this.isDestroyed()) {
                  TeacherDialoguePresenter.this.getOnLoadEnd().invoke();
                  // On failure the view receives null in place of a list.
                  TeacherDialoguePresenter.this.getOnCopywritingLoaded().invoke(null);
               }

            }

            @Override
            public void onError(@NotNull Throwable e) {
               if (!TeacherDialoguePresenter.this.isDestroyed()) {
                  TeacherDialoguePresenter.this.getOnLoadEnd().invoke();
                  TeacherDialoguePresenter.this.getOnCopywritingLoaded().invoke(null);
               }

            }
         });
      }

   }

   @Nullable
   public final TextDownBean findDownloadRecord(int classId, int courseId) {
      DbHelp dbHelp = DbHelp.getInstance();
      DaoSession daoSession = dbHelp.getDaoSession();
      // download type 6 marks PDF records
      List<TextDownBean> dataList = daoSession.getTextDownBeanDao().queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(courseId), TextDownBeanDao.Properties.ClassId.eq(classId), TextDownBeanDao.Properties.DownType.eq(6)).build().list();
      return StringUtils2.isNotEmpty(dataList) ? dataList.get(0) : null;
   }

   @NotNull
   public final Function0<Unit> getOnLoadEnd() {
      return this.onLoadEnd;
   }

   @NotNull
   public final Function0<Unit> getOnSubscribeDone() {
      return this.onSubscribeDone;
   }

   @NotNull
   public final Function1<ArrayList<TeacherDialogueBean>, Unit> getOnDialogueLoaded() {
      // The double cast narrows the stored wildcard type so callers can pass an ArrayList of
      // beans. It is unchecked and does not check anything at runtime.
      return (Function1<ArrayList<TeacherDialogueBean>, Unit>) (Function1) this.onDialogueLoaded;
   }

   @NotNull
   public final Function1<ArrayList<String>, Unit> getOnCopywritingLoaded() {
      return (Function1<ArrayList<String>, Unit>) (Function1) this.onCopywritingLoaded;
   }

   public final boolean isDestroyed() {
      return this.destroyed;
   }

   /**
    * The flag is set first so that in-flight observers checking isDestroyed stop calling back.
    * Calls made after this still send their requests, but their responses reach no view.
    */
   public final void onDestroy() {
      this.destroyed = true;
      // replace the view callbacks with no-ops so late responses do nothing
      this.onLoadStart = NoOpActionOne.INSTANCE;
      this.onLoadEnd = NoOpActionTwo.INSTANCE;
      this.onDialogueLoaded = NoOpListConsumer.INSTANCE;
      this.onSubscribeDone = NoOpActionThree.INSTANCE;
   }
}
