/*
 * Binds views and wires the broadcast receiver for UsercenterFragment. onCreate temporarily
 * installs this fragment's own notifier, registers the fragment on it, adds the "updateUser_cet4"
 * action and registers the receiver. onViewCreated fires the notifier, which calls onViewChanged
 * to look up the list and layout and then run setupViews. onDestroyView drops the view references,
 * and onDestroy unregisters the receiver.
 */
package com.evdanix.cet.fragment.userFragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdanix.cet.view.ImgListView;
import com.evdanix.cet4.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UsercenterFragment_
        extends UsercenterFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewsHolder = new OnViewChangedNotifier();

    private final IntentFilter intentFilter = new IntentFilter();
    private final BroadcastReceiver receiver = new UserUpdateReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored at the end, so the registration in init_
        // lands only on this fragment's viewsHolder.
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(viewsHolder);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // init_ has already added the action, so the receiver is registered with a non-empty
        // filter.
        getActivity().registerReceiver(receiver, intentFilter);
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This returns null before onCreateView and after onDestroyView, since rootView is only
        // set between them.
        return ((rootView == null)?null:(T) rootView.findViewById(id));
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(layoutInflater, container, savedInstanceState);
        // The layout is inflated here only when the superclass supplies no view.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragement_usercenter, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These references are cleared so the fragment does not hold on to a destroyed view
        // hierarchy.
        rootView = null;
        goingLayout = null;
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        intentFilter.addAction("updateUser_cet4");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewsHolder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        goingLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.going));
        listView = ((ImgListView) hasViews.internalFindViewById(R.id.xListView));
        // setupViews runs each time a view is created, so a recreated view gets a new presenter,
        // adapter and PhotoHelper.
        setupViews();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

}
