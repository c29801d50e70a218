/*
 * Wires WrongWordsFragment to its layout: it inflates the view, finds each annotated view by id,
 * attaches click listeners and then runs initData. onCreate registers this fragment with its own
 * notifier, onViewCreated fires that notifier, and onViewChanged does the binding, so the fields
 * are set before initData reads them. onDestroyView clears the root and every view field, and
 * internalFindViewById returns null until a new view is created.
 */
package com.evdanix.cet.fragment.words;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WrongWordsFragment_
  extends WrongWordsFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Root of the inflated layout; null before onCreateView and after onDestroyView.
   */
  private View rootView;
  /**
   * Per-instance notifier; the listener registered during onCreate lands here and is told of the
   * views in onViewCreated.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Makes this notifier the current one only while registerListener and super.onCreate run, so
    // this fragment registers with its own notifier; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    registerListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Lookups before the view exists or after it is destroyed yield null, and onViewChanged copes
    // by skipping listeners on missing views.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Uses the superclass view when one is returned; otherwise it inflates the fragment's layout
    // without attaching it, because the fragment manager adds the returned view to the container.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragement_wrongword, container, false);
    }
    return this.rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    // Drops the root and every bound view after super.onDestroyView, so the fragment stops
    // referencing the detached hierarchy; the next onViewChanged sets the fields again.
    super.onDestroyView();
    this.rootView = null;
    this.isNewTag = null;
    this.isWrongTag = null;
    this.firstTimeTag = null;
    this.secondTimeTag = null;
    this.fullReviewTag = null;
    this.highScoreTag = null;
    this.praiseYingToHanLayout = null;
    this.wordNameText = null;
    this.pronText = null;
    this.playVideoButton = null;
    this.playSoundLayout = null;
    this.hanToYingLayout = null;
    this.meaningText = null;
    this.selectWordLayout = null;
    this.selectWordText = null;
    this.optionAText = null;
    this.optionBText = null;
    this.optionCText = null;
    this.optionDText = null;
    this.analysisText = null;
    this.nextText = null;
    this.knowLayout = null;
  }
  
  private void registerListener(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Binding runs only here, after the view exists, which is why initData never sees unbound
    // fields.
    this.viewHelper.notifyViewChanged(this);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Each lookup casts to the field's declared type, so a layout id bound to a view of another
    // class fails here with a ClassCastException.
    this.isNewTag = ((TextView) hasViews.internalFindViewById(R.id.tv_isnotknow_wrong));
    this.isWrongTag = ((TextView) hasViews.internalFindViewById(R.id.tv_iswrong_wrong));
    this.firstTimeTag = ((TextView) hasViews.internalFindViewById(R.id.tv_isfirsttime_wrong));
    this.secondTimeTag = ((TextView) hasViews.internalFindViewById(R.id.tv_issecondttime_wrong));
    this.fullReviewTag = ((TextView) hasViews.internalFindViewById(R.id.tv_isquanju_wrong));
    this.highScoreTag = ((TextView) hasViews.internalFindViewById(R.id.tv_gaoping_wrong));
    this.praiseYingToHanLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_yingtohan_wrong));
    this.wordNameText = ((TextView) hasViews.internalFindViewById(R.id.words_prise_wrong));
    this.pronText = ((TextView) hasViews.internalFindViewById(R.id.tv_fayin_prise_wrong));
    this.playVideoButton = ((ImageView) hasViews.internalFindViewById(R.id.videoplay_prise_wrong));
    this.playSoundLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_fayin_wrong));
    this.hanToYingLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_hantoying_wrong));
    this.meaningText = ((TextView) hasViews.internalFindViewById(R.id.tv_hantoying_wrong));
    this.selectWordLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_selectword_wrong));
    this.selectWordText = ((TextView) hasViews.internalFindViewById(R.id.tv_selectword_wrong));
    this.optionAText = ((TextView) hasViews.internalFindViewById(R.id.tv_a_wrong));
    this.optionBText = ((TextView) hasViews.internalFindViewById(R.id.tv_b_wrong));
    this.optionCText = ((TextView) hasViews.internalFindViewById(R.id.tv_c_wrong));
    this.optionDText = ((TextView) hasViews.internalFindViewById(R.id.tv_d_wrong));
    this.analysisText = ((TextView) hasViews.internalFindViewById(R.id.tv_prisenanlysis_wrong));
    this.nextText = ((TextView) hasViews.internalFindViewById(R.id.tv_prisenext_wrong));
    this.knowLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.linearlayout_know_wrong));
    // Each of the eight clickable views gets its own WrongWordsClickListener built around this
    // fragment, and any view absent from the layout is skipped.
    if (this.playVideoButton != null) {
      this.playVideoButton.setOnClickListener(new WrongWordsClickListener(this));
    }
    if (this.playSoundLayout != null) {
      this.playSoundLayout.setOnClickListener(new WrongWordsClickListener(this));
    }
    if (this.optionAText != null) {
      this.optionAText.setOnClickListener(new WrongWordsClickListener(this));
    }
    if (this.optionBText != null) {
      this.optionBText.setOnClickListener(new WrongWordsClickListener(this));
    }
    if (this.optionCText != null) {
      this.optionCText.setOnClickListener(new WrongWordsClickListener(this));
    }
    if (this.optionDText != null) {
      this.optionDText.setOnClickListener(new WrongWordsClickListener(this));
    }
    if (this.analysisText != null) {
      this.analysisText.setOnClickListener(new WrongWordsClickListener(this));
    }
    if (this.nextText != null) {
      this.nextText.setOnClickListener(new WrongWordsClickListener(this));
    }
    // Runs last so the views and listeners are in place before initData fills them and builds the
    // question; a recreated view repeats the whole setup.
    initData();
  }
}
