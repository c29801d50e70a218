package recycler;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evdanix.arch.binding.viewadapter.recyclerview.layout_manager.DividerLines;

/**
 * Data-binding setters of the words module's lists and pagers.
 */
public final class RecyclerBindingAdapters {

    private RecyclerBindingAdapters() {
    }

    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    public static void setAdapter(ViewPager2 pager, RecyclerView.Adapter<?> adapter) {
        if (pager.getAdapter() != adapter) {
            pager.setAdapter(adapter);
        }
    }

    public static void bindAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        setAdapter(recyclerView, adapter);
    }

    /** Lays the items out side by side, all count of them in one row. */
    public static void bindItemCount(RecyclerView recyclerView, int count) {
        if (count <= 0) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            ((GridLayoutManager) lm).setSpanCount(count);
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), count));
        }
    }

    /** Replaces the list's divider (the decorations set before are removed). */
    public static void setDivider(RecyclerView recyclerView, DividerLines.DecorationFactory factory) {
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        if (factory != null) {
            recyclerView.addItemDecoration(factory.createDecoration(recyclerView));
        }
    }

    /** Padding (in pixels) inside a pager's page list, which then shows its neighbours' edges. */
    public static void setPaddingDp(ViewPager2 pager, int left, int top, int right, int bottom) {
        View inner = pager.getChildAt(0);
        if (inner instanceof RecyclerView) {
            inner.setPadding(left, top, right, bottom);
            ((RecyclerView) inner).setClipToPadding(false);
        } else {
            pager.setPadding(left, top, right, bottom);
        }
    }
}
