/*
 * Extends WordsFragment to bind its widgets by id and to move its download hooks onto other
 * threads. onCreate makes this fragment's own OnViewChangedNotifier current while
 * registerCallbacks and the parent's onCreate run, which registers the fragment as a listener.
 * onViewCreated then fires that notifier, so onViewChanged looks up each widget through
 * internalFindViewById on rootView and finally calls initViews. onCreateView keeps the parent's
 * view if there is one and otherwise inflates the words layout; onDestroyView clears rootView and
 * every bound widget. The download hooks wrap the parent's work in tasks posted to the UI thread
 * or queued on a background executor.
 */
package com.evdanix.cet.fragment.words.homePage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.view.RoundCornerProgressBar;
import com.evdanix.cet.R;
import com.facebook.drawee.view.SimpleDraweeView;

import okhttp3.ResponseBody;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import retrofit2.Response;

public final class WordsFragment_
  extends WordsFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Root of the fragment's view hierarchy. It is null before onCreateView and after onDestroyView,
   * and internalFindViewById relies on that.
   */
  private View rootView;
  /**
   * Holds the listeners registered during onCreate and tells them once the view exists.
   */
  private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle bundle)
  {
    // The swap brackets registerCallbacks and super.onCreate because registerOnViewChangedListener
    // adds to whichever notifier is current. Restoring the previous notifier afterwards leaves
    // other registrations where they were.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewFinder);
    registerCallbacks(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int viewId)
  {
    // Lookups made before onCreateView or after onDestroyView return null instead of throwing.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(viewId);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    // A view returned by the parent takes priority, and the words layout is inflated only as a
    // fallback. Passing false for attachToRoot leaves attaching the view to the framework.
    this.rootView = super.onCreateView(inflater, container, bundle);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragement_words_new, container, false);
    }
    return this.rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Dropping every view reference lets the old hierarchy be collected while the fragment
    // instance lives on, for example on the back stack. If the view is recreated, onViewChanged
    // binds all of these again.
    this.rootView = null;
    this.cgLayout = null;
    this.znLayout = null;
    this.practiceLayout = null;
    this.znText = null;
    this.todayNumText = null;
    this.allNumText = null;
    this.progressText = null;
    this.highNumText = null;
    this.weekNumText = null;
    this.znNumText = null;
    this.wrongNumText = null;
    this.newNumText = null;
    this.beforeSizeText = null;
    this.newWordLayout = null;
    this.wrongWordLayout = null;
    this.progressBar = null;
    this.heroImage = null;
    this.videoLayout = null;
    this.smallProgramLayout = null;
    this.smallProgramImage = null;
    this.smallProgramTitle = null;
    this.smallProgramDescribe = null;
    this.smallProgramNewImage = null;
    this.videoLogo = null;
    this.videoPlayImage = null;
    this.videoNameText = null;
    this.heroButton = null;
    this.backgroundImage = null;
  }
  
  private void registerCallbacks(Bundle bundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    // This runs after the parent's onViewCreated, when rootView is already set, so each lookup in
    // onViewChanged can succeed.
    this.viewFinder.notifyViewChanged(this);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Each cast assumes the widget type in the layout. A widget of another type under that id
    // throws ClassCastException, and an id missing from the layout leaves the field null.
    this.cgLayout = ((RelativeLayout)hasViews.internalFindViewById(R.id.relativeLayout_word_cg));
    this.znLayout = ((RelativeLayout)hasViews.internalFindViewById(R.id.relativeLayout_word_zn));
    this.practiceLayout = ((RelativeLayout)hasViews.internalFindViewById(R.id.relative_words_high));
    this.znText = ((TextView)hasViews.internalFindViewById(R.id.text_words_zhineng));
    this.todayNumText = ((TextView)hasViews.internalFindViewById(R.id.text_word_todaynum));
    this.allNumText = ((TextView)hasViews.internalFindViewById(R.id.text_word_allnum));
    this.progressText = ((TextView)hasViews.internalFindViewById(R.id.text_word_progress));
    this.highNumText = ((TextView)hasViews.internalFindViewById(R.id.words_high_num));
    this.weekNumText = ((TextView)hasViews.internalFindViewById(R.id.text_word_weeknum));
    this.znNumText = ((TextView)hasViews.internalFindViewById(R.id.words_zhinneg_num));
    this.wrongNumText = ((TextView)hasViews.internalFindViewById(R.id.text_wrong_num));
    this.newNumText = ((TextView)hasViews.internalFindViewById(R.id.text_word_newnum));
    this.beforeSizeText = ((TextView)hasViews.internalFindViewById(R.id.tv_beforeloading_size));
    this.newWordLayout = ((RelativeLayout)hasViews.internalFindViewById(R.id.linear_newword));
    this.wrongWordLayout = ((RelativeLayout)hasViews.internalFindViewById(R.id.linear_wrongword));
    this.progressBar = ((RoundCornerProgressBar)hasViews.internalFindViewById(R.id.seekbar_wordfragement));
    this.heroImage = ((SimpleDraweeView)hasViews.internalFindViewById(R.id.iv_hearo));
    this.videoLayout = ((RelativeLayout)hasViews.internalFindViewById(R.id.danci_video));
    this.smallProgramLayout = ((RelativeLayout)hasViews.internalFindViewById(R.id.danci_smallprogram));
    this.smallProgramImage = ((SimpleDraweeView)hasViews.internalFindViewById(R.id.sdv_smallprogram));
    this.smallProgramTitle = ((TextView)hasViews.internalFindViewById(R.id.tv_small_program));
    this.smallProgramDescribe = ((TextView)hasViews.internalFindViewById(R.id.tv_small_program_describe));
    this.smallProgramNewImage = ((SimpleDraweeView)hasViews.internalFindViewById(R.id.sdv_smallprogramnew));
    this.videoLogo = ((SimpleDraweeView)hasViews.internalFindViewById(R.id.sdv_dancivideo_logo));
    this.videoPlayImage = ((SimpleDraweeView)hasViews.internalFindViewById(R.id.sdv_dancivideo_play));
    this.videoNameText = ((TextView)hasViews.internalFindViewById(R.id.tv_dancivideoname));
    this.heroButton = ((Button)hasViews.internalFindViewById(R.id.rl_heorbang));
    this.backgroundImage = ((SimpleDraweeView)hasViews.internalFindViewById(R.id.cet_adv_words));
    // initViews runs only after every field above has been assigned, so it may use any of them.
    initViews();
  }
  
  @Override
  void dismissDownloadDialogDelayed()
  {
    // The task runs on the main thread after a 10000 ms delay, that is ten seconds, not
    // immediately.
    UiThreadExecutor.runTask("", new Month6ClickListener(this), 10000L);
  }
  
  @Override
  void onDownloadFinished()
  {
    // Even a 1 ms delay defers the work to a later main-thread pass, also when this is called from
    // the main thread.
    UiThreadExecutor.runTask("", new Month12ClickListener(this), 1L);
  }
  
  @Override
  void updateDownloadProgress(long bytesRead, long contentLength)
  {
    // Both byte counts are captured in the task when it is posted, so each progress update keeps
    // its own values even if later calls arrive first.
    UiThreadExecutor.runTask("", new Month0ClickListener(this, bytesRead, contentLength), 1L);
  }
  
  @Override
  void showDownloadingState()
  {
    UiThreadExecutor.runTask("", new BackButtonClickConsumer(this), 1L);
  }
  
  @Override
  void saveZipFile(Response<ResponseBody> response)
  {
    // The response is handed to a task queued on BackgroundExecutor, so this method returns
    // without waiting for the parent's work.
    Grade1ClickConsumer saveTask = new Grade1ClickConsumer(this, "", 0L, "", response);
    BackgroundExecutor.execute(saveTask);
  }

  // The named tasks above run the parent's methods through these.
  void superDismissDownloadDialogDelayed() {
    super.dismissDownloadDialogDelayed();
  }

  void superOnDownloadFinished() {
    super.onDownloadFinished();
  }

  void superUpdateDownloadProgress(long totalBytes, long currentBytes) {
    super.updateDownloadProgress(totalBytes, currentBytes);
  }

  void superShowDownloadingState() {
    super.showDownloadingState();
  }

  void superSaveZipFile(Response<ResponseBody> response) {
    super.saveZipFile(response);
  }
}
