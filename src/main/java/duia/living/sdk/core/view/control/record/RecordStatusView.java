/*
 * Supplies layouts and click handling for the record player's overlay states: a loading spinner, a
 * network-failure screen, an end-of-playback screen and a portrait speed picker, using views
 * obtained from the RecordStateView base. Every clickable child routes to the single onClick,
 * which dispatches on view id. Speed taps notify the listener from setBeisuClickLister, store the
 * speed in the global LivingConstant.current_speed and repaint the picker from it. Back, retry and
 * replay taps go to the RecordControlView from setControlView. The speed listener is called
 * without a null check, so it must be set before a speed is tapped; a missing control view only
 * makes back, retry and replay taps do nothing.
 */
package duia.living.sdk.core.view.control.record;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.core.constant.LivingConstant;

import app.helper.StringUtils2;

/**
 * 播放loading网络重新请求
 */

@NBSInstrumented
public class RecordStatusView extends RecordStateView implements ClickListener{


    /**
     * Target of back, retry and replay taps; while null those taps have no effect.
     */
    private RecordControlView mControlView;
    private TextView mTv_record_normal_speed;
    private TextView mTv_record_125_speed;
    private TextView mTv_record_150_speed;
    private TextView tv_record_200_speed;
    private TextView mTv_record_175_speed;
    private LinearLayout ll_record_baisu_view;
    /**
     * Receives the chosen speed before current_speed changes.
     */
    private onBeisuClickLister mBeisuClick;

    public RecordStatusView(Context context) {
        super(context);
    }

    /**
     * Clears every child of the speed row to white text with no drawable. Every child must be a
     * TextView or the cast throws, and the row must already have been found by
     * initRecordBeisuView.
     */
    private void resetBeisuState(){

        if (ll_record_baisu_view.getChildCount() > 0){
            for (int i=0;i < ll_record_baisu_view.getChildCount();i++){
                ((TextView)ll_record_baisu_view.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                ((TextView)ll_record_baisu_view.getChildAt(i)).setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_ffffff));
            }
        }
    }

    /**
     * Marks the chosen speed with green text and the point drawable in the bottom slot, under the
     * label.
     */
    private void setDrawable(TextView view){
        view.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.lv_cl_47c88a));
        view.setCompoundDrawablesWithIntrinsicBounds(null,null,null,
                AppContextHolder.getContext().getResources().getDrawable(R.drawable.ly_drawble_beisu_point));
    }

    @Override
    public int getLoadingViewLayoutId() {
        return R.layout.lv_layout_living_loading;
    }

    @Override
    public void initLoadingView() {
        // The spinner animation starts as soon as the loading view is wired. Its back icon uses
        // the throttled binding, while the failure and end screens use plain bindClick.
        ImageView imageView = getLoadingView().findViewById(R.id.iv_living_loading);
        Resources resources = AppContextHolder.getContext().getResources();
        AnimationDrawable animationDrawable = (AnimationDrawable) resources.getDrawable(R.drawable.ly_drawble_living_loading_anim);
        if (animationDrawable != null) {
            imageView.setImageDrawable(animationDrawable);
            animationDrawable.start();
        }
        ImageView ivLivingLoadingBack = getLoadingView().findViewById(R.id.iv_living_loading_back);
        BindingClickHelper.bindClickThrottled1s(ivLivingLoadingBack,this);
    }

    @Override
    protected int getRecordNetFailureLayoutId() {
        return R.layout.lv_state_net_failure_layout;
    }

    @Override
    protected void initNetFailureView() {
        TextView tvNetFailure = getNetFailureView().findViewById(R.id.tv_net_failure);
        ImageView ivNetFailureBack = getNetFailureView().findViewById(R.id.iv_net_failure_back);
        BindingClickHelper.bindClick(tvNetFailure,this);
        BindingClickHelper.bindClick(ivNetFailureBack,this);
    }

    @Override
    protected int getRecordPlayEndLayoutId() {
        return R.layout.lv_record_end_layout;
    }

    @Override
    protected void initRecordPlayEndView() {
        ImageView ivRecordEndClose = getRecordPlayEndView().findViewById(R.id.iv_record_end_back);
        TextView tvRecordReplay = getRecordPlayEndView().findViewById(R.id.tv_record_replay);
        TextView tvRecordEndFinish = getRecordPlayEndView().findViewById(R.id.tv_record_end_finish);
        // Consuming every touch keeps taps on the end screen from reaching views beneath it.
        getRecordPlayEndView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        BindingClickHelper.bindClick(ivRecordEndClose, this);
        BindingClickHelper.bindClick(tvRecordReplay, this);
        BindingClickHelper.bindClick(tvRecordEndFinish, this);
    }
    @Override
    public int getRecordBeisuLayoutId() {
        return R.layout.lv_layout_record_p_beisu;
    }
    @Override
    protected void initRecordBeisuView() {

        // mRecordBeisu is the speed layout from the base class. The five labels and their row are
        // cached for resetBeisuState and initBeisuState.
        mTv_record_normal_speed = mRecordBeisu.findViewById(R.id.tv_record_normal_speed);
        mTv_record_125_speed = mRecordBeisu.findViewById(R.id.tv_record_125_speed);
        mTv_record_150_speed = mRecordBeisu.findViewById(R.id.tv_record_150_speed);
        mTv_record_175_speed = mRecordBeisu.findViewById(R.id.tv_record_175_speed);
        tv_record_200_speed = mRecordBeisu.findViewById(R.id.tv_record_200_speed);
        ll_record_baisu_view = mRecordBeisu.findViewById(R.id.ll_record_beisu_view);

        BindingClickHelper.bindClickThrottled1s(mTv_record_normal_speed,this);
        BindingClickHelper.bindClickThrottled1s(mTv_record_125_speed,this);
        BindingClickHelper.bindClickThrottled1s(mTv_record_150_speed,this);
        BindingClickHelper.bindClickThrottled1s(mTv_record_175_speed,this);
        BindingClickHelper.bindClickThrottled1s(tv_record_200_speed,this);

        // Highlights the stored speed as soon as the picker is built.
        initBeisuState();
    }

    /**
     * Clears all labels, then highlights the one equal to LivingConstant.current_speed. The float
     * is compared exactly with double literals; all five values are exact in binary, so 1.25f ==
     * 1.25 holds. A speed outside the five, such as 0.75, leaves every label plain.
     */
    public void initBeisuState(){
        resetBeisuState();
        float current_speed = LivingConstant.current_speed;
        if(current_speed == 1f){
            setDrawable(mTv_record_normal_speed);
        }else if(current_speed == 1.25){
            setDrawable(mTv_record_125_speed);
        }else if(current_speed == 1.5){
            setDrawable(mTv_record_150_speed);
        }else if(current_speed == 1.75){
            setDrawable(mTv_record_175_speed);
        }else if(current_speed == 2.0){
            setDrawable(tv_record_200_speed);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Each speed tap reports the value to the listener first, then stores it and repaints. For
        // example, tapping the 1.5 label calls onBeisuClick(1.5f), sets current_speed to 1.5f and
        // highlights only that label.
        if (id == R.id.tv_record_normal_speed){
            //正常速度倍速

            mBeisuClick.onBeisuClick(1f);
            LivingConstant.current_speed = 1f;
            initBeisuState();

        }else if (id == R.id.tv_record_125_speed){

            mBeisuClick.onBeisuClick(1.25f);
            LivingConstant.current_speed = 1.25f;
            initBeisuState();
        }else if (id == R.id.tv_record_150_speed){

            mBeisuClick.onBeisuClick(1.5f);
            LivingConstant.current_speed = 1.5f;
            initBeisuState();

        }else if (id == R.id.tv_record_175_speed){
            mBeisuClick.onBeisuClick(1.75f);
            LivingConstant.current_speed = 1.75f;
            initBeisuState();

        }else if (id == R.id.tv_record_200_speed){
            mBeisuClick.onBeisuClick(2f);
            LivingConstant.current_speed = 2f;
            initBeisuState();

        }else if (id == R.id.iv_net_failure_back || id == R.id.iv_living_loading_back || id == R.id.iv_record_end_back || id == R.id.tv_record_end_finish) {
            if (mControlView != null) {
                mControlView.onGoBackAciton();
            }
        } else if (id == R.id.tv_net_failure) {
            // Retry reloads only when a network is available; otherwise only a toast shows.
            if (!StringUtils2.isNetworkAvailable()){
                ToastUtil2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
            } else if (mControlView != null) {
                mControlView.reloadVideo();
            }
        } else if (id == R.id.tv_record_replay) {
            // Replay sets the "play" icon before onReplay, as playOrPause does in its replay
            // branch.
            if (mControlView != null) {
                mControlView.setPlayStateIcon("play");
                ((RecordControlCallBack)mControlView.getActionCallBack()).onReplay();
            }
        }
        // Pairs with the enter call at the top; no branch returns early, so it runs after every
        // handled or unhandled id unless a handler throws.
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setControlView(RecordControlView controlView) {
        mControlView = controlView;
    }

    /**
     * Returns this so the listener can be set in a call chain.
     */
    public RecordStatusView setBeisuClickLister(onBeisuClickLister beisuClick){
        mBeisuClick = beisuClick;
        return this;
    }

    /**
     * Callback for speed picks, visible only within this package.
     */
    interface onBeisuClickLister{
        void onBeisuClick(float speed);
    }
}
