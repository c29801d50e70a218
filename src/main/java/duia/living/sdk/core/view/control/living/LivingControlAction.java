/*
 * Handles the buttons of the live-player control bar: back, full screen, danmaku toggle, gift, mic
 * request, quiz, PPT/video switch, resolution, reload and share. Each method receives the control
 * view and either opens a panel through FunctionViewHelper, changes the activity's orientation, or
 * forwards to the control view's action callback. Several actions first check the network and show
 * a centered toast instead of acting when offline. Orientation decisions read the application-wide
 * configuration, and consult reuses fullScreen, so both follow the same rotation rules.
 */
package duia.living.sdk.core.view.control.living;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtil2;

import duia.living.sdk.R;
import com.evdanix.tool_core.base.DActivity;
import duia.living.sdk.core.functionview.FunctionViewHelper;
import duia.living.sdk.core.functionview.LivingShareView;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.view.control.ControlView;
import duia.living.sdk.core.widget.stk.STKCoreHelper;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

import utils.SpHelper;
import app.helper.StringUtils2;

public class LivingControlAction implements LivingControlActionImpl {
    /**
     * Preferences store "living_sp", where the danmaku on/off choice is saved under the key
     * "danmuShow".
     */
    SpHelper spUtils;

    public LivingControlAction() {
        if (spUtils == null) {
            spUtils = new SpHelper(AppContextHolder.get(), "living_sp");
        }
    }

    /**
     * 返回键
     */
    @Override
    public void back(ControlView controlView) {
        Log.e("LivingControlAction", "返回");
        // The control root view's context must be a DActivity, because the orientation request is
        // made on it.
        DActivity activity = (DActivity) controlView.getControlRootView().getContext();
        // In portrait, Back goes straight to the back callback, which needs the control view to be
        // a LivingControlViewImpl. In landscape it is handled in steps: a locked screen shows the
        // lock dialog, an open function panel is closed, and only otherwise does the player rotate
        // back to portrait.
        if (AppContextHolder.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((LivingControlViewImpl) controlView).getBackActionCallBack().onBack();
        } else {
            if (LVDataTransfer.getInstance().getDataBean().screenLockState == 2) {//如果是锁屏状态，就使用提示
                ((LivingControlView) controlView).showScreenLockDialog();
                return;
            }
            if (((LivingControlView) controlView).getFunctionLayoutIsShow()) {  //功能View是打开状态则关闭
                controlView.hideFunctionLayout();
            } else {
                // The switch is marked as manual before portrait is requested, using the same flag
                // that fullScreen sets.
                LVDataTransfer.getInstance().getDataBean().isManualCutFullScreen = true;//设置全屏手动切换

                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                StringUtils2.setFullScreenFlags(activity);
                ((ViewBuilder) controlView.getViewBuilder()).getLin_kou().setVisibility(View.GONE);
                ((ViewBuilder) controlView.getViewBuilder()).getV_halfShadow().setVisibility(View.GONE);
                ((ViewBuilder) controlView.getViewBuilder()).getOtherAnimView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 横屏咨询
     * @param controlView
     */
    @Override
    public void consult(ControlView controlView) {
        if(!StringUtils2.isNetworkConnected()){
            ToastUtil2.showCenter(AppContextHolder.get().getResources().getString(R.string.net_error_tip));
            return;
        }
        // fullScreen toggles orientation, so a consult from portrait rotates to landscape and one
        // from landscape goes back to portrait, unless an in-class quiz blocks the rotation. The
        // consultation broadcast is sent either way.
        fullScreen(controlView);
        LivingBroadcastElement.sendBroadcast(AppContextHolder.get(),"duia.jump.CONSULTATION","直播横屏咨询");
        Log.e("LivingControlAction","咨询");
    }

    /**
     * 弹幕
     */
    @Override
    public void danmaku(ControlView controlView) {
        Log.e("LivingControlAction","弹幕");
        // The icon's tag holds the current state and must be set before the first call, because
        // equals is called on it directly. Hiding stores false and always hides the danmaku view;
        // showing stores true but shows the danmaku view only while the icon itself is visible.
        if (controlView.getDanmakuIcon().getTag().equals("show")) {  //当前是显示状态
            spUtils.put("danmuShow", false);
            controlView.getDanmakuIcon().setTag("hide");
            controlView.getDanmakuIcon().setImageResource(R.drawable.lv_icon_living_dm_hide);
            ((LivingControlView) controlView).onDanmuHide();
            controlView.getDanmakuView().hide();
        } else {
            spUtils.put("danmuShow", true);
            controlView.getDanmakuIcon().setTag("show");
            controlView.getDanmakuIcon().setImageResource(R.drawable.lv_icon_living_dm_show);
            ((LivingControlView) controlView).onDanmuShow();
            if (controlView.getDanmakuIcon().getVisibility() == View.VISIBLE)//如果当前弹幕显示的话
                controlView.getDanmakuView().show();//控制弹幕开启显示
        }
    }

    /**
     * 全屏
     */
    @Override
    public void fullScreen(ControlView controlView) {
        // The manual-switch flag and the full-screen window flags are set before the quiz check,
        // so they stay set even when the rotation is refused.
        LVDataTransfer.getInstance().getDataBean().isManualCutFullScreen = true;//设置全屏手动切换
        Log.e("LivingControlAction","全屏");
        DActivity activity = (DActivity) controlView.getControlRootView().getContext();
        StringUtils2.setFullScreenFlags(activity);
        if (AppContextHolder.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // While an in-class quiz is showing, rotating to landscape is refused with a toast.
            if (STKCoreHelper.getInstance().isSTKShow()) {
                ToastUtil2.showCenter("随堂考结束后才可以横屏哦~");
                return;
            }
            // USER_LANDSCAPE lets the user's sensor setting pick either landscape side.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else {
            // Going back to portrait also hides two builder views and shows the other animation
            // view, the same three changes that back makes.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ((ViewBuilder) controlView.getViewBuilder()).getLin_kou().setVisibility(View.GONE);
            ((ViewBuilder) controlView.getViewBuilder()).getV_halfShadow().setVisibility(View.GONE);
            ((ViewBuilder) controlView.getViewBuilder()).getOtherAnimView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 礼物
     */
    @Override
    public void gift(LivingControlViewImpl controlView) {
        Log.e("LivingControlAction","礼物");
        if(!StringUtils2.isNetworkConnected()){
            ToastUtil2.showCenter(AppContextHolder.get().getResources().getString(R.string.net_error_tip));
            return;
        }
        // The gift panel builder takes the concrete LivingControlView, so callers must pass that
        // class.
        controlView.showFunctionLayout(FunctionViewHelper.getInstance().getLivingGiftView((LivingControlView)controlView));
    }

    /**
     * 上麦
     */
    @Override
    public void upMic(LivingControlViewImpl controlView) {
        // After the network check, the request is forwarded to the action callback, which must be
        // a LivingControlCallBack.
        Log.e("LivingControlAction","上麦");
        if(!StringUtils2.isNetworkConnected()){
            ToastUtil2.showCenter(AppContextHolder.get().getResources().getString(R.string.net_error_tip));
            return;
        }
        ((LivingControlCallBack)controlView.getActionCallBack()).upMic();
    }

    /**
     * 提问
     *
     * @param controlView
     */
    @Override
    public void onQuiz(ControlView controlView) {
        // Quiz, toggle and resolution have no network check here; quiz and toggle only forward to
        // the callback.
        Log.e("LivingControlAction","提问");
        controlView.getActionCallBack().onQuiz();
    }

    /**
     * 显示ppt和直播切换
     *
     * @param controlView
     */
    @Override
    public void toggle(ControlView controlView) {
        Log.e("LivingControlAction","切换PPT和视频");
        controlView.getActionCallBack().onToggle();
    }

    /**
     * 清晰度
     */
    @Override
    public void onRatio(ControlView controlView) {
        controlView.showFunctionLayout(FunctionViewHelper.getInstance().getRatioView(controlView));
    }

    /**
     * 直播页面点击后重新加载视频
     *
     * @param controlView
     */
    @Override
    public void reloadVideo(ControlView controlView) {
        ((LivingControlCallBack)controlView.getActionCallBack()).reloadVideo();
    }

    /**
     * 分享
     *
     * @param controlView
     */
    @Override
    public void share(ControlView controlView) {
        Log.e("LivingControlAction","分享");
        if(!StringUtils2.isNetworkConnected()){
            ToastUtil2.showCenter(AppContextHolder.get().getResources().getString(R.string.net_error_tip));
            return;
        }
        LivingShareView livingShareView = FunctionViewHelper.getInstance().getLivingShareView(controlView);
        // In portrait the share panel is shown in the builder's separate portrait function layout
        // and is bound to that layout first. In landscape it goes into the control view's own
        // function layout.
        if( LivingUtils.isPortrait()){
            livingShareView.setLivingFunctionLayout(((ViewBuilder) controlView.getViewBuilder()).getLivingPFunctionLayout());
            ((ViewBuilder) controlView.getViewBuilder()).getLivingPFunctionLayout().showFunctionLayout(livingShareView);
        }else {
            controlView.showFunctionLayout(livingShareView);
        }
    }
}
