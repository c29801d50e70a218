/*
 * Callback interface with a single method that receives a View.
 */
package app.util2;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
