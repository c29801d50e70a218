/*
 * Displays a bitmap at its own size in the dialog's image view and passes a tap on that image to a
 * listener. onActivityCreated fills the view from the bitmap field, and onClick handles the close
 * button and the image. Both paths end in dismissAllowingStateLoss, which nulls the bitmap field
 * after recycling it.
 */
package com.evdanix.notice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdanix.notice.R;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import listener.OnMessageClickListener;

/**
 * Shows a single bitmap in a dialog. Set the bitmap, message and listener before it is shown; the
 * dialog closes right away when the bitmap is absent or already recycled.
 */
@NBSInstrumented
public class OtherMessageDialog extends BaseDialogHelper implements ClickListener {

    private Bitmap bitmap;
    private JpushMessageEntity message;
    private OnMessageClickListener listener;
    private ImageView imageView;

    /**
     * The dialog takes over this bitmap: it recycles it when dismissed.
     */
    public OtherMessageDialog setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public OtherMessageDialog setMessage(JpushMessageEntity message) {
        this.message = message;
        return this;
    }

    public OtherMessageDialog setListener(OnMessageClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View dialogView = inflater.inflate(R.layout.notice_dialog_other_message, container, false);
        return dialogView;
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The parent dismissal runs first. Nulling the field afterwards makes later dismissals
        // skip the recycle call.
        super.dismissAllowingStateLoss();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();
        imageView = (ImageView) view.findViewById(R.id.dv_message);
        // A recycled bitmap can't be drawn, so it is handled the same way as a missing one.
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        } else {
            dismissAllowingStateLoss();
        }
        // These listeners are set even on the dismiss path above, because that branch does not
        // return.
        ClickHelper.setOnClickListener(view.findViewById(R.id.iv_close), this);
        ClickHelper.setOnClickListener(imageView, this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int i = view.getId();
        if (i == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else if (i == R.id.dv_message) {
            if (listener != null) {
                // The message is passed on as it is and may be null if setMessage was never
                // called.
                listener.onClickImpl(view, message);
            }
            dismissAllowingStateLoss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only defers to the parent; none of the fields are written to outState.
        super.onSaveInstanceState(outState);
    }
}
