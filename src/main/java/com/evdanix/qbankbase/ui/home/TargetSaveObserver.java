/*
 * save() builds the request, ties it to the activity's lifecycle with bindToLifecycle, runs it on
 * the io scheduler and delivers to a new observer on the main thread. publish then either posts
 * the home reload message and finishes the activity, or shows a toast.
 */
package com.evdanix.qbankbase.ui.home;

import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.core.UserConfig;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/**
 * Saves a part of the user's exam plan of the current sku and subject (subject/target); once saved
 * the home loads again and the screen closes, else it stays with a message.
 */
class TargetSaveObserver extends BaseObserver2<Object> {
    private final QbankBaseActivity activity;

    private TargetSaveObserver(QbankBaseActivity activity) {
        this.activity = activity;
    }

    static void save(QbankBaseActivity activity, String key, Object value) {
        HashMap<String, Object> params = new HashMap<>();
        // The map always holds "a" (sku code) and "b" (current subject id), plus the single field
        // the calling activity passes as key and value.
        params.put("a", UserConfig.getInstance().getSkuCode());
        params.put("b", UserConfig.getCurrentSubjectId());
        params.put(key, value);
        QbankRetrofit.INSTANCE.getOldQbankService().saveSubjectTarget(params)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TargetSaveObserver(activity));
    }

    @Override
    public void publish(LoadState<Object> state) {
        // Status 2 matches neither branch, so the start of the request shows nothing. On success
        // the reload message is posted before the activity finishes.
        if (state.getStatus() == 1) {
            EventMsg msg = new EventMsg();
            msg.eventCode = EventMsg.HOME_REFRESH_MSG_CODE;
            EventBus.getDefault().post(msg);
            activity.finish();
        } else if (state.getStatus() == 0) {
            activity.showToast("保存失败，请稍后再试");
        }
    }
}
