package duia.living.sdk.core.base;

import android.view.View;

/** Callbacks that the live SDK's views and dialogs hand to BindingClickHelper. */
public interface BaseViewImpl {

    /** A (debounced) click on a view. */
    interface OnClickListener {
        void onClick(View view);
    }

    /** Runs after a delay; gets the delay it waited. */
    interface DoSomeThingDelay {
        void onDelay(Long delay);
    }
}
