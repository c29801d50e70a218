/*
 * Binds JinhuaFragement's fourteen @ViewById fields through the same notifier flow: onCreate
 * registers this fragment with its own notifier, onCreateView stores the root, and onViewCreated
 * fires onViewChanged. onViewChanged assigns each field by id and then calls setupViews, which is
 * why setupViews can use the fields. onDestroyView lets JinhuaFragement cancel its requests first
 * and then clears the root and every bound field.
 */
package com.evdanix.cet.fragment.jinhua;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JinhuaFragement_
  extends JinhuaFragement
  implements HasViews, OnViewChangedListener
{
  /**
   * Root view used for all lookups; it is null outside the span from onCreateView to
   * onDestroyView.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle savedInstanceState)
  {
    // Makes this fragment's notifier current while init_ registers on it, then restores the
    // previous one so other instances are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Returns null when there is no root, and the unchecked generic cast defers a type mismatch to
   * the caller.
   */
  public <T extends View> T internalFindViewById(int id)
  {
    if (this.contentView_ == null)
      return null;
    return this.contentView_.findViewById(id);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflates fragement_jinhua without attaching it when the superclass supplies no view.
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null)
      this.contentView_ = inflater.inflate(R.layout.fragement_jinhua, container, false);
    return this.contentView_;
  }

  public void onDestroyView()
  {
    // JinhuaFragement's onDestroyView cancels both list calls before these references are dropped.
    super.onDestroyView();
    this.contentView_ = null;
    this.fm_zhibolist_rl = null;
    this.title_tv = null;
    this.title_describe = null;
    this.shangpin_title = null;
    this.shangpin_youhui = null;
    this.zhibo_lv = null;
    this.iv_gotoxuexi = null;
    this.sdv_shangpin = null;
    this.tv_shangpinname = null;
    this.tv_score = null;
    this.shangpin_score = null;
    this.tv_shangpinprice = null;
    this.iv_nodata = null;
    this.rl_shangpin = null;
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void onViewChanged(HasViews hasViews)
  {
    // A missing id leaves its field null, and unlike the main page nothing here checks for that.
    this.fm_zhibolist_rl = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_zhibolist));
    this.title_tv = ((TextView)hasViews.internalFindViewById(R.id.tv_zhengname));
    this.title_describe = ((TextView)hasViews.internalFindViewById(R.id.tv_describe));
    this.shangpin_title = ((TextView)hasViews.internalFindViewById(R.id.shangpin_title));
    this.shangpin_youhui = ((TextView)hasViews.internalFindViewById(R.id.tv_shangpinyouhui));
    this.zhibo_lv = ((ListView)hasViews.internalFindViewById(R.id.lv_zhibo));
    this.iv_gotoxuexi = ((ImageView)hasViews.internalFindViewById(R.id.iv_gotoxuexi));
    this.sdv_shangpin = ((SimpleDraweeView)hasViews.internalFindViewById(R.id.sdv_shangpin));
    this.tv_shangpinname = ((TextView)hasViews.internalFindViewById(R.id.tv_shangpinname));
    this.tv_score = ((TextView)hasViews.internalFindViewById(R.id.tv_score));
    this.shangpin_score = ((RatingBar)hasViews.internalFindViewById(R.id.shangpin_score));
    this.tv_shangpinprice = ((TextView)hasViews.internalFindViewById(R.id.tv_shangpinprice));
    this.iv_nodata = ((ImageView)hasViews.internalFindViewById(R.id.iv_nodata));
    this.rl_shangpin = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_shangpin));
    // setupViews runs only after all fourteen fields are assigned; it reads several of them
    // without null checks, so a layout missing one of those ids fails there with
    // NullPointerException.
    setupViews();
  }
}
