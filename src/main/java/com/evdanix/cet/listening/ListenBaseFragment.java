/*
 * Reacts to page-visibility changes through setUserVisibleHint. When the page is shown, a
 * PageActions host gets onRefresh. When it is hidden, a ListeningRefreshable host gets refresh and
 * a PopupView activity hides its dialog. hostFragment stays null unless a subclass assigns it, and
 * the host steps are skipped while it is null.
 */
package com.evdanix.cet.listening;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.fragment.BaseFragment;

import app.callbacks.PageActions;

import app.listening2.ListeningRefreshable;

import ui.dialog2.PopupView;

public class ListenBaseFragment extends BaseFragment {

    @Override
    public void init() {

    }

    protected Fragment hostFragment;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (hostFragment != null && hostFragment instanceof PageActions) {
                ((PageActions) hostFragment).onRefresh();
            }
        } else {
            if (hostFragment != null && hostFragment instanceof ListeningRefreshable) {
                ((ListeningRefreshable) hostFragment).refresh();
            }
            FragmentActivity parentActivity = getActivity();
            if(parentActivity instanceof PopupView){
                ((PopupView)parentActivity).hideDialog();
            }
        }
    }

}
