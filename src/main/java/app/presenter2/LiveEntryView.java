/*
 * The single entry point that LiveEntryPresenter implements for live entry with a sku.
 */
package app.presenter2;

import android.content.Context;

public interface LiveEntryView {
    void tryEnterLive(Context context, int sku);
}
