/*
 * A DialogFragment base. Subclasses supply the content through createView, which onCreateView
 * calls. Setters only store fields. onStart applies them to the dialog window before
 * super.onStart() shows it: transparent background, gravity, width ratio, animation, dim, and both
 * cancel flags. Gravity, width, dim and the two cancel flags are saved in onSaveInstanceState and
 * restored in onCreate; animations and the dismiss listener are not saved, so they are lost when
 * the fragment is re-created. show, remove and dismiss all commit while allowing state loss.
 */
package com.evdanix.tool_core.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base of the module dialogs (the same as the app's com.evdanix.cet.view.BaseDialogHelper):
 * a DialogFragment whose content comes from createView, with gravity, width ratio, dim and the
 * two cancel switches kept across re-creation; shown and dismissed without state-loss errors.
 */
public abstract class BaseDialogHelper extends DialogFragment {

    /**
     * Default CENTER. Restored from the saved bundle on re-creation.
     */
    private int gravity = Gravity.CENTER;
    private boolean canceledTouchOutside = true;
    private boolean canceledBack = true;
    /**
     * -1 keeps the window's own width. Any other value is a fraction of the screen width: 0.8 on a
     * 1080 px screen gives 864 px.
     */
    private float width = -1;
    private boolean isDim = true;
    /**
     * -1 means no window animation is set. It is not saved across re-creation.
     */
    private int animations = -1;
    /**
     * Not saved. After re-creation it is null until set again.
     */
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void show(FragmentManager manager, String tag) {
        showFragment(this, manager, tag);
    }

    /** Shows the dialog fragment through a transaction that allows state loss. */
    public static void showFragment(DialogFragment dialogFragment, FragmentManager manager, String tag) {
        // Showing an already added fragment only logs, so a second show() call does nothing.
        if (!dialogFragment.isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.add(dialogFragment, tag);
            // Allowing state loss lets this work after the activity has saved its state. In that
            // case the add may be lost if that state is restored.
            transaction.commitAllowingStateLoss();
        } else {
            Log.d("BaseDialogHelper", "already added: " + tag);
        }
    }

    /** Takes the dialog fragment out of the given manager, allowing state loss. */
    public void remove(FragmentManager manager) {
        // Does nothing when the manager is null or the fragment isn't added.
        if (manager != null && isAdded()) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private void setDialogGravity(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background, so only the content view's own background and corners
        // show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The width is compared exactly with -1. Any other value, including 0, sets the window
        // width.
        if (width != -1) {
            params.width = (int) (width * dm.widthPixels);
        }
        params.gravity = gravity;
        if (animations != -1) {
            window.setWindowAnimations(animations);
        }
        if (isDim) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed params only take effect once they are set back on the window.
        window.setAttributes(params);
    }

    /** Hears the dialog close, however it closes. */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first, then the listener. The listener fires for every way the dialog closes,
        // including cancel by back or outside touch.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void dismiss() {
        // Does nothing when the fragment has no activity or the activity is finishing. Otherwise
        // it dismisses with state loss allowed.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // These keys must match the ones written in onSaveInstanceState. They are only read when a
        // saved bundle exists.
        if (savedInstanceState != null) {
            gravity = savedInstanceState.getInt("circle:baseGravity");
            canceledTouchOutside = savedInstanceState.getBoolean("circle:baseTouchOut");
            canceledBack = savedInstanceState.getBoolean("circle:baseCanceledBack");
            width = savedInstanceState.getFloat("circle:baseWidth");
            isDim = savedInstanceState.getBoolean("circle:baseDimEnabled");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(getContext(), inflater, container);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("circle:baseGravity", gravity);
        outState.putBoolean("circle:baseTouchOut", canceledTouchOutside);
        outState.putBoolean("circle:baseCanceledBack", canceledBack);
        outState.putFloat("circle:baseWidth", width);
        outState.putBoolean("circle:baseDimEnabled", isDim);
    }

    @Override
    public void onStart() {
        // The settings are applied before super.onStart(), which shows the dialog, so the window
        // already has them when it appears.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledTouchOutside);
            dialog.setCancelable(canceledBack);
            setDialogGravity(dialog);
        }
        super.onStart();
    }

    /** Returns the content view of the dialog. */
    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    public boolean isCanceledBack() {
        return canceledBack;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledTouchOutside;
    }

    public int getGravity() {
        return gravity;
    }

    public float getWidth() {
        return width;
    }

    public boolean getDimEnabled() {
        return isDim;
    }

    public void setCanceledBack(boolean canceledBack) {
        this.canceledBack = canceledBack;
    }

    public void setCanceledOnTouchOutside(boolean canceledTouchOutside) {
        this.canceledTouchOutside = canceledTouchOutside;
    }

    /**
     * Protected, so only subclasses and classes in the same package can change the gravity.
     */
    protected void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Stored as given: values outside 0 to 1 are not clamped.
     */
    public void setWidth(@FloatRange(from = 0.0, to = 1.0) float width) {
        this.width = width;
    }

    /** Window animation style of the dialog. */
    public void setAnimations(int animations) {
        this.animations = animations;
    }

    public void setDimEnabled(boolean dimEnabled) {
        this.isDim = dimEnabled;
    }
}
