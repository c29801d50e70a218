/*
 * Offers five playback speeds for a record player and applies the chosen one. A click tells the
 * control view's RecordControlCallBack to change speed and stores the speed in the static
 * LivingConstant.current_speed. It also swaps the speed icon on the control view and shows a
 * toast, then refreshes the highlight and hides the function layout. updataView reads the same
 * static field, so every instance highlights the last speed chosen anywhere in the process. The
 * speed is not written to storage here.
 */
package duia.living.sdk.core.functionview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.view.control.record.RecordControlCallBack;
import duia.living.sdk.core.view.control.record.RecordControlView;

import app.helper.StringUtils2;

@NBSInstrumented
public class RecordBeisuView extends FrameLayout implements View.OnClickListener {
    /**
     * Must be set before any click. Its action callback must be a RecordControlCallBack for the
     * cast in onClick to succeed.
     */
    private RecordControlView mRecordControlView;
    private TextView mTv_record_l_normal_speed;
    private TextView mTv_record_l_125_speed;
    private TextView mTv_record_l_150_speed;
    private TextView mTv_record_l_175_speed;
    private TextView mTv_record_l_200_speed;

    public RecordBeisuView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RecordBeisuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordBeisuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    /**
     * Inflates the layout into this view, wires each of the five speed options to onClick, and
     * highlights the current speed right away.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lv_layout_record_l_beisu, this);
        mTv_record_l_normal_speed = (TextView) view.findViewById(R.id.tv_record_l_normal_speed);
        mTv_record_l_125_speed = (TextView) view.findViewById(R.id.tv_record_l_125_speed);
        mTv_record_l_150_speed = (TextView) view.findViewById(R.id.tv_record_l_150_speed);
        mTv_record_l_175_speed = (TextView) view.findViewById(R.id.tv_record_l_175_speed);
        mTv_record_l_200_speed = (TextView) view.findViewById(R.id.tv_record_l_200_speed);
        mTv_record_l_normal_speed.setOnClickListener(this);
        mTv_record_l_125_speed.setOnClickListener(this);
        mTv_record_l_150_speed.setOnClickListener(this);
        mTv_record_l_175_speed.setOnClickListener(this);
        mTv_record_l_200_speed.setOnClickListener(this);
        updataView();

    }
    /**
     * Plain state: no drawable and white text.
     */
    private void resetDrawable(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        textView.setTextColor(StringUtils2.getColor(R.color.cl_ffffff));
    }

    /**
     * Selected state: the highlight text color plus a point drawable under the text.
     */
    private void setDrawable(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(AppContextHolder.
                getContext(),R.color.lv_cl_47c88a));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null
                , AppContextHolder.getContext()
                .getResources().getDrawable(R.drawable.ly_drawble_beisu_point));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Any exception in this block, for example from the callback cast or an unset control
        // view, is printed and swallowed. Steps already done stay done and the toast is skipped,
        // but the highlight refresh and hide below still run.
        try{
            // Speed text for the toast; it stays empty if the id matches none of the five options.
            String res = "";
            if (R.id.tv_record_l_normal_speed == id) {
                //1.0
                ((RecordControlCallBack)mRecordControlView.getActionCallBack()).changeBeisu(1.00f);
                // Each branch keeps three things in step: the player speed, the static field that
                // updataView reads, and the icon on the control view.
                LivingConstant.current_speed = 1.0f;
                res="1";
                mRecordControlView.getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon);
            } else if (R.id.tv_record_l_125_speed == id) {
                //1.25
                ((RecordControlCallBack)mRecordControlView.getActionCallBack()).changeBeisu(1.25f);
                LivingConstant.current_speed = 1.25f;
                res="1.25";
                mRecordControlView.getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_125);
            } else if (R.id.tv_record_l_150_speed == id) {
                //1.5
                ((RecordControlCallBack)mRecordControlView.getActionCallBack()).changeBeisu(1.5f);
                LivingConstant.current_speed = 1.5f;
                res="1.5";
                mRecordControlView.getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_15);

            } else if (R.id.tv_record_l_175_speed == id) {
                //1.75
                ((RecordControlCallBack)mRecordControlView.getActionCallBack()).changeBeisu(1.75f);
                LivingConstant.current_speed = 1.75f;
                res="1.75";
                mRecordControlView.getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_175);

            } else if (R.id.tv_record_l_200_speed == id) {
                //2.0
                ((RecordControlCallBack)mRecordControlView.getActionCallBack()).changeBeisu(2.00f);
                LivingConstant.current_speed = 2.0f;
                res="2";
                mRecordControlView.getBeisuView().setImageResource(R.drawable.lv_icon_record_beisu_icon_2);

            }
            // Shows the res value inside the switched-speed message; for example, the second
            // option shows 1.25.
            ToastUtils2.showCenter("已切换为"+res+"倍速度播放");
        }catch (Exception ex){ex.printStackTrace();}
        updataView();
        if (mRecordControlView != null){
            mRecordControlView.hideFunctionLayout();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Compares the float field with double literals. The match is exact because 1.0, 1.25, 1.5,
     * 1.75 and 2.0 are all exactly representable in binary. Any other speed leaves every option in
     * the plain state.
     */
    public void updataView() {
        resetDrawable(mTv_record_l_normal_speed);
        resetDrawable(mTv_record_l_125_speed);
        resetDrawable(mTv_record_l_150_speed);
        resetDrawable(mTv_record_l_175_speed);
        resetDrawable(mTv_record_l_200_speed);
        if(LivingConstant.current_speed == 1.0f)
        {
            setDrawable(mTv_record_l_normal_speed);
        }else if(LivingConstant.current_speed == 1.25)
        {
            setDrawable(mTv_record_l_125_speed);
        }else if(LivingConstant.current_speed == 1.5)
        {
            setDrawable(mTv_record_l_150_speed);
        }else if(LivingConstant.current_speed == 1.75)
        {
            setDrawable(mTv_record_l_175_speed);
        }else if(LivingConstant.current_speed == 2.0)
        {
            setDrawable(mTv_record_l_200_speed);
        }
    }

    /**
     * Both the speed change and the hide step go through this control view, so it must be set
     * before the first click.
     */
    public void setRecordControlView(RecordControlView recordControlView) {
        mRecordControlView = recordControlView;
    }
    protected ImmersionBar mImmersionBar;

}
