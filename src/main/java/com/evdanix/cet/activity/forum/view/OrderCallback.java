package com.evdanix.cet.activity.forum.view;

import android.content.Context;
import android.content.Intent;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.event.FinishGoodsDetailEvent;
import com.evdanix.cet4.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to the goods detail's order: a placed order (unpaid until paid in the pay pages) opens
 * the user's order list and closes the detail screens; a refusal shows the server's reason. Either
 * way the buy button takes taps again.
 */
class OrderCallback implements Callback<BaseModleNoinfo> {
    /** The server's state of a goods whose stock is gone. */
    static final int STATE_SOLD_OUT = 3;

    private final BaseActivity activity;
    private final Context context;

    OrderCallback(ForumDeatilActivity activity, Context context) {
        this((BaseActivity) activity, context);
    }

    OrderCallback(BaseActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /** The screen may take the next tap. */
    void allowSubmit() {
        ((ForumDeatilActivity) activity).canSubmit = true;
    }

    /** The goods has no stock left. */
    void soldOut() {
    }

    @Override
    public void onResponse(Call<BaseModleNoinfo> call, Response<BaseModleNoinfo> response) {
        allowSubmit();
        BaseModleNoinfo body = response.body();
        if (body == null) {
            activity.showToast(context.getString(R.string.cet_no_net_work));
        } else if (body.getState() == 0) {
            activity.startActivity(new Intent(context, MyClassOrderActivity_.class));
            EventBus.getDefault().post(new FinishGoodsDetailEvent());
        } else {
            if (body.getState() == STATE_SOLD_OUT) {
                soldOut();
            }
            activity.showToast(body.getStateInfo());
        }
    }

    @Override
    public void onFailure(Call<BaseModleNoinfo> call, Throwable t) {
        allowSubmit();
        if (!call.isCanceled()) {
            activity.showToast(context.getString(R.string.cet_no_net_work));
        }
    }
}
