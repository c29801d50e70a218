package com.evdanix.qbankbase.ui.home;

import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.session.core.SessionManager;

import org.greenrobot.eventbus.EventBus;

/** Another user signed in since the home last loaded: the home page loads again, for that user. */
class SessionCallback implements SessionManager.SessionListener {
    private final QBankHomeFragment fragment;

    SessionCallback(QBankHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionChanged(long userId) {
        EventMsg msg = new EventMsg();
        msg.eventCode = EventMsg.HOME_REFRESH_MSG_CODE;
        EventBus.getDefault().post(msg);
    }
}
