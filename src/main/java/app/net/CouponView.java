/*
 * Gives network code its screen's context and activity, and a way to enqueue Retrofit calls.
 */
package app.net;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import retrofit2.Call;

public interface CouponView {
    Context getContext();
    FragmentActivity getActivity();
    void enqueueCall(Call call);
}
