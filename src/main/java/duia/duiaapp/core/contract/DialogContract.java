package duia.duiaapp.core.contract;

import android.view.View;

/**
 * Contracts of the core module's dialogs.
 */
public interface DialogContract {

    /** Click callback of a dialog's views (bound through ViewClickHelper). */
    interface ClickListener {
        void onViewClick(View v);
    }
}
