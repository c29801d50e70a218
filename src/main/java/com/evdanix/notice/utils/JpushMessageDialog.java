/*
 * Shows a push message in a dialog, either as an image file read from local storage or as a bitmap
 * scaled to fit, and closes itself when neither can be shown. Callers fill the fields through the
 * chained setters before showing it. onActivityCreated reads those fields to size and fill the
 * image view, and onClick handles taps on the close button and on the image. The bitmap field is
 * shared by the setter, the layout step and dismissAllowingStateLoss, which recycles it, so
 * callers must not use it after dismissal.
 */
package com.evdanix.notice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdanix.notice.R;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.FileUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.helper.StringUtils2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import listener.OnMessageClickListener;

@NBSInstrumented
public class JpushMessageDialog extends BaseDialogHelper implements ClickListener {

    private JpushMessageEntity message;
    /**
     * Read only when the message has a non-empty image; if no file exists at this path, the dialog
     * dismisses itself.
     */
    private String imagePath;
    private OnMessageClickListener listener;
    private SimpleDraweeView imageView;

    /**
     * Used only when the message has no image. onActivityCreated replaces it with its scaled copy,
     * and dismissal recycles it.
     */
    private Bitmap bitmap;
    public JpushMessageDialog setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public JpushMessageDialog setMessage(JpushMessageEntity message) {
        this.message = message;
        return this;
    }

    public JpushMessageDialog setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public JpushMessageDialog setListener(OnMessageClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View dialogView = inflater.inflate(R.layout.notice_dialog_jpush_message, container, false);
        return dialogView;
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Recycling runs after the parent dismissal. Clearing the field afterwards stops a second
        // dismissal from recycling the same bitmap again.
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
        imageView = (SimpleDraweeView) view.findViewById(R.id.dv_message);

        // A message image takes priority, so the file path is used even if a bitmap was also set.
        if (message != null && StringUtils2.isNotEmpty(message.getImage())) {
            if (!FileUtils.pathExists(imagePath)) {
                dismissAllowingStateLoss();
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                // File images get a fixed 180 by 249.33 dp box, whatever the file's own size.
                layoutParams.width = StringUtils2.dp2px(180.0F);
                layoutParams.height = StringUtils2.dp2px(249.33f);
                // show the image from the local file
                Uri imageUri = Uri.parse("file://" + imagePath);
                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(imageUri)
                        .setAutoPlayAnimations(true)
                        .build();
                imageView.setController(draweeController);
            }
        } else {
            if (bitmap != null && !bitmap.isRecycled()) {
                int screenWidth = StringUtils2.getScreenWidth();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                // The width is two thirds of the screen, so a 720 px screen gives 480 px. The
                // height in the layout params is left unchanged in this branch.
                layoutParams.width = (int) (screenWidth *(0.666666666666667f));
                // Keeps the aspect ratio at a 250-unit width using integer math. A 500 by 1000
                // bitmap gives 1000 * 250 / 500 = 500, so it is scaled to the pixel sizes of 250
                // by 500 dp.
                int imageHight = bitmap.getHeight() * 250 / bitmap.getWidth();
                bitmap = StringUtils2.zoomBitmap(bitmap, StringUtils2.dp2px(250), StringUtils2.dp2px(imageHight));
                imageView.setImageBitmap(bitmap);
            } else {
                dismissAllowingStateLoss();
            }
        }

        // The dismiss calls above don't return early, so these listeners are attached in every
        // branch.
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
            // The listener gets the message before the dialog closes. With no listener, the tap
            // only dismisses.
            if (listener != null) {
                listener.onClickImpl(view, message);
            }
            dismissAllowingStateLoss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds nothing to outState, so the message, path, bitmap and listener set through the
        // setters are not saved here.
        super.onSaveInstanceState(outState);
    }
}
