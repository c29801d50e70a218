/*
 * Shows a centered confirmation dialog. Tapping share closes it and opens a ShareDialog with the
 * same activity, bean and type that were given to initWith. The close button only dismisses. Back
 * and outside touches are disabled, so these two buttons are the only way out.
 */
package com.evdanix.mock.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.mock.entity.OpenDraleLorBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix_mock.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MockShareDialog extends BaseDialogHelper {

      /**
       * Set only by initWith and passed on unchanged to ShareDialog; this class never reads them
       * itself.
       */
      OpenDraleLorBean draleLorBean;
      Activity activity;
      int type;

    public static MockShareDialog newInstance() {
        MockShareDialog shareDialog = new MockShareDialog();
        shareDialog.setCanceledBack(false);
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.setGravity(Gravity.CENTER);
        return shareDialog;
    }

    /**
     * Returns this so it can be chained after newInstance(); call it before show(), because the
     * share click reads these fields.
     */
    public MockShareDialog initWith(Activity activity,OpenDraleLorBean draleLorBean,int type) {
        this.draleLorBean = draleLorBean;
        this.type=type;
        this.activity = activity;
        return this;
    }


    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.mock_dialog_mock_share,viewGroup,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View contentView = getView();
        BindingClickHelper.bindClick(contentView.findViewById(R.id.iv_close), new ClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Closes this dialog before opening the next one; with a null bean, the click only closes
        // it.
        BindingClickHelper.bindClick(contentView.findViewById(R.id.tv_share), new ClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                if (draleLorBean != null) {
                    ShareDialog shareDialog =ShareDialog.newInstance();
                    // activity is not checked here; ShareDialog's onActivityCreated dismisses
                    // itself when the activity or the bean is null.
                    shareDialog.initWith(activity,draleLorBean,type);
                    shareDialog.setWidth(1.0F);
                    shareDialog.show(getFragmentManager(),"");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }
}
