/*
 * Shows a centered dialog with up to two date rows and one note line, filled from strings passed
 * to setExpireDates. The caller stores the three strings first. When the view's activity is
 * created, each non-empty string is written to its view and each empty one hides its row. The
 * bottom button closes the dialog.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.helper.StringUtils2;

public class ClassExpireDateDialog extends BaseDialogHelper {

    private String expireDate1;
    private String expireDate2;
    private String classNameNote;

    /**
     * Back press and a touch outside both cancel this dialog.
     */
    public static ClassExpireDateDialog newInstance() {
        ClassExpireDateDialog classExpireDateDialog = new ClassExpireDateDialog();
        classExpireDateDialog.setCanceledBack(true);
        classExpireDateDialog.setCanceledOnTouchOutside(true);
        classExpireDateDialog.setGravity(Gravity.CENTER);
        return classExpireDateDialog;
    }

    /**
     * Must run before onActivityCreated, which reads these fields only once, so values set
     * afterwards do not reach the views. A value that StringUtils2.isNotEmpty rejects hides its
     * row.
     */
    public void setExpireDates(String expireDate1 , String expireDate2 , String classNameNote) {
        this.expireDate1 = expireDate1;
        this.expireDate2 = expireDate2;
        this.classNameNote = classNameNote;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.ai_dialog_expire_date_layout , viewGroup ,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();
        LinearLayout ll_expire_1 = view.findViewById(R.id.ll_expire_1);
        LinearLayout ll_expire_2 = view.findViewById(R.id.ll_expire_2);
        TextView tv_expire_1 = view.findViewById(R.id.tv_expire_1);
        TextView tv_expire_2 = view.findViewById(R.id.tv_expire_2);
        TextView tv_class_name_no = view.findViewById(R.id.tv_class_name_no);
        TextView tv_know = view.findViewById(R.id.tv_know);
        // Each block either shows its row with the text or sets it GONE, so a hidden row takes no
        // space. For example, with only expireDate2 set, the dialog shows one date row and no
        // note.
        if(StringUtils2.isNotEmpty(expireDate1)) {
            ll_expire_1.setVisibility(View.VISIBLE);
            tv_expire_1.setText(expireDate1);
        } else {
            ll_expire_1.setVisibility(View.GONE);
        }
        if(StringUtils2.isNotEmpty(expireDate2)) {
            ll_expire_2.setVisibility(View.VISIBLE);
            tv_expire_2.setText(expireDate2);
        }  else {
            ll_expire_2.setVisibility(View.GONE);
        }
        if(StringUtils2.isNotEmpty(classNameNote)) {
            tv_class_name_no.setVisibility(View.VISIBLE);
            tv_class_name_no.setText(classNameNote);
        } else {
            tv_class_name_no.setVisibility(View.GONE);
        }
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The button only closes the dialog and reports nothing back to the caller.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
