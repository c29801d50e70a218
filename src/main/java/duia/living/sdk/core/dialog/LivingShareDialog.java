/*
 * Shows a share sheet whose layout follows the device orientation: a bottom sheet with its own row
 * of buttons in portrait, and a full-height panel on the right in landscape. getInstance reuses
 * one static dialog and sets its gravity from the current orientation. onActivityCreated wires
 * both button sets to onClick, and onStart picks which set is visible and sizes the window. When
 * the network is available, a tap maps either copy of a button to a share-target string, hands
 * that string to onShare and closes the dialog. onShare reads the current lesson data from
 * LVDataTransfer and sends it out as a share broadcast.
 */
package duia.living.sdk.core.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DensityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import com.evdanix.unique_id.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BaseDialogHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.StringUtils;
import com.evdanix.tool_core.helper.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;

/**
 * 分享界面
 */
@NBSInstrumented
public class LivingShareDialog extends BaseDialogHelper implements View.OnClickListener {
    private LinearLayout mLl_share_p;
    private RelativeLayout mRl_share_rootview;
    private LinearLayout   mLl_share_l;

    /**
     * One shared instance: getInstance creates it once and after that only updates its gravity on
     * each call.
     */
    private static LivingShareDialog mDialogFragment;
    public static LivingShareDialog getInstance() {
        if (mDialogFragment == null) {
            mDialogFragment = new LivingShareDialog();
        }

        // Gravity is worked out again on every call, so a dialog fetched after rotation opens from
        // the bottom in portrait and from the right otherwise.
        if(ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            //竖屏
            mDialogFragment.setGravity(Gravity.BOTTOM);
        }else{
            //横屏
            mDialogFragment.setGravity(Gravity.RIGHT);
        }

        return mDialogFragment;
    }
    protected ImmersionBar mImmersionBar;

    @Override
    protected int setLayoutId() {
        return R.layout.lv_dialog_share;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        mRl_share_rootview = (RelativeLayout) view.findViewById(R.id.rl_share_rootview);
        // Buttons without a _p suffix sit in the landscape row and the _p ones in the portrait
        // row; only the portrait row has a cancel button.
        TextView tvShareWeixin   = (TextView) view.findViewById(R.id.tv_share_weixin);
        TextView tvShareQq       = (TextView) view.findViewById(R.id.tv_share_qq);
        TextView tvShareMoments  = (TextView) view.findViewById(R.id.tv_share_moments);
        TextView tvShareQzone    = (TextView) view.findViewById(R.id.tv_share_qzone);

        TextView tvShareWeixinP   = (TextView) view.findViewById(R.id.tv_share_weixin_p);
        TextView tvShareQqP       = (TextView) view.findViewById(R.id.tv_share_qq_p);
        TextView tvShareMomentsP  = (TextView) view.findViewById(R.id.tv_share_moments_p);
        TextView tvShareQzoneP    = (TextView) view.findViewById(R.id.tv_share_qzone_p);
        TextView tvCancelP        = (TextView) view.findViewById(R.id.tv_cancel_p);


        mLl_share_p = (LinearLayout) view.findViewById(R.id.ll_share_p);
        mLl_share_l = (LinearLayout) view.findViewById(R.id.ll_share_l);

        // Both sets get the same listener, because onClick treats each landscape id and its _p
        // twin as the same target.
        tvShareWeixin.setOnClickListener(this);
        tvShareQq.setOnClickListener(this);
        tvShareMoments.setOnClickListener(this);
        tvShareQzone.setOnClickListener(this);
        tvCancelP.setOnClickListener(this);

        tvShareWeixinP.setOnClickListener(this);
        tvShareQqP.setOnClickListener(this);
        tvShareMomentsP.setOnClickListener(this);
        tvShareQzoneP.setOnClickListener(this);


        // Dimming behind the window stays on for the portrait bottom sheet and is turned off for
        // the landscape side panel.
        if (ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏状态
            isDimEnabled = true;
        } else {
           //横屏状态
            isDimEnabled = false;
        }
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
        // This runs each time the dialog starts, so visibility and window size follow the
        // orientation at that moment. In portrait the window is the full screen width by 188 dp
        // with the bottom animation; in landscape it is 280 dp wide by the full screen height and
        // slides in from the right.
        if(ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

            mLl_share_p.setVisibility(View.VISIBLE);
            mLl_share_l.setVisibility(View.GONE);

            mWindow.setLayout(DensityUtils.getScreenWidth(ApplicationsHelper.context()),CommonUtils.dip2px(188));
            mWindow.setWindowAnimations(R.style.BottomDialogAnim);
        } else {
            mLl_share_p.setVisibility(View.GONE);
            mLl_share_l.setVisibility(View.VISIBLE);
            mWindow.setWindowAnimations(R.style.RightDialog);
            mWindow.setLayout( CommonUtils.dip2px(280),DensityUtils.getScreenHeight(ApplicationsHelper.context()));
        }

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        // With no connection only a toast is shown and the dialog stays open; every other branch
        // shares and then dismisses.
        if (!LivingUtils.hasNetWorkConection(getActivity())) {
             ToastHelper.showCenterMessage("当前网络不可用");
        } else if (i == R.id.tv_share_weixin || i == R.id.tv_share_weixin_p) { //微信好友
            onShare(getActivity(), "duia.share.WECHAT");
            dismiss();

        } else if (i == R.id.tv_share_qq || i == R.id.tv_share_qq_p) { //QQ好友
            onShare(getActivity(), "duia.share.QQ");
            dismiss();

        } else if (i == R.id.tv_share_qzone || i == R.id.tv_share_qzone_p) { //QQ空间
            onShare(getActivity(), "duia.share.QZONE");
            dismiss();

        } else if (i == R.id.tv_share_moments || i == R.id.tv_share_moments_p) { //微信朋友圈
            onShare(getActivity(), "duia.share.FRIENDCIRCLE");
            dismiss();
        } else {
            onShare(getActivity(), "");
            dismiss();
        }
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
    /**
     * 分享的方法
     */
    public static void onShare(Activity activity, String SHARE_MEDIA) {
        // Trimming happens only when subStrNull's result is non-empty. A 12-character title
        // becomes its first 9 characters followed by "...", while a title of 9 characters or fewer
        // is left as it is.
        String skuName = LVDataTransfer.getInstance().getLvData().title;
        if (StringUtils.subStrNull(skuName).length() > 0) {
            if (skuName.length() > 9) {
                skuName = skuName.substring(0, 9) + "...";
            }
        }

        String type;
        String url;
        // The type tag depends on whether the calling activity's class name equals the live
        // activity name; a null activity counts as recorded.
        if (activity != null && activity.getClass().getName().equals(duia.living.sdk.core.utils.LivingJumpAppUtils.LIVING_ACTIVITY)) {
            type = "live_broadcast";
            url = "http://www.liveclass.example/videoLive/public/govod/multiGovod?sku=" + LVDataTransfer.getInstance().getLvData().skuID + "&isSkuIndex=1";
        } else {
            type = "record";
            url = "http://www.liveclass.example/videoLive/public/govod/multiGovod?sku=" + LVDataTransfer.getInstance().getLvData().skuID + "&isSkuIndex=1";
        }

        // The checks run in order and the first match wins: action 1 gives 2, otherwise action 2
        // gives 1, otherwise action 16384 gives 3, and with none of them the value stays 1. Data
        // that contains both 1 and 16384 therefore yields 2.
        int action_num = 1;
        if (LVDataTransfer.getInstance().getLvData().containAction(1)) {
            action_num = 2;
        } else if (LVDataTransfer.getInstance().getLvData().containAction(2)) {
            action_num = 1;
        }else if(LVDataTransfer.getInstance().getLvData().containAction(16384)){
            action_num = 3;
        }

        // Both the shortened title and the full skuName are sent, together with the URL built from
        // skuID, the action number and the class name.
        LivingBroadcastElement.sendShareBroadcast(ApplicationsHelper.context(), SHARE_MEDIA, type,
                skuName, LVDataTransfer.getInstance().getLvData().skuName, url, action_num,
                LVDataTransfer.getInstance().getLvData().className);
    }
}
