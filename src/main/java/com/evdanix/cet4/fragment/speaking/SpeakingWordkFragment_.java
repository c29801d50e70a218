/*
 * Binds SpeakingWordkFragment to its layout. It inflates fragement_speakingwork when the parent
 * supplies no view, looks up the six views by id once the view exists, and then calls showCard.
 * The notifier swapped in during onCreate links onViewCreated to onViewChanged, and onDestroyView
 * clears every view field so that a recreated view gets fresh references.
 */
package com.evdanix.cet4.fragment.speaking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet4.R;
import com.evdanix.cet4.view.ColorTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpeakingWordkFragment_
    extends SpeakingWordkFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that init_ registers this fragment on its own notifier,
        // then the previous one is restored for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so lookups return null in
        // those periods.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence. Otherwise the layout is inflated without
        // attaching it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_speakingwork, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references stops the fragment from holding destroyed views between
        // onDestroyView and a later onCreateView.
        rootView = null;
        joinText = null;
        avatar1 = null;
        avatar2 = null;
        avatar3 = null;
        avatar4 = null;
        cardImage = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged, so showCard runs again each time the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        joinText = ((ColorTextView) hasViews.findViewById(R.id.tv_join_work));
        avatar1 = ((SimpleDraweeView) hasViews.findViewById(R.id.image1_work));
        avatar2 = ((SimpleDraweeView) hasViews.findViewById(R.id.image2_work));
        avatar3 = ((SimpleDraweeView) hasViews.findViewById(R.id.image3_work));
        avatar4 = ((SimpleDraweeView) hasViews.findViewById(R.id.image4_work));
        cardImage = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_cardimg));
        // showCard runs only after all six fields are assigned, because it touches each of them.
        showCard();
    }

}
