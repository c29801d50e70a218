/*
 * Subclass of JinqiFragment that binds its views and runs initViews. onCreate installs this
 * instance's notifier as the current one while init_ registers the fragment as a listener, then
 * restores the previous notifier. onCreateView keeps the root view, and onViewCreated fires the
 * notifier. That call reaches onViewChanged, which looks up the views by id under the root and
 * calls initViews. onDestroyView clears the root and every bound view.
 */
package com.evdanix.zhibo.zhibo.jinqi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdanix.zhibo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class JinqiFragment_
    extends JinqiFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView2;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in and then restoring it makes the registration in init_ go to
        // this fragment's notifier rather than to whichever one was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null before onCreateView and after onDestroyView.
        if (rootView2 == null) {
            return null;
        }
        return ((T) rootView2.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        return rootView2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView2 = null;
        // Clearing the views lets the null checks in the base class's callbacks skip UI work after
        // the view is destroyed.
        loadingView = null;
        errorView = null;
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the loading image, the error image and the list by their layout ids, then runs
        // initViews on the bound views.
        loadingView = ((ImageView) hasViews.internalFindViewById(R.id.jin_frg_tu));
        errorView = ((ImageView) hasViews.internalFindViewById(R.id.jin_frg_tu_net));
        listView = ((StickyListHeadersListView) hasViews.internalFindViewById(R.id.explistview));
        initViews();
    }
}
