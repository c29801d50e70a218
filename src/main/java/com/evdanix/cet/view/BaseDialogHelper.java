/*
 * Base DialogFragment that holds window settings (gravity, width as a share of the screen,
 * opacity, dimming, and whether an outside touch or Back cancels) and applies them to the dialog
 * each time it starts. Subclasses supply the content through createView and change settings
 * through the setters, which take effect at the next onStart. Showing goes through showFragment,
 * which marks the fragment as shown by reflection and adds it with commitAllowingStateLoss;
 * dismiss also allows state loss.
 */
package com.evdanix.cet.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;

@NBSInstrumented
public abstract class BaseDialogHelper extends DialogFragment {
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * width and alpha use -1 as "not set", leaving the window's own layout width and opacity.
     */
    private int gravity = Gravity.CENTER;
    private boolean canceledTouchOutside = true;
    private boolean canceledBack = true;
    private float width = -1;
    private boolean isDim = true;
    private float alpha = -1;

    @Override
    public void show(FragmentManager manager, String tag) {
        // Routed through showFragment so that showing after the activity has saved its state does
        // not throw.
        showFragment(this, manager, tag);
    }

    /**
     * show DialogFragment use FragmentTransaction
     * @param dialogFragment 要显示的DialogFragment
     */
    public static void showFragment(DialogFragment dialogFragment, FragmentManager manager, String tag) {
        try {
            Class<?> aClass = dialogFragment.getClass();
            Class<?> superclass = aClass.getSuperclass();
            Log.e("BaseDialogHelper","simpleName = "+superclass.getSimpleName());
            while (!superclass.getSimpleName().equals(DialogFragment.class.getSimpleName())){
                superclass=superclass.getSuperclass();
                Log.e("BaseDialogHelper","superclass.getSuperclass = "+superclass.getSimpleName());
            }
            // Sets the private flags that DialogFragment's own show sets, so its dismissal logic
            // treats the fragment as shown; if either lookup fails, the error is logged and the
            // fragment is still added below.
            Field field = superclass.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            //并且把得到的变量设置为true
            field.setBoolean(dialogFragment, true);

            Field field2 = superclass.getDeclaredField("mDismissed");
            field2.setAccessible(true);
            field2.setBoolean(dialogFragment, false);

        } catch (NoSuchFieldException e) {
            Log.d("BaseDialogHelper",android.util.Log.getStackTraceString(e));
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.d("BaseDialogHelper",android.util.Log.getStackTraceString(e));

        }
        // Skips the add when the fragment is already added, so a repeated show does nothing
        // instead of failing.
        if (!dialogFragment.isAdded()) {
            FragmentTransaction fraTransaction = manager.beginTransaction();
            fraTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fraTransaction.add(dialogFragment, tag);
            // Allows committing after onSaveInstanceState; such an add can be lost if the activity
            // is then recreated.
            fraTransaction.commitAllowingStateLoss();
        }
    }

    private void setDialogGravity(Dialog dialog) {
        Window window = dialog.getWindow();
        // A transparent window background leaves only the content view's own background visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (width != -1) {
            // e.g. width 0.8 on a display 1080 pixels wide gives 864 pixels.
            params.width = (int) (width * dm.widthPixels);
        }
        params.gravity = gravity;
        if (alpha != -1) {
            params.alpha = alpha;
        }

        if (isDim) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        
        // The changed attributes only take effect once written back to the window.
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // When there is no activity or it is finishing, the call is ignored; otherwise
        // dismissAllowingStateLoss avoids an exception after state has been saved.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DuiaAlertDialogBackground);

        // Restores the values written in onSaveInstanceState, so the keys here must match those
        // there.
        if (savedInstanceState != null) {
            gravity = savedInstanceState.getInt("circle:baseGravity");
            canceledTouchOutside = savedInstanceState.getBoolean("circle:baseTouchOut");
            canceledBack = savedInstanceState.getBoolean("circle:baseCanceledBack");
            width = savedInstanceState.getFloat("circle:baseWidth");
            isDim= savedInstanceState.getBoolean("circle:baseDimEnabled");
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.evdanix.cet.view.BaseDialogHelper",container);
        View f=createView(getContext(), inflater, container);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.evdanix.cet.view.BaseDialogHelper");
        return  f;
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
        NBSFragmentSession.getInstance().fragmentSessionStarted( getClass().getName(),"com.evdanix.cet.view.BaseDialogHelper");
        Dialog dialog = getDialog();
        // The settings are applied before super.onStart, which shows the dialog, so the window
        // first appears with them.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledTouchOutside);
            dialog.setCancelable(canceledBack);
            setDialogGravity(dialog);
        }

        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.evdanix.cet.view.BaseDialogHelper");
    }

    /**
     * createView , 子类重写此方法 , 返回对话框的内容View。
     *
     * @param context   上下文
     * @param inflater  布局文件解析成View的解析器
     * @param container 根容器
     * @return 作为根部View
     */
    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    protected void setCanceledBack(boolean canceledBack) {
        this.canceledBack = canceledBack;
    }

    protected void setCanceledOnTouchOutside(boolean canceledTouchOutside) {
        this.canceledTouchOutside = canceledTouchOutside;
    }

    protected void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Public, unlike the other setters; the ratio is multiplied by the display width in onStart,
     * so a change made later waits for the next start.
     */
    public void setWidth(@FloatRange(from = 0.0, to = 1.0) float width) {
        this.width = width;
    }

    /** The dialog's width as a share of the screen's. */
    protected void setWidthRatio(@FloatRange(from = 0.0, to = 1.0) float ratio) {
        setWidth(ratio);
    }

    /** The window's opacity (1 opaque). */
    protected void setAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        this.alpha = alpha;
    }

    protected void setTouchOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    protected void setDialogCancelable(boolean cancelable) {
        setCanceledBack(cancelable);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.evdanix.cet.view.BaseDialogHelper");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.evdanix.cet.view.BaseDialogHelper");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }


}
