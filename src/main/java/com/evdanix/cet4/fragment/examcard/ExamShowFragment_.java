/*
 * Concrete subclass that connects the card display layout to the annotated fields of
 * ExamShowFragment. During onCreate it swaps in its own OnViewChangedNotifier and registers
 * itself. onCreateView inflates the display layout when the parent gives no view. onViewCreated
 * makes the notifier call onViewChanged, which looks up the five views and runs initViews.
 * onDestroyView clears the root and every view reference afterwards.
 */
package com.evdanix.cet4.fragment.examcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamShowFragment_
    extends ExamShowFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle bundle) {
        // The previous shared notifier is restored after super.onCreate, so only this fragment's
        // registration goes into helper.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        initHelper(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public View findViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups return null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fallback inflates without attaching, because the fragment manager attaches the
        // returned view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_examcardshow, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // BaseFragment's cancellation of calls runs before the view fields are set to null.
        super.onDestroyView();
        rootView = null;
        examImage = null;
        nameText = null;
        numberText = null;
        timeText = null;
        editText = null;
    }

    private void initHelper(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound only after the view exists, and again for each new view.
        helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        examImage = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_examcard_image));
        nameText = ((TextView) hasViews.findViewById(R.id.tv_name_detail));
        numberText = ((TextView) hasViews.findViewById(R.id.tv_number_detail));
        timeText = ((TextView) hasViews.findViewById(R.id.tv_time_detail));
        editText = ((TextView) hasViews.findViewById(R.id.tv_edit));
        // initViews runs only after all five fields are assigned, since it writes to the text
        // views and subscribes to editText.
        initViews();
    }
}
