/*
 * Concrete state screens of the live player: supplies the three layouts, wires their buttons to
 * itself, starts the loading animation and picks the text shown when a live session ends. All init
 * hooks run from the base constructor, before setControlView, so the control view is used only
 * later, in onClick. There the back-type buttons leave the page, the failure text reloads the
 * video, and the end action button either rates the teacher or opens consultation depending on its
 * current text.
 */
package duia.living.sdk.core.view.control.living;

import com.evdanix.tool_core.helper.BindingClickHelper;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.ToolUtils;

@NBSInstrumented
public class LivingStatusView extends LivingStateView implements ClickListener{
    /**
     * These fields are assigned inside the init hooks during the super constructor. They keep
     * those values only because they have no initializers, which would run afterwards and
     * overwrite them.
     */
    private TextView mTv_living_end_action;
    private ImageView mIv_net_failure_back;
    /**
     * Null until setControlView is called; onClick checks it for the back and reload buttons.
     */
    private LivingControlViewImpl mLivingControlView;

    public LivingStatusView(Context context) {
        super(context);
    }

    public void setControlView(LivingControlView controlView) {
        this.mLivingControlView = controlView;
    }

    @Override
    public int getLivingEndLayoutId() {
        return R.layout.lv_layout_end;
    }

    @Override
    public int getLoadingViewLayoutId() {
        return R.layout.lv_layout_living_loading;
    }

    @Override
    public int getNetFailureLayoutId() {
        return R.layout.lv_state_net_failure_layout;
    }

    @Override
    public void initLivingEndView() {
        // Each lookup assumes the end layout was inflated, because getLivingEndView returns null
        // when its id fails the base check.
        ImageView iv_living_end_back = (ImageView) getLivingEndView().findViewById(R.id.iv_living_end_back);
        TextView tv_living_end_str = (TextView) getLivingEndView().findViewById(R.id.tv_living_end_str);
        mTv_living_end_action = (TextView) getLivingEndView().findViewById(R.id.tv_living_end_action);
        TextView tv_living_end_quit = (TextView) getLivingEndView().findViewById(R.id.tv_living_end_quit);
        BindingClickHelper.bindClick(iv_living_end_back, this);
        BindingClickHelper.bindClick(mTv_living_end_action, this);
        BindingClickHelper.bindClick(tv_living_end_quit, this);

        // 按直播动作类型设置结束提示
        if (LVDataTransfer.getInstance().getLvData().containAction(262144)) {
            tv_living_end_str.setText("老师下课啦！休息一下吧");
            mTv_living_end_action.setVisibility(View.GONE);
        } else {
            // With action 1, both branches set the same text and hide the button, so action 512
            // makes no difference here.
            if (LVDataTransfer.getInstance().getLvData().containAction(1)) {
                if (LVDataTransfer.getInstance().getLvData().containAction(512)) {
                    tv_living_end_str.setText("老师下课啦！休息一下吧");
                    mTv_living_end_action.setVisibility(View.GONE);
                } else {
                    tv_living_end_str.setText("老师下课啦！休息一下吧");
                    mTv_living_end_action.setVisibility(View.GONE);
                }
            } else if (LVDataTransfer.getInstance().getLvData().containAction(2)) {
                // The rating button shows only when all of these hold: judgeTime passes, rating is
                // enabled, no rating has been given yet, and neither action 65536 nor action 8 is
                // present. If none of 262144, 1 or 2 is present, the layout's own text is left as
                // it is.
                if (judgeTime() && LivingConstant.isHasMarkFuntion && !LivingConstant.isMark
                        && !LVDataTransfer.getInstance().getLvData().containAction(65536)
                        && !LVDataTransfer.getInstance().getLvData().containAction(8)) {
                    tv_living_end_str.setText("老师下课啦！课程学的怎么样？");
                    mTv_living_end_action.setVisibility(View.VISIBLE);
                    mTv_living_end_action.setText("给老师打分");
                } else {
                    tv_living_end_str.setText("老师下课啦！记得课后复习哦");
                    mTv_living_end_action.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void initLoadingView() {
        ImageView iv_living_loading = (ImageView) getLoadingView().findViewById(R.id.iv_living_loading);
        ImageView mIv_living_loading_back = (ImageView) getLoadingView().findViewById(R.id.iv_living_loading_back);
        BindingClickHelper.bindClick(mIv_living_loading_back, this);
        AnimationDrawable animationDrawable_loading;
        // The animation starts as soon as the view is built, before it is shown.
        animationDrawable_loading = (AnimationDrawable) AppContextHolder.get().getResources().getDrawable(R.drawable.ly_drawble_living_loading_anim);
        if (animationDrawable_loading != null) {
            iv_living_loading.setImageDrawable(animationDrawable_loading);
            animationDrawable_loading.start();
        }
    }

    @Override
    protected void initNetFailureView() {
        TextView tv_net_failure = (TextView) getNetFailureView().findViewById(R.id.tv_net_failure);
        mIv_net_failure_back = (ImageView) getNetFailureView().findViewById(R.id.iv_net_failure_back);
        BindingClickHelper.bindClick(mIv_net_failure_back, this);
        BindingClickHelper.bindClick(tv_net_failure, this);
    }

    /**
     * 判断时间
     *
     * @return true 距结束时间超过5分钟
     */
    private boolean judgeTime() {
        String currentTime = LVDataTransfer.getInstance().getDataBean().scoreCurrentTime;
        // Difference in minutes between now and scoreCurrentTime; 5 or more passes, so exactly 5
        // counts and 4 does not.
        long contrastTime = ToolUtils.getContrastTime("m", ToolUtils.getCurrentTime(""), currentTime);
        if (contrastTime >= 5) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int controlId = v.getId();
        // Both back icons, the quit text and the failure back icon all leave the page through
        // onGoBackAciton.
        if (R.id.iv_living_end_back == controlId
                || R.id.iv_living_loading_back == controlId) {//返回键
            if (mLivingControlView != null) {
                mLivingControlView.onGoBackAciton();
            }
        } else if (R.id.tv_living_end_quit == controlId) {//退出
            if (mLivingControlView != null) {
                mLivingControlView.onGoBackAciton();
            }
        } else if (R.id.iv_net_failure_back == controlId) {//网络异常返回键
            if (mLivingControlView != null) {
                mLivingControlView.onGoBackAciton();
            }
        } else if (R.id.tv_net_failure == controlId) {//刷新视频
            if (mLivingControlView != null) {
                mLivingControlView.reloadVideo();
            }
        } else if (R.id.tv_living_end_action == controlId) {//直播结束给老师打分
            // The action button is dispatched by the text it shows, not by a stored mode, so
            // changing its wording in initLivingEndView also changes what a click does.
            if (mTv_living_end_action.getText().toString().contains("给老师打分")) {//等于给老师打分
                ((LivingControlCallBack)mLivingControlView.getActionCallBack()).onTeacherMark();
            } else if(mTv_living_end_action.getText().toString().contains("咨询")){
                mLivingControlView.onConsultAciton();
            }
        }
        // Runs for every id, closing the instrumentation call opened at the top.
        NBSActionInstrumentation.onClickEventExit();
    }
}
