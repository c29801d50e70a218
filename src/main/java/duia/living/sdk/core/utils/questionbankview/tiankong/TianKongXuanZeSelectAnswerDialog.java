/*
 * Shows a dialog whose content is a vertical RecyclerView of options for picking a blank's answer.
 * Callers set the adapter before the item click listener, because the listener is stored on that
 * adapter. show() attaches the adapter only after super.show(), which runs onCreate on the first
 * show and so creates the list. The list is 310dp wide with 14dp side padding and thin dividers
 * drawn by SimpleDividerDecoration.
 */
package duia.living.sdk.core.utils.questionbankview.tiankong;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.DensityUtils;

import duia.living.sdk.R;

/**
 * 选择填空选择答案
 */
public class TianKongXuanZeSelectAnswerDialog extends AlertDialog implements ITianKongXuanZeSelectAnswerDialogView {

    /**
     * Null until onCreate runs on the first show, so getRecyclerView returns null before then.
     */
    Max430DpHeightRecyclerView mOptionRecyclerView;

    OptionRecyclerViewAdapter mOptionRecyclerViewAdapter;

    public TianKongXuanZeSelectAnswerDialog(Context context) {
        super(context);
    }

    protected TianKongXuanZeSelectAnswerDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's root view is the list itself, inflated without a parent and used directly
        // as the content view.
        mOptionRecyclerView = (Max430DpHeightRecyclerView) LayoutInflater.
                from(getContext()).
                inflate(R.layout.living_qbank_tiankong_select_dialog_vertical_scrollbar_receycler_view, null);
        // The 310dp width is reused as the window width below, so the dialog matches the list.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DensityUtils.dip2px(getContext(), 310),
                RecyclerView.LayoutParams.WRAP_CONTENT);
        int paddingLeftRight = DensityUtils.dip2px(getContext(), 14);
        mOptionRecyclerView.setPadding(paddingLeftRight,0,paddingLeftRight,0);
        mOptionRecyclerView.setLayoutParams(layoutParams);
        setContentView(mOptionRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mOptionRecyclerView.setLayoutManager(linearLayoutManager);
        mOptionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mOptionRecyclerView.addItemDecoration(new SimpleDividerDecoration(getContext()));
        Window window = getWindow();
        // The drawable replaces the window's default background.
        window.setBackgroundDrawableResource(R.drawable.lv_qbank_shape_tiankong_dialog_background);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = layoutParams.width;
        window.setAttributes(attributes);
    }

    @Override
    public void setAdapter(OptionRecyclerViewAdapter adapter) {
        // Only stored here; the list receives it in show().
        mOptionRecyclerViewAdapter = adapter;
    }

    @Override
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener clickListener) {
        // Must follow setAdapter, since this call goes straight to the stored adapter.
        mOptionRecyclerViewAdapter.setOnItemClickListener(clickListener);
    }

    @Override
    public void show() {
        // The list exists only after super.show() has triggered onCreate, so the adapter is
        // attached afterwards; every show re-attaches the current adapter.
        super.show();
        mOptionRecyclerView.setAdapter(mOptionRecyclerViewAdapter);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mOptionRecyclerView;
    }

    /**
     * Reserves a thin gap under each item and draws a divider line in the gaps between items.
     */
    public class SimpleDividerDecoration extends RecyclerView.ItemDecoration
    {

        private Paint dividerPaint;
        private int dividerHeight = 2;

        public SimpleDividerDecoration(Context context)
        {
            dividerPaint = new Paint();
            dividerPaint.setColor( context.getResources().getColor(R.color.cl_dcdcdc));
            // Height is 0.5dp converted to pixels, which overrides the initial 2.
            dividerHeight = DensityUtils.dip2px( context,0.5f);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item, the last one included, reserves the divider height below itself.
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
        {
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // Lines are drawn under each visible child except the last, filling the reserved gap
            // across the width inside the side padding.
            for (int i = 0; i < childCount - 1; i++)
            {
                View view = parent.getChildAt(i);
                int top = view.getBottom();
                int bottom = view.getBottom() + dividerHeight;
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
