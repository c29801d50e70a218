/*
 * Offers a two-choice dialog, centred and 80% wide, which the back key can close but an outside
 * tap cannot. onActivityCreated wires both buttons to onClick. onClick calls needCustom on the
 * onIsNeedCustom callback for the OK button or notCustom for the other button, then dismisses. The
 * callback is optional; without setOnIsNeedCustom, the buttons simply close the dialog.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;

@NBSInstrumented
public class RecommendDialog extends BaseDialogHelper implements View.OnClickListener {

    private onIsNeedCustom mOnIsNeedCustom;

    public static RecommendDialog getInstance() {
        RecommendDialog mRecommendDialog = new RecommendDialog();
        mRecommendDialog.setCanceledBack(true);
        mRecommendDialog.setWidth(0.8f);
        mRecommendDialog.setCanceledOnTouchOutside(false);
        mRecommendDialog.setGravity(Gravity.CENTER);
        return mRecommendDialog;
    }

    @Override
    public View createView(Context arg0, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_recommend,container,false);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        View view = getView();
        TextView tv_recommend_donot = view.findViewById(R.id.tv_recommend_donot);
        TextView tv_recommend_ok = view.findViewById(R.id.tv_recommend_ok);
        tv_recommend_donot.setOnClickListener(this);
        tv_recommend_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Both branches dismiss whether or not a callback is set, and the callback runs first,
        // while the dialog is still showing.
        if (R.id.tv_recommend_donot == id) {
            if(mOnIsNeedCustom != null){
                mOnIsNeedCustom.notCustom();
            }
            dismiss();
        }else if(R.id.tv_recommend_ok == id){
            if(mOnIsNeedCustom != null){
                mOnIsNeedCustom.needCustom();
            }
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * In this class, exactly one of these methods is called for each button tap, and neither is
     * called when the dialog is closed another way, such as with the back key.
     */
    public interface onIsNeedCustom{
        void needCustom();
        void notCustom();
    }

    public void setOnIsNeedCustom(onIsNeedCustom onIsNeedCustom){
        this.mOnIsNeedCustom = onIsNeedCustom;
    }

}
