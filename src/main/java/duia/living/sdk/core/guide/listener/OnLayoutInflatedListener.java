package duia.living.sdk.core.guide.listener;

import android.view.View;

import duia.living.sdk.core.guide.core.Controller;

/** Told when a guide page's layout has been inflated, to fill it in. */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
