/*
 * Binds the layout's views to the result fragment's fields and then runs its setupViews. During
 * onCreate, this instance's notifier is swapped in as the global one, so the registration done
 * there attaches to it; the previous notifier is restored afterwards. onCreateView inflates the
 * layout when the parent returns no view. onViewCreated then fires the notifier, and onViewChanged
 * looks each view up by id before calling setupViews, so setupViews always runs with the fields
 * assigned. onDestroyView clears the root and every view field.
 */
package com.evdanix.cet4.fragment.almevio.almevio_detail.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PingCeResultFragment_ extends com.evdanix.cet4.fragment.almevio.almevio_detail.view.PingCeResultFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap super.onCreate, so that listeners registered during creation go to
        // this fragment's notifier and not to whichever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerOnViewChanged(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // The fragment returns null before onCreateView and after onDestroyView, because rootView
        // is only set between the two.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cet_fragment_almevio_pingce_result, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields drops the references to the destroyed views; reset() checks
        // sdvMyRecord for null, so it stays safe to call afterwards.
        rootView = null;
        tvEn = null;
        tvCh = null;
        tvScore = null;
        layoutMyRecord = null;
        sdvMyRecord = null;
        layoutRepeat = null;
        layoutShare = null;
        layoutResult = null;
    }

    private void registerOnViewChanged(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup whose id is missing from the inflated layout leaves that field null, and
        // setupViews would then fail when it uses the field.
        tvEn = ((TextView) hasViews.findViewById(R.id.cet_fragment_almevio_pingce_almevio_result_en_tv));
        tvCh = ((TextView) hasViews.findViewById(R.id.cet_fragment_almevio_pingce_almevio_result_ch_tv));
        tvScore = ((TextView) hasViews.findViewById(R.id.cet_fragment_almevio_pingce_almevio_result_score_tv));
        layoutMyRecord = ((FrameLayout) hasViews.findViewById(R.id.cet_fragment_almevio_pingce_almevio_result_my_record_layout));
        sdvMyRecord = ((SimpleDraweeView) hasViews.findViewById(R.id.cet_fragment_almevio_pingce_almevio_result_my_record_sdv));
        layoutRepeat = ((FrameLayout) hasViews.findViewById(R.id.cet_fragment_almevio_pingce_almevio_result_repeat_sdv));
        layoutShare = ((FrameLayout) hasViews.findViewById(R.id.cet_fragment_almevio_pingce_almevio_result_share_sdv));
        layoutResult = ((LinearLayout) hasViews.findViewById(R.id.cet_fragment_almevio_pingce_almevio_result_layout));
        setupViews();
    }

}
