/*
 * Builds DecorationFactory objects for data-binding attributes. Each factory creates a horizontal
 * DividerLine once it is given the target RecyclerView, whose context is passed to the divider.
 */
package com.evdanix.arch.binding.viewadapter.recyclerview.layout_manager;

import androidx.core.graphics.drawable.ColorDrawableKt;
import androidx.recyclerview.widget.RecyclerView;

public class DividerLines {

    /**
     * Transparent divider: it reserves space but paints nothing visible.
     */
    public static DecorationFactory horizontalDivider(final int dividerSize) {
        return new DecorationFactory() {
            @Override
            public RecyclerView.ItemDecoration createDecoration(final RecyclerView view) {
                return new DividerLine(view.getContext(), dividerSize, DividerLine.LineDrawMode.HORIZONTAL);
            }
        };
    }

    /**
     * The lambda fits because DecorationFactory has a single abstract method.
     */
    public static DecorationFactory colorDivider(final int dividerSize, final int color) {
        return view -> createColorDivider(dividerSize, color, view);
    }

    private static RecyclerView.ItemDecoration createColorDivider(int dividerSize, int color, RecyclerView view) {
        // ColorDrawableKt.toDrawable wraps the color int in a ColorDrawable.
        return new DividerLine(view.getContext(), dividerSize, DividerLine.LineDrawMode.HORIZONTAL, ColorDrawableKt.toDrawable(color));
    }

    public interface DecorationFactory {
        RecyclerView.ItemDecoration createDecoration(RecyclerView view);
    }
}
