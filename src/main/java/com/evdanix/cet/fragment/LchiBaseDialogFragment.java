/*
 * Base dialog fragment that sets a title-less style with the app dialog theme in onCreate and
 * routes show through BaseDialogHelper. When a subclass returns true from isAutoSizeEnabled,
 * AutoSize converts the activity's global density on attach and cancels that adaptation on pause.
 */
package com.evdanix.cet.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cet.R;
import com.evdanix.cet.view.BaseDialogHelper;
import com.tencent.mars.xlog.Log;

import me.jessyan.autosize.AutoSize;

public class LchiBaseDialogFragment extends DialogFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The conversion needs an activity; any exception it throws is logged and swallowed, so
        // attaching still completes.
        if (isAutoSizeEnabled() && getActivity() != null) {
            try {
                Log.d("autosize", "onAttach autoConvertDensityOfGlobal " + getClass().getSimpleName());
                AutoSize.autoConvertDensityOfGlobal(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("autosize", "onActivityCreated stop failure " + getClass().getSimpleName());
            }
        }
    }

    /**
     * @return true to apply the global AutoSize density conversion on attach and cancel it on pause
     */
    public boolean isAutoSizeEnabled() {
        // Off by default, so AutoSize is touched only in subclasses that override this.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //是否显示标题
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = R.style.cet_dialog_fragment_style;
        setStyle(style, theme);
    }

    @Override
    public void onPause() {
        Log.d("autosize", "onPause cancelAdapt " + getClass().getSimpleName());
        // Cancels the conversion applied in onAttach; the log line above runs whether or not
        // AutoSize is enabled.
        if (isAutoSizeEnabled()) {
            AutoSize.cancelAdapt(getActivity());
        }
        super.onPause();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Every subclass is shown through BaseDialogHelper.showFragment rather than through the
        // default DialogFragment.show.
        BaseDialogHelper.showFragment(this, manager, tag);
    }
}
