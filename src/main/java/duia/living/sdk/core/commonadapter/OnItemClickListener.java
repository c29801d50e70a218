package duia.living.sdk.core.commonadapter;

import android.view.View;
import android.view.ViewGroup;

/** Click and long click on a row of a CommonAdapter: the list, the row's view, its item and position. */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
