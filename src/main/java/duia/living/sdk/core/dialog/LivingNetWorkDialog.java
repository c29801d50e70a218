/*
 * Shows a centered warning when playback is not on wifi, offering to keep playing or to leave the
 * classroom. Neither the back key nor an outside touch closes it, so the user has to choose a
 * button. onActivityCreated replaces the root background, hides the first tip line and fills in
 * fixed texts. The two buttons are bound through BindingClickHelper with this object as their
 * ClickListener. onClick calls clickOk or clickCancel on the optional listener and then dismisses.
 */
package duia.living.sdk.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.base.ClickListener;
import duia.living.sdk.core.helper.common.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import app.helper.StringUtils2;

/**
 * @描述 非wifi提示
 */
@NBSInstrumented
public class LivingNetWorkDialog extends BaseDialogHelper implements ClickListener {
    public static LivingNetWorkDialog getInstance() {
        LivingNetWorkDialog dialog = new LivingNetWorkDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    private TextView mTip;
    private TextView mTip2;
    private Button mOk;
    private Button mCancel;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.lv_dialog_netdialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isDimEnabled = true;
        View view = getView();
        RelativeLayout rl_net_dialog_root = view.findViewById(R.id.rl_net_dialog_root);
        // The layout's own root background is replaced at runtime by a shape drawable built from
        // the white color resource.
        rl_net_dialog_root.setBackground(StringUtils2.createShapeDrawable(8, 0, R.color.cl_ffffff, R.color.cl_ffffff));
        mTip = (TextView) view.findViewById(R.id.id_choose_dialog_tip);
        mTip2 = (TextView) view.findViewById(R.id.id_choose_dialog_tip2);
        mOk = (Button) view.findViewById(R.id.id_choose_dialog_ok);
        mCancel = (Button) view.findViewById(R.id.id_choose_dialog_cancel);
        // Only the second tip line carries the message, so the first is hidden.
        mTip.setVisibility(View.GONE);
        // The texts are fixed here and override the layout's texts. The message warns that
        // continuing on a non-wifi connection uses mobile data.
        mTip2.setText("当前为非wifi环境,继续播放将会消耗手机流量");
        mOk.setText("继续播放");
        mCancel.setText("退出教室");
        BindingClickHelper.bindClick(mOk, this);
        BindingClickHelper.bindClick(mCancel, this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The listener runs before dismissal. dismissAllowingStateLoss lets the dialog close even
        // after the host has saved its state, where a plain dismiss would throw.
        if (id == R.id.id_choose_dialog_cancel) {
            if (null != mCancleClick) {
                mCancleClick.clickCancel();
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.id_choose_dialog_ok) {
            if (null != mCancleClick) {
                mCancleClick.clickOk();
            }
            dismissAllowingStateLoss();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * One listener serves both buttons. While it is null, either button only closes the dialog.
     */
    private OnClickInterBack mCancleClick;

    public void setOnNetClickListener(OnClickInterBack cancleClick) {
        this.mCancleClick = cancleClick;
    }


    public interface OnClickInterBack {
        public void clickOk();

        public void clickCancel();

    }
}
