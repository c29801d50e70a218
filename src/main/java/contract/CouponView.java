package contract;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import retrofit2.Call;

/**
 * The screen that CouponPresenter serves (the main screen): it gives the presenter a context for
 * the online config, preferences and the coupon dialog, the activity whose fragment manager shows
 * the dialog, and it takes over the presenter's calls (cancelled with the screen).
 */
public interface CouponView {
    Context getContext();

    FragmentActivity getFragmentActivity();

    void addCall(Call call);
}
