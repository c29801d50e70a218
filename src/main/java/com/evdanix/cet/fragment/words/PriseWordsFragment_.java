/*
 * Ties PriseWordsFragment to the fragement_prise layout through AndroidAnnotations. It inflates
 * the layout when the superclass returns no view, then onViewChanged binds every view field by id.
 * Taps on tv_a, tv_b, tv_c, tv_d, tv_prisenanlysis and rl_fayin are all forwarded to the
 * superclass's single onClick. onCreate installs this instance's notifier while init_ registers,
 * and onViewCreated fires it so that binding starts once the root exists. onDestroyView clears the
 * root and every bound field, and a new view is bound again from scratch.
 */
package com.evdanix.cet.fragment.words;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PriseWordsFragment_
    extends PriseWordsFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this instance's one during init_ and restored after
        // super.onCreate, so the registration goes to this fragment's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null before the view is created and after it is destroyed.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // The layout is inflated here only when the superclass's onCreateView returns null.
            rootView = inflater.inflate(R.layout.fragement_prise, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every field bound in onViewChanged is nulled, so no view is held once the view is gone.
        rootView = null;
        rl_isnotknoworwrong = null;
        tv_isnotknow = null;
        tv_iswrong = null;
        tv_isfirsttime = null;
        rl_prise_yingtohan = null;
        words_prise = null;
        tv_fayin_prise = null;
        videoplay_prise = null;
        rl_prise_hantoying = null;
        tv_hantoying = null;
        rl_prise_selectword = null;
        tv_selectword = null;
        linearlayout_know = null;
        tv_a = null;
        tv_b = null;
        tv_c = null;
        tv_d = null;
        tv_prisenanlysis = null;
        tv_prisenext = null;
    }

    private void init_(Bundle savedInstanceState) {
        // The registration goes to whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so that rootView is set and internalFindViewById can find views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if the id is missing from the layout; each cast requires the layout
        // view to be of that type.
        rl_isnotknoworwrong = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_isnotknoworwrong));
        tv_isnotknow = ((TextView) hasViews.internalFindViewById(R.id.tv_isnotknow));
        tv_iswrong = ((TextView) hasViews.internalFindViewById(R.id.tv_iswrong));
        tv_isfirsttime = ((TextView) hasViews.internalFindViewById(R.id.tv_isfirsttime));
        rl_prise_yingtohan = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_yingtohan));
        words_prise = ((TextView) hasViews.internalFindViewById(R.id.words_prise));
        tv_fayin_prise = ((TextView) hasViews.internalFindViewById(R.id.tv_fayin_prise));
        videoplay_prise = ((ImageView) hasViews.internalFindViewById(R.id.videoplay_prise));
        rl_prise_hantoying = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_hantoying));
        tv_hantoying = ((TextView) hasViews.internalFindViewById(R.id.tv_hantoying));
        rl_prise_selectword = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_prise_selectword));
        tv_selectword = ((TextView) hasViews.internalFindViewById(R.id.tv_selectword));
        linearlayout_know = ((LinearLayout) hasViews.internalFindViewById(R.id.linearlayout_know));
        tv_a = ((TextView) hasViews.internalFindViewById(R.id.tv_a));
        tv_b = ((TextView) hasViews.internalFindViewById(R.id.tv_b));
        tv_c = ((TextView) hasViews.internalFindViewById(R.id.tv_c));
        tv_d = ((TextView) hasViews.internalFindViewById(R.id.tv_d));
        tv_prisenanlysis = ((TextView) hasViews.internalFindViewById(R.id.tv_prisenanlysis));
        tv_prisenext = ((TextView) hasViews.internalFindViewById(R.id.tv_prisenext));
        {
            // Each click block works the same way: if the view exists, the tap goes to the one
            // onClick with the tapped view, so onClick must tell the views apart by the view it
            // gets.
            View view = hasViews.internalFindViewById(R.id.tv_a);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PriseWordsFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_b);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PriseWordsFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_c);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PriseWordsFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_d);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PriseWordsFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            // tv_prisenext is bound above but gets no click listener in this method.
            View view = hasViews.internalFindViewById(R.id.tv_prisenanlysis);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PriseWordsFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            // rl_fayin gets a listener but is not kept in any field.
            View view = hasViews.internalFindViewById(R.id.rl_fayin);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PriseWordsFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        // initData runs only after every field is bound and every listener is attached.
        initData();
    }

}
