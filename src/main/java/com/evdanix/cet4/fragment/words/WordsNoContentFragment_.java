/*
 * Subclass that binds the annotated members of WordsNoContentFragment. onCreate registers this
 * instance with its own notifier. onCreateView keeps the root view, inflating the layout if super
 * supplies none. onViewCreated triggers onViewChanged, which looks the image up through
 * internalFindViewById and runs adjustImageLayout. onDestroyView clears both view references.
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

public final class WordsNoContentFragment_
    extends WordsNoContentFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier aaHelper = new OnViewChangedNotifier();
    private View rootView;

    private void registerCallbacks(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up the image by id and sizes it straight away; unlike the speaking variant, no
        // click listener is attached.
        imageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.img_words_moren));
        adjustImageLayout();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView has cleared the root.
        if (rootView == null) {
            return null;
        }
        // The generic return spares callers a cast, but the cast is unchecked, so a mismatched
        // type only fails as a ClassCastException where the result is used.
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // aaHelper is made the active notifier only while registering and during super.onCreate,
        // then the previous one is restored, so this fragment's registration stays in its own
        // notifier.
        OnViewChangedNotifier previousAaHelper = OnViewChangedNotifier.replaceNotifier(aaHelper);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousAaHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching, because the framework adds the returned view to container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_words_nocontent, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has stored rootView, so the lookups in onViewChanged can find
        // the image.
        aaHelper.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the old hierarchy; a later onCreateView sets rootView again before the next
        // notify.
        rootView = null;
        imageView = null;
    }

}
