/*
 * Subclass that wires up the annotated members of SpeakNoContentFragment. onCreate registers this
 * instance with its own notifier. onCreateView keeps the root view, inflating the layout if super
 * returns none. onViewCreated fires the notifier, which calls onViewChanged to look up the image,
 * attach its click listener and run adjustImageLayout. onDestroyView clears the cached views so
 * they are not held after the view is gone.
 */
package com.evdanix.cet4.fragment.words;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet4.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpeakNoContentFragment_
    extends SpeakNoContentFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier aaHelper = new OnViewChangedNotifier();
    private View rootView;

    private void registerCallbacks(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field is filled here from the root view, replacing the @ViewById annotation on the
        // parent class.
        imageView = ((SimpleDraweeView) hasViews.findViewById(R.id.img_speaking_moren));
        if (imageView != null) {
            // The click listener is attached only when the image was found.
            imageView.setOnClickListener(new SpeakImageClickListener(this));
        }
        adjustImageLayout();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView, when no root view
        // exists.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for aaHelper only while registering and while
        // super.onCreate runs, then restored. This way the registration lands in this fragment's
        // own notifier and not in whichever one was active.
        OnViewChangedNotifier previousAaHelper = OnViewChangedNotifier.replaceNotifier(aaHelper);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousAaHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class supplies no view, the layout is inflated here without attaching it,
        // because the framework adds the returned view to container itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_speaking_nocontent, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated, when rootView is already set, so findViewById can
        // locate the image.
        aaHelper.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both references are dropped so the destroyed view hierarchy is not kept alive by this
        // fragment.
        rootView = null;
        imageView = null;
    }

}
