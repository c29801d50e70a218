/*
 * Shows a tip dialog that can be closed only with its button: initView turns off closing by back
 * press and by outside touch, and the button's click dismisses the dialog.
 */
package com.evdanix.cyleria.ui.studycalendar.weiget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

public class StudyCalendarTipDialog extends BaseDialogHelper {
    TextView iKnowView;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_study_calendar_tip, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        setCanceledOnTouchOutside(false);
        setCanceledBack(false);
        iKnowView = view.findViewById(R.id.study_calendar_i_know_tv);
        // This button uses a plain click listener, with no throttling, because dismissing twice
        // has no further effect here.
        iKnowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
