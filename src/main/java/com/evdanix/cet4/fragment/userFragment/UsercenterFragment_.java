/*
 * Binds UsercenterFragment to its layout and to one broadcast. It inflates fragement_usercenter
 * when the parent supplies no view, assigns goingLayout and listView by id, and calls setupViews.
 * A receiver for the "updateUser_cet4" action is registered with the activity in onCreate and
 * unregistered in onDestroy, so updates reach refreshListOnUpdate for the whole fragment lifetime.
 * That includes the span between onDestroyView and onDestroy, when listView is null.
 */
package com.evdanix.cet4.fragment.userFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdanix.cet4.R;
import com.evdanix.cet4.view.ImgListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UsercenterFragment_
    extends UsercenterFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The filter starts empty and gets its action in init_, which runs before registration in
     * onCreate.
     */
    private final IntentFilter receiverFilter = new IntentFilter();
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "updateUser_cet4" action is handled; any other action the receiver gets is
            // ignored.
            switch (intent.getAction()) {
                case "updateUser_cet4":
                    UsercenterFragment_.this.refreshListOnUpdate(intent);
                    break;
            }
        }
    }
    ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that init_ registers this fragment on its own notifier;
        // the previous one is restored after the receiver is registered.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration happens on the activity after super.onCreate. It pairs with the unregister
        // call in onDestroy, so the receiver is registered once per fragment instance.
        getActivity().registerReceiver(updateReceiver, receiverFilter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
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
            rootView = inflater.inflate(R.layout.fragement_usercenter, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Nulling these fields means code reacting to later broadcasts sees no views until the
        // view is recreated.
        goingLayout = null;
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This must run before registerReceiver in onCreate; registering with an empty filter
        // would deliver no broadcasts.
        receiverFilter.addAction("updateUser_cet4");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        goingLayout = ((LinearLayout) hasViews.findViewById(R.id.going));
        listView = ((ImgListView) hasViews.findViewById(R.id.xListView));
        // setupViews runs only after both fields are assigned.
        setupViews();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy balances the onCreate registration while
        // getActivity() is still used the same way.
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

}
