/*
 * Shows a reusable centered dialog with an optional title, content and up to two buttons, set up
 * by chained setters before it is shown. getInstance creates a new instance and stores it in the
 * static dialogFragment. Each setter stores its value and returns that static instance, so a chain
 * started from getInstance keeps working on one object. onActivityCreated looks up the views,
 * applies the stored values in setData and marks isShow. onDestroy clears both statics only if
 * they still point at this instance.
 */
package duia.living.sdk.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import duia.living.sdk.R;
import duia.living.sdk.core.view.control.publicdialogcallback.PublicDialogContentCallBack;
import duia.living.sdk.core.view.control.publicdialogcallback.PublicDialogLeftBtnCallBack;
import duia.living.sdk.core.view.control.publicdialogcallback.PublicDialogRightBtnCallBack;

import app.helper.StringUtils2;

public class LivingPublicDialog extends BaseDialogHelper {

    /**
     * Holds the instance from the latest getInstance call. A newer call replaces it, and because
     * setters return it instead of this, a setter called on an older instance hands back the newer
     * one.
     */
    public static LivingPublicDialog dialogFragment;
    /**
     * Becomes true once the views are bound, and false again only when the tracked instance is
     * destroyed.
     */
    public static boolean isShow;
    TextView public_title;
    TextView public_content;
    TextView public_left_btn;
    TextView public_right_btn;
    View bottom_center_line;
    String titleText;
    String contentText;
    String leftBtnText;
    String rightBtnText;
    /**
     * Sizes are dp values, and they stay 0 unless a style setter is called.
     */
    float titleSize;
    float contentSize;
    float leftBtnSize;
    float rightBtnSize;

    int titleColor;
    int contentColor;
    int leftBtnColor;
    int rightBtnColor;

    /**
     * All three callbacks are optional. A null button callback still leaves a click that
     * dismisses.
     */
    PublicDialogContentCallBack contentCallBack;
    PublicDialogLeftBtnCallBack leftBtnCallBack;
    PublicDialogRightBtnCallBack rightBtnCallBack;


    /**
     * Each call makes a fresh dialog that ignores both the back key and outside touches. It
     * overwrites the static reference, so only the newest dialog is tracked by isShow and used by
     * onDismiss.
     */
    public static LivingPublicDialog getInstance() {
        dialogFragment = new LivingPublicDialog();
        dialogFragment.setGravity(Gravity.CENTER);
        dialogFragment.setDimEnabled(true);
        dialogFragment.setCanceledOnTouchOutside(false);
        dialogFragment.setCanceledBack(false);
        return dialogFragment;
    }

    private void initView(View view) {
        public_right_btn =  view.findViewById(R.id.public_right_btn);
        public_left_btn =  view.findViewById(R.id.public_left_btn);
        public_title =  view.findViewById(R.id.public_title);
        public_content =  view.findViewById(R.id.public_content);
        bottom_center_line = view.findViewById(R.id.bottom_center_line);

    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_public, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(getView());
        setData();
        // isShow turns true only after setData has run, not when show is called.
        isShow = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps an older instance's teardown from clearing the statics of a
        // newer dialog made by getInstance since.
        if (dialogFragment == this) {
            isShow = false;
            dialogFragment = null;
        }
        remove(getFragmentManager());
    }

    /**
     * Acts on the static instance rather than this one, so it closes whichever dialog getInstance
     * made last, and that instance must still be set.
     */
    public void onDismiss() {
        dialogFragment.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /*****************************************************************
     *
     *整个dialog的属性设置
     *********************************************************************
     *
     ******************************************************************/
    public LivingPublicDialog setTitle(String titleText) {
        // The value is only stored and is read by setData when the views are created, so calling
        // this while the dialog is already showing changes nothing on screen.
        this.titleText = titleText;
        return dialogFragment;
    }

    public LivingPublicDialog setTitleStyle(float textSize, @ColorInt int textColor) {
        this.titleSize = textSize;
        this.titleColor = textColor;
        return dialogFragment;
    }

    public LivingPublicDialog setContent(String contentText) {
        this.contentText = contentText;
        return dialogFragment;
    }

    /**
     * Besides the text, a non-null callback makes the content tappable: setData adds a listener
     * that dismisses and then calls contentClick.
     */
    public LivingPublicDialog setContent(String content, PublicDialogContentCallBack contentCallBack) {
        this.contentText = content;
        this.contentCallBack = contentCallBack;
        return dialogFragment;
    }

    public LivingPublicDialog setContentStyle(float contentSize, @ColorInt int contentColor) {
        this.contentSize = contentSize;
        this.contentColor = contentColor;
        return dialogFragment;
    }

    /**
     * An empty or null text leaves the button at its layout visibility, but setData still attaches
     * its click listener.
     */
    public LivingPublicDialog setLeftButton(String leftBtnText, PublicDialogLeftBtnCallBack leftBtnCallBack) {
        this.leftBtnText = leftBtnText;
        this.leftBtnCallBack = leftBtnCallBack;
        return dialogFragment;
    }

    public LivingPublicDialog setLeftButtonStyle(float leftBtnSize, @ColorInt int leftBtnColor) {
        this.leftBtnSize = leftBtnSize;
        this.leftBtnColor = leftBtnColor;
        return dialogFragment;
    }

    public LivingPublicDialog setRightButton(String rightBtnText, PublicDialogRightBtnCallBack rightBtnCallBack) {
        this.rightBtnText = rightBtnText;
        this.rightBtnCallBack = rightBtnCallBack;
        return dialogFragment;
    }

    public LivingPublicDialog setRightButtonStyle(float rightBtnSize,@ColorInt int rightBtnColor) {
        this.rightBtnSize = rightBtnSize;
        this.rightBtnColor = rightBtnColor;
        return dialogFragment;
    }
    /*****************************************************************
     *
     *整个dialog的设置
     *********************************************************************
     *
     ******************************************************************/

    public void setData() {
        // A view is made visible only when its text is non-empty; otherwise it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(titleText)){
            public_title.setVisibility(View.VISIBLE);
            public_title.setText(titleText);
        }
        // A size of zero or less, or a color of zero, keeps the layout's own value. Sizes pass
        // through dp2px and are then set in pixels.
        if (titleSize >0){
            // For example, setTitleStyle(16, color) sets the text to dp2px(16) pixels. The size
            // then scales with screen density but, being in pixels, ignores the user's font scale.
            public_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringUtils2.dp2px (titleSize));
        }
        // A color int is negative whenever its alpha is at or above 0x80, so any non-zero color
        // is applied.
        if (titleColor != 0){
            public_title.setTextColor(titleColor);
        }
        if (!TextUtils.isEmpty(contentText)){
            public_content.setVisibility(View.VISIBLE);
            public_content.setText(contentText);
        }
        if (contentSize>0){
            public_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringUtils2.dp2px (contentSize));
        }
        if (contentColor!=0){
            public_content.setTextColor(contentColor);
        }
        if(contentCallBack!=null){
            public_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Dismiss is called before the callback here and in both button listeners, so
                    // every callback runs while the dialog is already closing.
                    dismiss();
                    contentCallBack.contentClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (!TextUtils.isEmpty(leftBtnText)){
            public_left_btn.setVisibility(View.VISIBLE);
            public_left_btn.setText(leftBtnText);
        }
        if (leftBtnSize>0){
            public_left_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringUtils2.dp2px (leftBtnSize));
        }
        if (leftBtnColor!=0){
            public_left_btn.setTextColor(leftBtnColor);
        }
        public_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                if(leftBtnCallBack!=null){
                    leftBtnCallBack.leftButtnClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (!TextUtils.isEmpty(rightBtnText)){
            public_right_btn.setVisibility(View.VISIBLE);
            public_right_btn.setText(rightBtnText);
        }
        if (rightBtnSize>0){
            public_right_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringUtils2.dp2px (rightBtnSize));
        }
        if (rightBtnColor!=0){
            public_right_btn.setTextColor(rightBtnColor);
        }
        if (rightBtnCallBack==null){
            bottom_center_line.setVisibility(View.GONE);
        }
        public_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                if(rightBtnCallBack!=null){
                    rightBtnCallBack.rightButtonClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // This last check decides the divider: it shows only when both button texts are non-empty.
        // For example, a dialog with only a right button text has no divider.
        if (TextUtils.isEmpty(leftBtnText) || TextUtils.isEmpty(rightBtnText)){
            bottom_center_line.setVisibility(View.GONE);
        }else {
            bottom_center_line.setVisibility(View.VISIBLE);
        }

    }
}
