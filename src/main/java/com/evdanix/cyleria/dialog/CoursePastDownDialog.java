/*
 * Bottom-animated prompt about cached course content for one class. Closing it does nothing else,
 * while the replace action opens the add-offline-cache screen for that class. The replace click
 * only sets a flag and dismisses, and onDismiss performs the navigation once the dialog is going
 * away. The class id is written to saved state and read back in onActivityCreated, so a recreated
 * dialog still knows it.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.dialog.BottomAnimDialog;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 下载缓存提示弹窗
 */
@NBSInstrumented
public class CoursePastDownDialog extends BottomAnimDialog implements ClickListener {

    //班级id
    private int classId;
    //是否点击数据替换
    private boolean replaceRequested;

    /**
     * classId is set straight on the new instance and survives recreation only through
     * onSaveInstanceState.
     */
    public static CoursePastDownDialog newInstance(int classId) {
        CoursePastDownDialog classOfflineDownDialog = new CoursePastDownDialog();
        classOfflineDownDialog.initAnim(true, R.id.ll_anim_root);
        classOfflineDownDialog.classId = classId;
        return classOfflineDownDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_banji_past_down, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation the saved id replaces the field. If no id was saved, Bundle.getInt returns
        // 0.
        if (savedInstanceState != null) {
            classId = savedInstanceState.getInt("classId");
        }
        View rootView = getView();
        if (rootView != null) {
            BindingClickHelper.bindClick(rootView.findViewById(R.id.cl_root), this);
            BindingClickHelper.bindClick(rootView.findViewById(R.id.iv_close), this);
            BindingClickHelper.bindClick(rootView.findViewById(R.id.v_replace_bottom), this);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        int i = view.getId();
        // A tap on the root area or on the close icon dismisses without navigating.
        if (i == R.id.iv_close || i == R.id.cl_root) {
            dismiss();
        } else if (i == R.id.v_replace_bottom) {
            // The flag must be set before dismiss, because onDismiss reads it.
            replaceRequested = true;
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is cleared before navigating, so a repeated dismiss callback does not open the
        // screen again.
        if (replaceRequested) {
            replaceRequested = false;
            TormeVelHelper.jumpAddOfflineCacheActivity(getContext() , classId , null , null , true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A zero id is skipped, which onActivityCreated reads back as 0 anyway.
        if (classId != 0) {
            outState.putInt("classId", classId);
        }
    }
}
