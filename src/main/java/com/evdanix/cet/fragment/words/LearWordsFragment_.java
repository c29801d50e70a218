/*
 * Subclass of LearWordsFragment that inflates fragement_learn, binds each @ViewById field and
 * sends the listed clicks to onClick through the AndroidAnnotations notifier. onCreate registers
 * the fragment on a private OnViewChangedNotifier, and onViewCreated fires it. onViewChanged then
 * looks the views up under the root from onCreateView, attaches listeners and runs initViews.
 * onDestroyView clears the root and the view fields so the views can be released.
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

public final class LearWordsFragment_
  extends LearWordsFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier private to this fragment; firing it in onViewCreated calls only this fragment's
   * onViewChanged.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private View rootView;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Swaps in this fragment's helper so the registration in setupInjection and any made during
    // the base onCreate attach to it; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    setupInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Before onCreateView or after onDestroyView this returns null, so onViewChanged leaves the
    // fields null and skips their listeners.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // The layout is inflated only when the base class supplies no view, and attachToRoot is false
    // because the fragment manager attaches it.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragement_learn, container, false);
    }
    return this.rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Releasing the root and the fields lets the view tree be collected while the fragment
    // instance remains.
    this.rootView = null;
    this.belowLayout = null;
    this.belowWord = null;
    this.belowPhonetic = null;
    this.explain = null;
    this.exampleLayout = null;
    this.synonym = null;
    this.synonymIcon = null;
    this.nextButton = null;
    this.belowVideoPlay = null;
    this.knowPriseLayout = null;
    this.shangLayout = null;
    this.aboveLayout = null;
    this.aboveUpButton = null;
    this.phonetic = null;
    this.word = null;
    this.videoPlay = null;
    this.knowButton = null;
    this.notKnowButton = null;
  }
  
  private void setupInjection(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Fires after the root is set, so the lookups in onViewChanged can find the views.
    this.annotationHelper.notifyViewChanged((HasViews) this);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.belowLayout = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_below));
    this.belowWord = ((TextView)hasViews.internalFindViewById(R.id.textview_wordbelow));
    this.belowPhonetic = ((TextView)hasViews.internalFindViewById(R.id.textview_fayinbelow));
    this.explain = ((TextView)hasViews.internalFindViewById(R.id.textview_explain));
    this.exampleLayout = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_example));
    this.synonym = ((TextView)hasViews.internalFindViewById(R.id.tongyi_word));
    this.synonymIcon = ((ImageView)hasViews.internalFindViewById(R.id.tongyi_left));
    this.nextButton = ((TextView)hasViews.internalFindViewById(R.id.next));
    this.belowVideoPlay = ((ImageView)hasViews.internalFindViewById(R.id.videoplay_below));
    this.knowPriseLayout = ((LinearLayout)hasViews.internalFindViewById(R.id.linearlayout_know_prise));
    this.shangLayout = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_shang));
    this.aboveLayout = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_above));
    this.aboveUpButton = ((RelativeLayout)hasViews.internalFindViewById(R.id.above_up));
    this.phonetic = ((TextView)hasViews.internalFindViewById(R.id.tv_fayin));
    this.word = ((TextView)hasViews.internalFindViewById(R.id.words));
    this.videoPlay = ((ImageView)hasViews.internalFindViewById(R.id.videoplay));
    this.knowButton = ((TextView)hasViews.internalFindViewById(R.id.textview_know));
    this.notKnowButton = ((TextView)hasViews.internalFindViewById(R.id.textview_notknow));
    // rl_fayin has no field; it is looked up locally only to give it a click listener.
    View fayinView = hasViews.internalFindViewById(R.id.rl_fayin);
    if (this.knowButton != null) {
      // Each lambda forwards the clicked view to onClick, which switches on the view's id.
      this.knowButton.setOnClickListener(v -> onClick(v));
    }
    if (this.notKnowButton != null) {
      this.notKnowButton.setOnClickListener(v -> onClick(v));
    }
    if (this.phonetic != null) {
      this.phonetic.setOnClickListener(v -> onClick(v));
    }
    if (this.belowPhonetic != null) {
      this.belowPhonetic.setOnClickListener(v -> onClick(v));
    }
    if (this.belowLayout != null) {
      this.belowLayout.setOnClickListener(v -> onClick(v));
    }
    if (fayinView != null) {
      fayinView.setOnClickListener(v -> onClick(v));
    }
    if (this.aboveUpButton != null) {
      this.aboveUpButton.setOnClickListener(v -> onClick(v));
    }
    if (this.shangLayout != null) {
      this.shangLayout.setOnClickListener(v -> onClick(v));
    }
    // initViews runs only after every field and listener is set; the next button gets its listener
    // there, through RxView, not here.
    initViews();
  }
}
