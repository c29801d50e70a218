package contract;

import android.content.Context;

/**
 * The screen that CouponPresenter serves (the main screen): it gives the presenter a context for
 * the online config, preferences and the coupon dialog.
 */
public interface CouponView {
    Context getContext();
}
