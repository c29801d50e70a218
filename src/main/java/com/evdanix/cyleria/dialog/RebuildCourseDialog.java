/*
 * Shows a prompt with a title, scrollable body text, a close icon and one action button, set up by
 * chaining create with the setters before the dialog is shown. The setters only store values.
 * onActivityCreated first replaces them from the saved-state bundle when the dialog is being
 * recreated, then writes the non-empty ones into the inflated layout. The close icon goes through
 * this class's onClick, which also records a close statistic. The action button dismisses the
 * dialog and then notifies the callback.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RebuildCourseDialog extends BaseDialogHelper implements ClickListener {
     /**
      * Receives the action button's view after the dialog has already been dismissed.
      */
     public interface OnClickCallback {
         void onClick(View view);
     }

     private TextView titleView;
     private TextView contentView;
     private TextView actionView;

     private String title;
     private String content;
     private String action;

     /**
      * Not written to the saved-state bundle, so a dialog rebuilt from saved state has no callback
      * unless setListener is called again.
      */
     private OnClickCallback listener;

     /**
      * The arguments go straight to the base class: whether back cancels, whether an outside touch
      * cancels, and the window gravity.
      */
     public static RebuildCourseDialog create(boolean CanceledBack, boolean CanceledOnTouchOutside, int gravity) {
          RebuildCourseDialog instance = new RebuildCourseDialog();
          instance.setCanceledBack(CanceledBack);
          instance.setCanceledOnTouchOutside(CanceledOnTouchOutside);
          instance.setGravity(gravity);
          return instance;
     }

     public RebuildCourseDialog setAction(String action) {
          this.action = action;
          return this;
     }

     public RebuildCourseDialog setContent(String content) {
          this.content = content;
          return this;
     }

     public RebuildCourseDialog setListener(OnClickCallback listener) {
          this.listener = listener;
          return this;
     }

     public RebuildCourseDialog setTitle(String title) {
          this.title = title;
          return this;
     }

     @Override
     public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
          return inflater.inflate(R.layout.ai_dialog_rebuild_course, container, false);
     }

     @Override
     public void onActivityCreated(Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);
          // A key that onSaveInstanceState skipped comes back as null here, and the isEmpty checks
          // below treat it like a value that was never set.
          if (savedInstanceState != null) {
               title = savedInstanceState.getString("title");
               action = savedInstanceState.getString("action");
               content = savedInstanceState.getString("content");
          }

          View view = getView();
          titleView = view.findViewById(R.id.tv_title);
          contentView = view.findViewById(R.id.tv_content);
          actionView = view.findViewById(R.id.tv_action);
          // Lets long body text scroll inside the text view instead of being cut off.
          contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

          // A null or empty string leaves the text the layout defines, so setTitle("") keeps the
          // layout's own title.
          if (!TextUtils.isEmpty(title)) {
               titleView.setText(title);
          }
          if (!TextUtils.isEmpty(content)) {
               contentView.setText(content);
          }
          if (!TextUtils.isEmpty(action)) {
               actionView.setText(action);
          }
          BindingClickHelper.bindClick(view.findViewById(R.id.iv_close), this);
          // Dismissal happens before the callback runs, so the callback must not depend on the
          // dialog still being shown.
          BindingClickHelper.bindClick(actionView, new ClickListener() {
               @Override
               public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    dismiss();
                    if (listener != null) {
                         listener.onClick(view);
                    }
                    NBSActionInstrumentation.onClickEventExit();
               }
          });
     }

     /**
      * Only the close icon is bound to this listener, so any other id does nothing beyond the
      * instrumentation enter and exit calls.
      */
     @Override
     public void onClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          int id = view.getId();
          if (id == R.id.iv_close) {
               dismiss();
               StatisticsHelper.onRebuildCourseDialogClose();
          }
          NBSActionInstrumentation.onClickEventExit();
     }

     /**
      * Uses the same keys onActivityCreated reads. Empty strings are skipped, so they are restored
      * as null and the layout defaults stay.
      */
     @Override
     public void onSaveInstanceState(Bundle outState) {
          super.onSaveInstanceState(outState);
          if (!TextUtils.isEmpty(title)) {
               outState.putString("title", title);
          }
          if (!TextUtils.isEmpty(content)) {
               outState.putString("content", content);
          }
          if (!TextUtils.isEmpty(action)) {
               outState.putString("action", action);
          }
     }
}
