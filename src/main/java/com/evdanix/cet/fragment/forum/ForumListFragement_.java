/*
 * Binds ForumListFragement to its layout. onCreate registers this instance with its own
 * OnViewChangedNotifier and restores the previous notifier afterwards. onViewCreated fires the
 * notifier, and onViewChanged looks up the nine views and then runs initViews, which reads the
 * arguments and sets up the tabs and pager. onDestroyView drops the content view and all nine view
 * fields, and a later view creation fills them again through the same path.
 */
package com.evdanix.cet.fragment.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.cet4.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

// 论坛列表Fragment
public final class ForumListFragement_ extends ForumListFragement implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_, so the registration attaches to this
        // instance. Whatever notifier was current before is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup in that window
        // yields null fields.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The tab and pager layout is inflated only when the base class returns no view, and it is
        // not attached to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cet_fragement_forum_list_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The nine references are released with the view. onViewChanged sets them again when a new
        // view is created.
        contentView_ = null;
        backLayout = null;
        titleView = null;
        jinhuaImage = null;
        classRadioGroup = null;
        pager = null;
        kecheng4Button = null;
        kecheng6Button = null;
        shangkeButton = null;
        consultImage = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means the content view exists when onViewChanged
        // looks up the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back);
        titleView = (TextView) hasViews.internalFindViewById(R.id.textview_action_title);
        jinhuaImage = (SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_gotojinhua);
        classRadioGroup = (RadioGroup) hasViews.internalFindViewById(R.id.rg_banji);
        pager = (NoScrollViewPager) hasViews.internalFindViewById(R.id.banji_viewPager);
        kecheng4Button = (RadioButton) hasViews.internalFindViewById(R.id.radiobtn_selectkecheng_4);
        kecheng6Button = (RadioButton) hasViews.internalFindViewById(R.id.radiobtn_selectkecheng_6);
        shangkeButton = (RadioButton) hasViews.internalFindViewById(R.id.radiobtn_shangke);
        consultImage = (ImageView) hasViews.internalFindViewById(R.id.iv_banjizixun);
        // Runs after all nine lookups, since initViews uses the radio group, the pager, the
        // evolution image and the consult image right away.
        initViews();
    }

}
