/*
 * Ties PagerMissionFragment to the fragment_mission_pager layout through AndroidAnnotations. It
 * inflates the layout when the superclass returns no view, binds gridView and missionBg once the
 * view exists, routes grid item clicks to onMissionItemClick, then calls setupViews. onCreate
 * swaps in this instance's notifier so that init_ registers on it. onViewCreated fires that
 * notifier, which in turn calls onViewChanged.
 */
package com.evdanix.cet.fragment.words;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.evdanix.cet.view.NoScrollGridView;
import com.evdanix.cet4.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PagerMissionFragment_
    extends PagerMissionFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current and returns the old one; the old one is put
        // back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no root before onCreateView or after onDestroyView, so every lookup then
        // returns null.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mission_pager, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Views are dropped when the view is destroyed and bound again on the next onViewChanged.
        gridView = null;
        missionBg = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that rootView is already set when onViewChanged looks views up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        gridView = ((NoScrollGridView) hasViews.internalFindViewById(R.id.gridview_mission_pager));
        missionBg = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.linear_mission_bg_fragment));
        {
            // The listener is attached only if the grid is found in the layout.
            View view = hasViews.internalFindViewById(R.id.gridview_mission_pager);
            if (view!= null) {
                ((NoScrollGridView) view).setOnItemClickListener(new OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onMissionItemClick(position);
                    }

                }
                );
            }
        }
        // setupViews runs last, after both fields and the click listener are in place.
        setupViews();
    }

}
