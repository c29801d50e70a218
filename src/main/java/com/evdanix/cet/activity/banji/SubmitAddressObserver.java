package com.evdanix.cet.activity.banji;

import android.content.Context;

import com.evdanix.cet.entity.BaseModleNoinfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The answers to the address updates of the local orders: when every order took the address, the
 * orders are stored with it and the form closes (if it should); otherwise the form stays and says why.
 */
final class SubmitAddressObserver implements Observer<Object> {
    private final WriteUserExpressInfoActivity activity;
    private final Context context;
    private final boolean finishWhenDone;
    private String refusal;

    SubmitAddressObserver(WriteUserExpressInfoActivity activity, Context context, boolean finishWhenDone) {
        this.activity = activity;
        this.context = context;
        this.finishWhenDone = finishWhenDone;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposable = d;
    }

    @Override
    public void onNext(Object answer) {
        if (!(answer instanceof BaseModleNoinfo) || ((BaseModleNoinfo) answer).getState() != 0) {
            refusal = answer instanceof BaseModleNoinfo ? ((BaseModleNoinfo) answer).getStateInfo() : "提交失败";
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.showToast("提交失败，请检查网络");
    }

    @Override
    public void onComplete() {
        if (refusal != null) {
            activity.showToast(refusal);
            return;
        }
        activity.localOrderDao.saveAll(activity.localOrders);
        activity.showToast("地址已保存");
        if (finishWhenDone) {
            activity.finish();
        }
    }
}
