/*
 * Binds the views of JinhuaFragement through the AndroidAnnotations notifier. In onCreate it
 * registers itself as a view-change listener with its own notifier. onCreateView inflates the
 * layout when the superclass returns no view. onViewCreated fires the notifier, whose
 * onViewChanged looks up all fourteen views by id and only then calls initViews, which reads and
 * resizes them. onDestroyView nulls the root and every bound view, so no stale view survives into
 * the next view cycle.
 */
package com.evdanix.cet4.fragment.jinhua;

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

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only during registerInjection and super.onCreate,
        // and the previous notifier is restored afterwards. That way, this listener joins this
        // fragment's notifier rather than one belonging to another component.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView runs and after onDestroyView, since lookups go through
        // the held root view.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the superclass supplies no view of its own.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_jinhua, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The superclass teardown runs first and cancels the live and replay calls, and only then
        // are the view references dropped.
        super.onDestroyView();
        rootView = null;
        liveListContainer = null;
        titleText = null;
        descText = null;
        productTitleText = null;
        productDiscountText = null;
        liveListView = null;
        gotoStudyIcon = null;
        productImage = null;
        productNameText = null;
        scoreText = null;
        scoreBar = null;
        priceText = null;
        noDataIcon = null;
        productContainer = null;
    }

    private void registerInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the notifier only after the view exists, so every lookup in onViewChanged has a
        // root view to search.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        liveListContainer = ((RelativeLayout) hasViews.findViewById(R.id.rl_zhibolist));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_zhengname));
        descText = ((TextView) hasViews.findViewById(R.id.tv_describe));
        productTitleText = ((TextView) hasViews.findViewById(R.id.shangpin_title));
        productDiscountText = ((TextView) hasViews.findViewById(R.id.tv_shangpinyouhui));
        liveListView = ((ListView) hasViews.findViewById(R.id.lv_zhibo));
        gotoStudyIcon = ((ImageView) hasViews.findViewById(R.id.iv_gotoxuexi));
        productImage = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_shangpin));
        productNameText = ((TextView) hasViews.findViewById(R.id.tv_shangpinname));
        scoreText = ((TextView) hasViews.findViewById(R.id.tv_score));
        scoreBar = ((RatingBar) hasViews.findViewById(R.id.shangpin_score));
        priceText = ((TextView) hasViews.findViewById(R.id.tv_shangpinprice));
        noDataIcon = ((ImageView) hasViews.findViewById(R.id.iv_nodata));
        productContainer = ((RelativeLayout) hasViews.findViewById(R.id.rl_shangpin));
        // Runs last, because initViews casts and resizes the list container and list view and sets
        // the texts on the views bound just above.
        initViews();
    }

}
