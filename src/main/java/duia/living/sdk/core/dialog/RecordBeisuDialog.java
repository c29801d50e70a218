/*
 * Shows a panel on the right with four playback speeds for recorded lessons: normal, 1.25, 1.5 and
 * 2. onActivityCreated shows the landscape title and speed row, hides the other parts of the
 * shared layout, and marks the option equal to the static LivingConstant.current_speed with a
 * highlight colour and a dot underneath. A tap forwards the chosen speed to the callback of the
 * RecordControlView passed in through setRecordControlView, stores it in current_speed so the next
 * dialog marks it, and dismisses. setRecordControlView must be called before any tap, because
 * onClick dereferences that view.
 */
package duia.living.sdk.core.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DensityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.core.constant.LivingConstant;
import com.evdanix.unique_id.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BaseDialogHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.view.control.record.RecordControlCallBack;
import duia.living.sdk.core.view.control.record.RecordControlView;

/**
 * 录播倍速选择界面
 */
@NBSInstrumented
public class RecordBeisuDialog extends BaseDialogHelper implements View.OnClickListener {


    public void setRecordControlView(RecordControlView recordControlView) {
        mRecordControlView = recordControlView;
    }

    protected RecordControlView mRecordControlView;

    /**
     * Each call builds a new dialog anchored to the right edge; no instance is cached.
     */
    public static RecordBeisuDialog getInstance() {
        RecordBeisuDialog dialogFragmen = new RecordBeisuDialog();
        dialogFragmen.setGravity(Gravity.RIGHT);
        return dialogFragmen;
    }
    protected ImmersionBar mImmersionBar;

    @Override
    protected int setLayoutId() {
        return R.layout.lv_layout_record_beisu;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // The layout serves several modes, and this dialog keeps only the landscape title and the
        // speed row with its divider.
        view.findViewById(R.id.ll_record_baisu_view).setVisibility(View.GONE);
        view.findViewById(R.id.tv_beisu_title_l).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_beisu_title_p).setVisibility(View.GONE);

        TextView tvRecordlNormalSpeed = (TextView) view.findViewById(R.id.tv_record_l_normal_speed);
        TextView tv125l_speedattr       = (TextView) view.findViewById(R.id.tv_record_l_125_speed);
        TextView tv150l_speed      = (TextView) view.findViewById(R.id.tv_record_l_150_speed);
        TextView tv200l_speed      = (TextView) view.findViewById(R.id.tv_record_l_200_speed);
        LinearLayout record_beisu_ll      = (LinearLayout) view.findViewById(R.id.record_beisu_ll);
        view.findViewById(R.id.record_beisu_view_line).setVisibility(View.VISIBLE);
        record_beisu_ll.setVisibility(View.VISIBLE);

        tvRecordlNormalSpeed.setOnClickListener(this);
        tv125l_speedattr.setOnClickListener(this);
        tv150l_speed.setOnClickListener(this);
        tv200l_speed.setOnClickListener(this);



        // At most one option is marked. A current_speed that matches none of the four values, for
        // example 0.75, leaves every option plain.
        if(LivingConstant.current_speed == 1F){
            tvRecordlNormalSpeed.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), R.color.lv_cl_47c88a));
            setDrawable(tvRecordlNormalSpeed);

        }else if(LivingConstant.current_speed ==1.25){
            setDrawable(tv125l_speedattr);
            tv125l_speedattr.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), R.color.lv_cl_47c88a));

        }else if(LivingConstant.current_speed==1.5){
            setDrawable(tv150l_speed);
            tv150l_speed.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), R.color.lv_cl_47c88a));

        }else if(LivingConstant.current_speed==2){
            setDrawable(tv200l_speed);
            tv200l_speed.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), R.color.lv_cl_47c88a));
        }

    }

    private void setDrawable(TextView textView) {
        // The drawable goes below the text; setCompoundDrawablesWithIntrinsicBounds sizes it by
        // itself, so no setBounds call is needed here.
        Drawable dra = ApplicationsHelper.context().getResources().getDrawable(R.drawable.ly_drawble_beisu_point);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,dra);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(isImmersionBarEnabled()){
            initImmersionBar();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
            // The panel is 230 dp wide and the full screen height, and it slides in from the
            // right.
            mWindow.setWindowAnimations(R.style.RightDialog);
            mWindow.setLayout( CommonUtils.dip2px(230),DensityUtils.getScreenHeight(ApplicationsHelper.context()));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.tv_record_l_normal_speed) {
            ((RecordControlCallBack)(mRecordControlView.getActionCallBack())).changeBeisu(1F);
            LivingConstant.current_speed = 1F;

        } else if (i == R.id.tv_record_l_125_speed) {
            ((RecordControlCallBack)(mRecordControlView.getActionCallBack())).changeBeisu(1.25F);
            LivingConstant.current_speed = 1.25F;

        }else if ( i == R.id.tv_record_l_150_speed) {
            ((RecordControlCallBack)(mRecordControlView.getActionCallBack())).changeBeisu(1.5F);
            LivingConstant.current_speed = 1.5F;

        } else if ( i == R.id.tv_record_l_200_speed) {
            ((RecordControlCallBack)(mRecordControlView.getActionCallBack())).changeBeisu(2.0F);
            LivingConstant.current_speed = 2F;
        }


        // The dialog closes on every tap, including an id that matches no speed, which changes
        // nothing.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * 是否可以使用沉浸式
     *
     * @return true
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            ImmersionBar.destroy(this);
    }
}
