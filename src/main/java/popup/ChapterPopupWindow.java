/*
 * Shows a white ListView popup whose rows come from a private adapter, one TextView per chapter.
 * The adapter's selected index is the only state shared between the two classes: setSelection
 * writes it and getView reads it, so every change must be followed by notifyDataSetChanged before
 * the rows restyle. Handling taps is left entirely to the caller's listener; the popup itself
 * neither changes the selection nor dismisses on a tap.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ChapterBean;

import java.util.List;

/**
 * The drop-down list of a class's chapters under the chapter tabs: a tap on a row goes to the
 * given item-click listener (which selects the chapter and dismisses the popup); the selected
 * row is bold and in the accent colour.
 */
public class ChapterPopupWindow extends PopupWindow {
    private final ListView listView;
    private final ChapterAdapter adapter;

    public ChapterPopupWindow(Activity activity, List<ChapterBean> chapters, AdapterView.OnItemClickListener listener, int selected) {
        super(activity);
        listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(new ColorDrawable(0xFFF5F5F5));
        listView.setDividerHeight(1);
        adapter = new ChapterAdapter(chapters, selected);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        // The transparent background together with focusable and outside-touchable lets a touch
        // outside the list or the back key close the popup; a PopupWindow with no background
        // drawable may not react to outside touches on some Android versions.
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Marks the chapter at index as the selected one and scrolls the list to it. */
    public void setSelection(int index) {
        adapter.selected = index;
        adapter.notifyDataSetChanged();
        // An index of -1 or one past the end still restyles: no row matches, so every row turns
        // normal, but the list is not scrolled.
        if (index >= 0 && index < adapter.getCount()) {
            listView.setSelection(index);
        }
    }

    private static class ChapterAdapter extends BaseAdapter {
        private final List<ChapterBean> chapters;
        int selected;

        ChapterAdapter(List<ChapterBean> chapters, int selected) {
            this.chapters = chapters;
            this.selected = selected;
        }

        @Override
        public int getCount() {
            // A null chapter list counts as empty, so getItem and getView are never called on it.
            return chapters == null ? 0 : chapters.size();
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a recycled TextView is reused; the padding, gravity and size set below are
            // applied once, when a row is first created.
            TextView row = convertView instanceof TextView ? (TextView) convertView : null;
            if (row == null) {
                row = new TextView(parent.getContext());
                // The number of pixels in one dp, truncated to an int. At density 2.75 this gives
                // 2, so the padding becomes 32 by 24 px. At density 0.75 it gives 0, and the row
                // gets no padding.
                int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, parent.getResources().getDisplayMetrics());
                row.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }
            row.setText(chapters.get(position).getChapterName());
            // Typeface and colour are set on every bind, because a recycled row may still carry
            // the bold accent style of a previously selected chapter.
            boolean isSelected = position == selected;
            row.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));
            row.setTextColor(ContextCompat.getColor(parent.getContext(), isSelected ? R.color.cl_806242 : R.color.cl_13110f));
            return row;
        }
    }
}
