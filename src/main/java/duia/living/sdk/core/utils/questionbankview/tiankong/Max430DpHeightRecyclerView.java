/*
 * RecyclerView whose measured height is capped at 430 dp; each constructor builds the cap once,
 * and onMeasure applies it.
 */
package duia.living.sdk.core.utils.questionbankview.tiankong;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import app.util.DensityUtils;

public class Max430DpHeightRecyclerView extends RecyclerView {

    /**
     * Holds a full AT_MOST MeasureSpec, not a bare pixel size, so onMeasure reads it with getSize
     * and can pass it straight to super.
     */
    int maxHeight = 0;
    final int MAX_HEIGHT_DP = 430;

    public Max430DpHeightRecyclerView(Context context) {
        super(context);
        maxHeight = MeasureSpec.makeMeasureSpec(DensityUtils.dip2px(getContext(), MAX_HEIGHT_DP), MeasureSpec.AT_MOST);
    }

    public Max430DpHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maxHeight = MeasureSpec.makeMeasureSpec(DensityUtils.dip2px(getContext(), MAX_HEIGHT_DP), MeasureSpec.AT_MOST);
    }

    public Max430DpHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxHeight = MeasureSpec.makeMeasureSpec(DensityUtils.dip2px(getContext(), MAX_HEIGHT_DP), MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The cap replaces the parent's spec when the parent allows unlimited height or offers
        // more than the cap; with a cap of 860 px, a parent AT_MOST 1200 becomes AT_MOST 860,
        // while a parent EXACTLY 500 is kept.
        boolean overMax = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightSpec) > MeasureSpec.getSize(maxHeight);
        super.onMeasure(widthSpec, overMax ? maxHeight : heightSpec);
    }
}
