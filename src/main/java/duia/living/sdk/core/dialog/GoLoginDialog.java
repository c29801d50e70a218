/*
 * Shows a centered two-button prompt whose texts and listener are passed in through setOperator
 * before it is shown and copied onto the views in onActivityCreated. The cancel button calls
 * cancel and the confirm button calls goLogin. Before goLogin it turns the activity to portrait
 * when the screen is not already portrait. Both buttons dismiss the dialog. The back key can
 * cancel it, but touching outside cannot.
 */
package duia.living.sdk.core.dialog;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import duia.living.sdk.core.helper.common.BaseDialogHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.LivingUtils;

  @NBSInstrumented
  public class GoLoginDialog extends BaseDialogHelper implements View.OnClickListener {
      TextView id_choose_dialog_tip1;
      TextView id_choose_dialog_tip2;
      Button id_choose_dialog_cancel;
      Button id_choose_dialog_ok;
      String title;
      String  content;
      String leftTitle;
      String rightTitle;
    public static GoLoginDialog getInstance() {
          GoLoginDialog dialog = new GoLoginDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_gologin, container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        isDimEnabled = true;
        id_choose_dialog_tip1 = (TextView) view.findViewById(R.id.id_choose_dialog_tip1);
        id_choose_dialog_tip2 = (TextView) view.findViewById(R.id.id_choose_dialog_tip2);
        id_choose_dialog_cancel =  view.findViewById(R.id.id_choose_dialog_cancel);
        id_choose_dialog_ok = view.findViewById(R.id.id_choose_dialog_ok);
        // The texts are read from the fields only once, here, so setOperator must run before the
        // views are created. A later call changes the listener but not the text on screen.
        id_choose_dialog_cancel.setText(leftTitle);
        id_choose_dialog_ok.setText(rightTitle);
        id_choose_dialog_tip2.setText(content);
        id_choose_dialog_tip1.setText(title);
        // An empty or null title hides the first tip line completely. Content and button texts
        // have no such check, so a null there shows an empty view.
        if(TextUtils.isEmpty(title)){
            id_choose_dialog_tip1.setVisibility(View.GONE);
        }
        id_choose_dialog_cancel.setOnClickListener(this);
        id_choose_dialog_ok.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dispatch is by view id, so a click from any other view matches neither branch and leaves
        // the dialog open.
        int id = v.getId();
        if(id ==R.id.id_choose_dialog_cancel){
            if(null!=operatorListener){
                operatorListener.cancel();
            }

            dismiss();
        }else if(id == R.id.id_choose_dialog_ok){
            if (null!=operatorListener) {
                // The orientation switch happens only when a listener is set and the screen is not
                // portrait, and it runs before goLogin. With no listener, the dialog closes
                // without changing orientation.
                if(!LivingUtils.isPortrait()){
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                operatorListener.goLogin();
            }
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private OnOperatorListener operatorListener;
    /**
     * Argument order is the listener, then the left (cancel) text, the right (confirm) text, the
     * title and the content. The title comes after the two button texts.
     */
    public void setOperator(OnOperatorListener operatorListener,String leftTitle,String rightTitle,String title,String content){
        this.operatorListener=operatorListener;
        this.leftTitle=leftTitle;
        this.rightTitle=rightTitle;
        this.content=content;
        this.title = title;
    }
    public interface OnOperatorListener{
        void cancel();
        void goLogin();

    }
}
