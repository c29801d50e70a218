/*
 * Subclass of IntelligenceWordsFragment that inflates its layout, looks up its view fields and
 * attaches click handlers through the AndroidAnnotations notifier. onCreate registers the fragment
 * on a private OnViewChangedNotifier, and onCreateView keeps the root view. onViewCreated fires
 * the notifier, which calls onViewChanged to bind the fields through internalFindViewById and then
 * run loadArguments. onDestroyView drops the root and every bound field so the views can be
 * released while the fragment object lives on.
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

public final class IntelligenceWordsFragment_
  extends IntelligenceWordsFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Private notifier whose only listener is this fragment; onViewCreated fires it so the lookups
   * run against this fragment's own root.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  /**
   * Root returned by onCreateView; it is null before creation and after onDestroyView, and
   * internalFindViewById returns null during those times.
   */
  private View rootView;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // replaceNotifier makes this fragment's helper the current static notifier and returns the one
    // it displaced, so the registration in setupInjection lands on annotationHelper.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    setupInjection(savedInstanceState);
    // The base onCreate runs while the helper is still current, so any listener it registers is
    // attached to the same helper.
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier keeps later registrations made elsewhere from joining this
    // fragment's helper.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // With no root yet, or after onDestroyView, every lookup yields null, and the null checks in
    // onViewChanged then skip the click setup.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A view supplied by the base class takes priority; the layout is inflated only when the base
    // returns null.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      this.rootView = inflater.inflate(R.layout.fragement_intelligenceword, container, false);
    }
    return this.rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing the root and all bound fields lets the view tree be collected while the fragment
    // instance remains.
    this.rootView = null;
    this.tvNotKnow = null;
    this.tvWrong = null;
    this.tvFirstReview = null;
    this.tvSecondReview = null;
    this.tvWholeReview = null;
    this.tvHighFreq = null;
    this.rlPraiseEnToCn = null;
    this.tvPraiseWord = null;
    this.tvPraisePronounce = null;
    this.ivPraiseVideo = null;
    this.rlPronounce = null;
    this.rlPraiseHanToEn = null;
    this.tvHanToEn = null;
    this.rlPraiseSelectWord = null;
    this.tvSelectWord = null;
    this.tvOptionA = null;
    this.tvOptionB = null;
    this.tvOptionC = null;
    this.tvOptionD = null;
    this.tvPraiseAnalysis = null;
    this.tvPraiseNext = null;
    this.llKnow = null;
  }
  
  private void setupInjection(Bundle savedInstanceState)
  {
    // Registers with whichever notifier is current, which onCreate has just made annotationHelper.
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the base onViewCreated, so the root set in onCreateView is already in place when
    // the lookups run.
    this.annotationHelper.notifyViewChanged((HasViews) this);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Each cast assumes the layout element under that id has the cast type; a mismatch throws
    // ClassCastException here.
    this.tvNotKnow = ((TextView)hasViews.internalFindViewById(R.id.tv_isnotknow_intelligence));
    this.tvWrong = ((TextView)hasViews.internalFindViewById(R.id.tv_iswrong_intelligence));
    this.tvFirstReview = ((TextView)hasViews.internalFindViewById(R.id.tv_isfirsttime_intelligence));
    this.tvSecondReview = ((TextView)hasViews.internalFindViewById(R.id.tv_issecondttime_intelligence));
    this.tvWholeReview = ((TextView)hasViews.internalFindViewById(R.id.tv_isquanju_intelligence));
    this.tvHighFreq = ((TextView)hasViews.internalFindViewById(R.id.tv_gaoping_intelligence));
    this.rlPraiseEnToCn = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_prise_yingtohan_intelligence));
    this.tvPraiseWord = ((TextView)hasViews.internalFindViewById(R.id.words_prise_intelligence));
    this.tvPraisePronounce = ((TextView)hasViews.internalFindViewById(R.id.tv_fayin_prise_intelligence));
    this.ivPraiseVideo = ((ImageView)hasViews.internalFindViewById(R.id.videoplay_prise_intelligence));
    this.rlPronounce = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_fayin_intelligence));
    this.rlPraiseHanToEn = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_prise_hantoying_intelligence));
    this.tvHanToEn = ((TextView)hasViews.internalFindViewById(R.id.tv_hantoying_intelligence));
    this.rlPraiseSelectWord = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_prise_selectword_intelligence));
    this.tvSelectWord = ((TextView)hasViews.internalFindViewById(R.id.tv_selectword_intelligence));
    this.tvOptionA = ((TextView)hasViews.internalFindViewById(R.id.tv_a_intelligence));
    this.tvOptionB = ((TextView)hasViews.internalFindViewById(R.id.tv_b_intelligence));
    this.tvOptionC = ((TextView)hasViews.internalFindViewById(R.id.tv_c_intelligence));
    this.tvOptionD = ((TextView)hasViews.internalFindViewById(R.id.tv_d_intelligence));
    this.tvPraiseAnalysis = ((TextView)hasViews.internalFindViewById(R.id.tv_prisenanlysis_intelligence));
    this.tvPraiseNext = ((TextView)hasViews.internalFindViewById(R.id.tv_prisenext_intelligence));
    this.llKnow = ((LinearLayout)hasViews.internalFindViewById(R.id.linearlayout_know_intelligence));
    if (this.ivPraiseVideo != null) {
      // Each clickable view gets its own IntelligenceClickListener instance bound to this
      // fragment.
      this.ivPraiseVideo.setOnClickListener(new IntelligenceClickListener(this));
    }
    if (this.rlPronounce != null) {
      this.rlPronounce.setOnClickListener(new IntelligenceClickListener(this));
    }
    if (this.tvOptionA != null) {
      this.tvOptionA.setOnClickListener(new IntelligenceClickListener(this));
    }
    if (this.tvOptionB != null) {
      this.tvOptionB.setOnClickListener(new IntelligenceClickListener(this));
    }
    if (this.tvOptionC != null) {
      this.tvOptionC.setOnClickListener(new IntelligenceClickListener(this));
    }
    if (this.tvOptionD != null) {
      this.tvOptionD.setOnClickListener(new IntelligenceClickListener(this));
    }
    if (this.tvPraiseAnalysis != null) {
      this.tvPraiseAnalysis.setOnClickListener(new IntelligenceClickListener(this));
    }
    if (this.tvPraiseNext != null) {
      this.tvPraiseNext.setOnClickListener(new IntelligenceClickListener(this));
    }
    // Called last, so every view field above is already assigned when it runs.
    loadArguments();
  }
}
