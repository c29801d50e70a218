/*
 * Posts HOME_REFRESH_MSG_CODE on the default EventBus, the same message SessionCallback and
 * TargetSaveObserver post. The refresh layout itself is not finished here.
 */
package com.evdanix.qbankbase.ui.home;

import com.evdanix.qbankbase.bean.event.EventMsg;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

/** Pulled down: the home page loads again (it ends the refresh when done). */
class RefreshListener implements OnRefreshListener {
    private final QBankHomeFragment fragment;

    RefreshListener(QBankHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        EventMsg msg = new EventMsg();
        msg.eventCode = EventMsg.HOME_REFRESH_MSG_CODE;
        EventBus.getDefault().post(msg);
    }
}
