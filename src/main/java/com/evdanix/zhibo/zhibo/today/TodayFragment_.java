/*
 * Subclass of TodayFragment that binds its views, attaches the click listeners and runs initViews.
 * onCreate puts this instance's notifier in place while init_ registers the fragment as a
 * listener, then restores the previous notifier. onCreateView keeps the root view, and
 * onViewCreated fires the notifier, which reaches onViewChanged. onViewChanged looks up the four
 * views by id under the root, attaches a NoNetClickListener and an ItemClickListener built around
 * this fragment, and then calls initViews. onDestroyView clears the root and every bound view.
 */
package com.evdanix.zhibo.zhibo.today;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evdanix.zhibo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListView;

public final class TodayFragment_
    extends TodayFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView3;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in and then restoring it directs the registration in init_ to this
        // fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null before onCreateView and after onDestroyView.
        if (rootView3 == null) {
            return null;
        }
        return ((T) rootView3.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView3 = super.onCreateView(inflater, container, savedInstanceState);
        return rootView3;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the views lets the base class's null checks skip UI updates once
        // the view is gone.
        rootView3 = null;
        listView = null;
        noClassImage = null;
        noNetImage = null;
        goButton = null;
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
        // Binds the list, the no-class image, the no-network image and the button by their layout
        // ids.
        listView = ((XStickHeaderListView) hasViews.internalFindViewById(R.id.today_lv));
        noClassImage = ((ImageView) hasViews.internalFindViewById(R.id.today_noclas));
        noNetImage = ((ImageView) hasViews.internalFindViewById(R.id.no_net_tu));
        goButton = ((Button) hasViews.internalFindViewById(R.id.zhi_f_goV));
        // Each listener is attached only if its view was found, so a layout without that id gets
        // no listener instead of failing.
        if (noNetImage!= null) {
            noNetImage.setOnClickListener(new NoNetClickListener(this));
        }
        if (listView!= null) {
            listView.setOnItemClickListener(new ItemClickListener(this));
        }
        // initViews runs last, after the views and listeners are in place, because it calls
        // methods on listView.
        initViews();
    }
}
