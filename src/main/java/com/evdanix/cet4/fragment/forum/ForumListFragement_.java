/*
 * Subclass of ForumListFragement that provides its root view and binds its nine @ViewById fields.
 * onCreate registers this fragment with its own OnViewChangedNotifier. onViewCreated fires that
 * notifier, so onViewChanged looks up every view and then runs initViews. onDestroyView nulls the
 * views, and the next created view binds them again.
 */
package com.evdanix.cet4.fragment.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.view.NoScrollViewPager;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForumListFragement_
        extends ForumListFragement
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap surrounds init_ so registration goes to this instance's notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null whenever rootView is unset, that is before onCreateView and after
        // onDestroyView.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates cet_fragement_forum_list_new when the base class returned no view.
            rootView = inflater.inflate(R.layout.cet_fragement_forum_list_new, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With these fields null, both onEvent handlers return early until onViewChanged binds new
        // views.
        rootView = null;
        img_action_back = null;
        textview_action_title = null;
        gotoJinhuaView = null;
        classRadioGroup = null;
        classViewPager = null;
        selectKecheng4Button = null;
        selectKecheng6Button = null;
        shangkeButton = null;
        banjiConsultImage = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier reaches onViewChanged here, once the root view is available to search.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        img_action_back = ((RelativeLayout) hasViews.findViewById(R.id.img_action_back));
        textview_action_title = ((TextView) hasViews.findViewById(R.id.textview_action_title));
        gotoJinhuaView = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_gotojinhua));
        classRadioGroup = ((RadioGroup) hasViews.findViewById(R.id.rg_banji));
        classViewPager = ((NoScrollViewPager) hasViews.findViewById(R.id.banji_viewPager));
        selectKecheng4Button = ((RadioButton) hasViews.findViewById(R.id.radiobtn_selectkecheng_4));
        selectKecheng6Button = ((RadioButton) hasViews.findViewById(R.id.radiobtn_selectkecheng_6));
        shangkeButton = ((RadioButton) hasViews.findViewById(R.id.radiobtn_shangke));
        banjiConsultImage = ((ImageView) hasViews.findViewById(R.id.iv_banjizixun));
        // initViews reads the arguments, checks a radio button and sets up the pager, so it must
        // follow every lookup above.
        initViews();
    }

}
