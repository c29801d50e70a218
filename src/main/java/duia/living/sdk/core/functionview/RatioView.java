/*
 * Offers three display-ratio choices for a player, stores the choice and reports it to the control
 * view. A click saves 1, 2 or 3 under ppt_stretch_ratio in a SpHelper preference store and passes
 * the same number to the control view's action callback through onRatio. It then refreshes the
 * highlight and hides the function layout. updataView reads the stored value back, so a new
 * instance shows the last saved choice.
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
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.ControlView;

import app.helper.StringUtils2;
import utils.SpHelper;

@NBSInstrumented
public class RatioView extends FrameLayout implements View.OnClickListener {
    /**
     * Receives onRatio and is asked to hide the function layout. It must be set through
     * setRecordControlView before any option is clicked.
     */
    private ControlView mRecordControlView;
    private TextView mTv_record_l_allScreen;
    private TextView tv_record_l_stretch;
    private TextView tv_record_l_defult;
    private Context context;
    SpHelper spUtils;

    public RatioView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RatioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RatioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Keeps the context so onClick can recreate the preference store if the store is null.
     */
    private void initView(Context context) {
        this.context = context;
        spUtils = new SpHelper(context
                , "duia_living_markTime");
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lv_layout_record_l_ratio, this);
        mTv_record_l_allScreen = (TextView) view.findViewById(R.id.tv_record_l_allScreen);
        tv_record_l_stretch = (TextView) view.findViewById(R.id.tv_record_l_stretch);
        tv_record_l_defult = (TextView) view.findViewById(R.id.tv_record_l_defult);
        mTv_record_l_allScreen.setOnClickListener(this);
        tv_record_l_stretch.setOnClickListener(this);
        tv_record_l_defult.setOnClickListener(this);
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

    /**
     * Saves the preference before calling updataView, so the refreshed highlight shows the option
     * just clicked. Hiding the function layout comes last and is skipped when no control view is
     * set.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if(!ToolUtils.NonNull(spUtils))
            spUtils = new SpHelper(context
                    , "duia_living_markTime");


        if (R.id.tv_record_l_defult == id) {
            //默认
            if(ToolUtils.NonNull(spUtils))
                spUtils.putInt("ppt_stretch_ratio",1);
            mRecordControlView.getActionCallBack().onRatio(1);
        } else if (R.id.tv_record_l_stretch == id) {
            //拉伸
            if(ToolUtils.NonNull(spUtils))
                spUtils.putInt("ppt_stretch_ratio",2);
            mRecordControlView.getActionCallBack().onRatio(2);
        } else if (R.id.tv_record_l_allScreen == id) {
            //全屏
            if(ToolUtils.NonNull(spUtils))
                spUtils.putInt("ppt_stretch_ratio",3);
            mRecordControlView.getActionCallBack().onRatio(3);
        }
        updataView();
        if (mRecordControlView != null) {
            mRecordControlView.hideFunctionLayout();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void updataView() {
        resetDrawable(tv_record_l_stretch);
        resetDrawable(mTv_record_l_allScreen);
        resetDrawable(tv_record_l_defult);
        // -1 means no value is stored. That value, and any value other than 1 to 3, falls back to
        // highlighting the default option, so exactly one option is always highlighted.
        int ratio=spUtils.getInt("ppt_stretch_ratio",-1);
        if(ratio==1)
        {
            setDrawable(tv_record_l_defult);
        }else if(ratio==2)
        {
            setDrawable(tv_record_l_stretch);
        }else if(ratio==3)
        {
            setDrawable(mTv_record_l_allScreen);
        }else
        {
            setDrawable(tv_record_l_defult);
        }

    }

    public void setRecordControlView(ControlView recordControlView) {
        mRecordControlView = recordControlView;
    }

    protected ImmersionBar mImmersionBar;

}
