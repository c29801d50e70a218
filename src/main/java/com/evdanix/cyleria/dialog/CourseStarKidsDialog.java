/*
 * Shows a dialog with a class's study QR image, or a plain tap area when the class has none, and
 * closes on the close button or a tap on the root layout. Optional hooks let the caller size the
 * window to a share of the screen and animate the content in and out. The height is applied and
 * the show hook is posted in onStart, and dismiss goes through the exit hook when one is set. The
 * class info, height and hooks are set after construction and read once the view exists.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import app.helper.StringUtils2;

@NBSInstrumented
public class CourseStarKidsDialog extends BaseDialogHelper implements ClickListener {

    ClassShortInfo classInfo;
    /**
     * -1 means unset, and onStart resizes the window only for positive values.
     */
    private float height = -1;
    private CourseLivingRedDialog.ShowListener showListener;
    private CourseLivingRedDialog.AnimDismissListener animDismissListener;

    public static CourseStarKidsDialog getInstance(boolean cancelBack, boolean cancelOnTouchOutside, int gravity) {
        return newInstance(cancelBack, cancelOnTouchOutside, gravity);
    }

    /** Height as a share of the screen (0-1). */
    public void setHeight(float height) {
        this.height = height;
    }

    /** Told of the content view once the dialog shows (the caller animates it in). */
    public void setShowListener(CourseLivingRedDialog.ShowListener showListener) {
        this.showListener = showListener;
    }

    /** When set, takes over dismiss() to animate the content out; it clears itself and dismisses. */
    public void setAnimDismissListener(CourseLivingRedDialog.AnimDismissListener animDismissListener) {
        this.animDismissListener = animDismissListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && height > 0) {
            WindowManager.LayoutParams params = window.getAttributes();
            // For example, a height of 0.6 on a display 2000 pixels tall gives 1200 pixels; the
            // int cast drops any fraction.
            params.height = (int) (height * getResources().getDisplayMetrics().heightPixels);
            window.setAttributes(params);
        }
        final View content = getView();
        if (showListener != null && content != null) {
            // Posted to the view's queue so the hook runs after onStart returns. The listener is
            // checked again inside because it may have been set to null in between.
            content.post(new Runnable() {
                @Override
                public void run() {
                    if (showListener != null) {
                        showListener.onShow(content);
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Every close path in this dialog (the close button, a tap on the root layout and the
        // fallback tap area) calls this method. All of them therefore get the exit animation when
        // the listener is set.
        if (animDismissListener != null) {
            animDismissListener.onDismiss(getView());
            return;
        }
        super.dismiss();
    }

    public static CourseStarKidsDialog newInstance(boolean cancelBack,boolean cancelOnTouchOutside,int gravity){
        CourseStarKidsDialog dialog = new CourseStarKidsDialog();
        dialog.setCanceledBack(cancelBack);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public CourseStarKidsDialog(){

    }

    public CourseStarKidsDialog setClassInfo(ClassShortInfo classInfo) {
        this.classInfo = classInfo;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.ai_dialog_star_kids,viewGroup,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();

        if(view!=null){

            BindingClickHelper.bindClick(view.findViewById(R.id.iv_close),this);
            BindingClickHelper.bindClick(view.findViewById(R.id.cl_root),this);
            BindingClickHelper.bindClick(view.findViewById(R.id.ll_anim_root),null);

            View vClick = view.findViewById(R.id.v_click);
            SimpleDraweeView  sdvBig = view.findViewById(R.id.sdv_bg);

            // When QR images are present, the image is shown and the tap area is hidden with its
            // listener cleared. The address is passed through HttpUrlUtils completion before
            // Fresco loads it. Without images, the tap area is shown instead and dismisses the
            // dialog.
            if(classInfo!=null && StringUtils2.isNotEmpty(classInfo.getStudyQrImgs())){
                sdvBig.setVisibility(View.VISIBLE);
                vClick.setVisibility(View.GONE);
                BindingClickHelper.bindClick(vClick,null);
                FrescoImageHelper.setImage(sdvBig, HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(classInfo.getStudyQrImgs()));
            }else{
                sdvBig.setVisibility(View.GONE);
                vClick.setVisibility(View.VISIBLE);

                BindingClickHelper.bindClick(vClick, new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.cl_root) {
            dismiss();
        }
    }
}
