/*
 * Binds the views of PingCeFragent through the AndroidAnnotations notifier. In onCreate it
 * registers itself as a view-change listener with its own notifier. onCreateView inflates the
 * layout when the superclass returns no view. onViewCreated fires the notifier, whose
 * onViewChanged looks up the text views and record button by id and then runs initViews.
 * onDestroyView drops the root and all three view references.
 */
package com.evdanix.cet4.fragment.almevio.almevio_detail.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cet4.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PingCeFragent_
        extends PingCeFragent
        implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only while registerInjection and super.onCreate run,
        // and the previous one is then restored. As a result, this listener is registered with
        // this fragment's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView runs and after onDestroyView, when no root view is
        // held.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the superclass supplies no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cet_fragment_almevio_pingce, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        englishText = null;
        chineseText = null;
        recordButton = null;
    }

    private void registerInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the view exists, so initViews, called from onViewChanged, sees the
        // looked-up views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        englishText = ((TextView) hasViews.findViewById(R.id.cet_fragment_almevio_pingce_almevio_en_tv));
        chineseText = ((TextView) hasViews.findViewById(R.id.cet_fragment_almevio_pingce_almevio_ch_tv));
        recordButton = ((PingCeButton) hasViews.findViewById(R.id.cet_fragment_almevio_luyin_bt));
        initViews();
    }

}
