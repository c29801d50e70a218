/*
 * Turns taps on the recorded-playback control bar into effects. Each action either forwards to the
 * view's RecordControlCallBack, opens a panel in a function layout, or changes the activity's
 * requested orientation. Play state travels as the strings "play", "pause" and "replay", read from
 * and written back to RecordControlView, so views passed where the code casts must be
 * RecordControlView instances. Orientation is read from the application context's configuration.
 * fullScreen and back share the LVDataTransfer data bean and set isManualCutFullScreen before any
 * rotation they request.
 */
package duia.living.sdk.core.view.control.record;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import com.evdanix.tool_core.base.DActivity;
import duia.living.sdk.core.functionview.FunctionViewHelper;
import duia.living.sdk.core.functionview.LivingShareView;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.view.control.ControlView;
import duia.living.sdk.core.widget.stk.STKCoreHelper;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

import app.helper.StringUtils2;
import utils.SpHelper;

public class RecordControlAction implements RecordControlActionImpl {


    /**
     * Backs the danmaku switch: danmaku writes the "danmuShow" flag here on every toggle.
     */
    SpHelper spUtils;

    /**
     * Opens the "living_sp" preferences with the application context rather than the control
     * view's context.
     */
    public RecordControlAction() {
        if (spUtils == null) {
            spUtils = new SpHelper(AppContextHolder.getContext(),"living_sp");
        }
    }

    /**
     * 播放或者暂停
     */
    @Override
    public void playOrPause(RecordControlViewImpl playView) {

        Log.e("RecordControlAction","暂停或者播放");
        // The state string picks the move: "play" goes to pause, "replay" restarts, and anything
        // else, such as "pause", resumes. In each case the icon is set to the new state before the
        // callback runs, so a view in "play" shows "pause" and then gets onPause.
        RecordControlView recordControlView = (RecordControlView) playView;
        if (recordControlView.getCurrentPlayState().equals("play")) {
            recordControlView.setPlayStateIcon("pause");
            ((RecordControlCallBack) playView.getActionCallBack()).onPause();
        } else if (recordControlView.getCurrentPlayState().equals("replay")) {
            recordControlView.setPlayStateIcon("play");
            ((RecordControlCallBack) playView.getActionCallBack()).onReplay();
        } else {
            recordControlView.setPlayStateIcon("play");
            ((RecordControlCallBack) playView.getActionCallBack()).onPlay();
        }

    }

    /**
     * 切换ppt或者视频
     */
    @Override
    public void toggle(ControlView controlView) {

        Log.e("RecordControlAction","切换PPT和视频");
        // Calls onToggle on the plain ControlView callback, so this action needs no
        // RecordControlView cast.
        if (AppContextHolder.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            controlView.getActionCallBack().onToggle();
        } else {
            controlView.getActionCallBack().onToggle();
        }

    }

    /**
     * 随堂考
     */

    @Override
    public void onSuiTangKao(RecordControlViewImpl controlView) {
        Log.e("RecordControlAction","随堂考");
        ((RecordControlCallBack) controlView.getActionCallBack()).onSuiTangKao();
    }

    /**
     * 大纲
     */
    @Override
    public void onDaGang(RecordControlViewImpl controlView) {
        Log.e("RecordControlAction","大纲");
        ((RecordControlCallBack) controlView.getActionCallBack()).onDaGang();

    }

    /**
     * 比例
     */

    @Override
    public void onRatio(ControlView controlView) {

        // The ratio panel is built by the shared helper for this control view and shown in the
        // view's own function layout.
        controlView.showFunctionLayout(FunctionViewHelper.getInstance().getRatioView(controlView));
    }

    /**
     * 提问
     */

    @Override
    public void onQuiz(ControlView controlView) {

        Log.e("RecordControlAction","提问");
        ((RecordControlCallBack) controlView.getActionCallBack()).onQuiz();
    }

    /**
     * 全屏
     */
    @Override
    public void fullScreen(ControlView controlView) {

        // Set before any check, so the flag is true even when the portrait-to-landscape rotation
        // is refused below.
        LVDataTransfer.getInstance().getDataBean().isManualCutFullScreen = true;
        Log.e("RecordControlAction","全屏");
        // The root view's context must be a DActivity, or this cast throws ClassCastException.
        Activity activity = (DActivity)controlView.getControlRootView().getContext();
        if (AppContextHolder.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // While the STK panel shows, portrait cannot rotate: a centered toast explains and the
            // method returns without changing orientation.
            if (STKCoreHelper.getInstance().isSTKShow()){
                ToastUtil2.showCenter("随堂考结束后才可以横屏哦~");
                return;
            }
            // USER_LANDSCAPE lets the sensor, within the user's rotation setting, pick either
            // landscape side.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }


    /**
     * 咨询
     */

    @Override
    public void consult(ControlView controlView) {
        // Without a network a toast shows and no broadcast is sent.
        if (!StringUtils2.isNetworkAvailable()){
            ToastUtil2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
            return;
        }
        Context      context = AppContextHolder.getContext();
        // The consultation request leaves as a broadcast with action "duia.jump.CONSULTATION" and
        // the label text, for whatever receives that action.
        LivingBroadcastElement.sendBroadcast(context, "duia.jump.CONSULTATION","回放横屏咨询");
        Log.e("RecordControlAction","咨询");

    }

    /**
     * 分享
     */
    @Override
    public void share(ControlView controlView) {
        Log.e("RecordControlAction","分享");
        if (!StringUtils2.isNetworkAvailable()){
            ToastUtil2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
            return;
        }
        // In portrait the share view is first pointed at the RecordViewBuilder's
        // getRecordPFunctionLayout and then shown there. In landscape it uses the control view's
        // own function layout. getViewBuilder must return a RecordViewBuilder in portrait.
        LivingShareView livingShareView = FunctionViewHelper.getInstance().getLivingShareView(controlView);
        if (LivingUtils.isPortrait()) {
            livingShareView.setLivingFunctionLayout(((RecordViewBuilder)controlView.getViewBuilder()).getRecordPFunctionLayout());
            ((RecordViewBuilder)controlView.getViewBuilder()).getRecordPFunctionLayout().showFunctionLayout(livingShareView);
        } else {
            controlView.showFunctionLayout(livingShareView);
        }

    }

    /**
     * 弹幕
     */

    @Override
    public void danmaku(ControlView controlView) {
        Log.e("RecordControlAction","弹幕");
        // The icon's tag holds the switch state: tag "show" turns danmaku off, and any other tag
        // turns it on. The tag must be non-null or equals throws. Each branch writes danmuShow
        // first, then the tag, the image and the danmaku view.
        if (controlView.getDanmakuIcon().getTag().equals("show")) {
            spUtils.putBoolean("danmuShow",false);
            controlView.getDanmakuIcon().setTag("hide");
            controlView.getDanmakuIcon().setImageResource(R.drawable.lv_icon_living_dm_hide);
            controlView.getDanmakuView().hide();

        } else {
            spUtils.putBoolean("danmuShow",true);
            controlView.getDanmakuIcon().setTag("show");
            controlView.getDanmakuIcon().setImageResource(R.drawable.lv_icon_living_dm_show);
            // The danmaku view is shown only when the icon itself is visible, so the preference
            // and icon can say show while the danmaku view stays hidden.
            if (controlView.getDanmakuIcon().getVisibility() == View.VISIBLE) {
                controlView.getDanmakuView().show();

            }
        }

    }

    /**
     * 倍速
     *
     */
    @Override
    public void beiSu(RecordControlViewImpl controlView) {
        Log.e("RecordControlAction","倍速");

        // In portrait the view shows its own speed panel through showBeisu. In landscape the
        // record speed view opens in the function layout, which needs a RecordControlView.
        if (AppContextHolder.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            controlView.showBeisu();
        } else {
            controlView.showFunctionLayout(FunctionViewHelper.getInstance().getRecordBeisuView((RecordControlView) controlView));
        }

    }

    /**
     * 返回 or 关闭 or 取消
     */
    @Override
    public void back(ControlView recordControlViewImpl) {

        Log.e("RecordControlAction","返回");
        // Cast before the orientation branch, so a root context that is not a DActivity throws
        // even in portrait.
        Activity activity = (DActivity)recordControlViewImpl.getControlRootView().getContext();
        // Back is resolved in order. Portrait hands off to the back callback. In landscape,
        // screenLockState 2 shows the lock dialog instead. Otherwise an open function layout is
        // closed first, and only with none open does the activity return to portrait.
        if (AppContextHolder.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recordControlViewImpl.getBackActionCallBack().onBack();
        } else {
            int screenLockState = LVDataTransfer.getInstance().getDataBean().screenLockState;
            if (screenLockState == 2) {
                ((RecordControlView) recordControlViewImpl).showScreenLockDialog();
            } else {
                if (((RecordControlView) recordControlViewImpl).getFunctionLayoutIsShow()) {
                    recordControlViewImpl.hideFunctionLayout();
                } else {
                    LVDataTransfer.getInstance().getDataBean().isManualCutFullScreen = true;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                }
            }
        }
    }

    /**
     * Only forwards to onPlayOnBack; no icon or state string changes here.
     */
    @Override
    public void playOnBack(RecordControlViewImpl recordControlViewImpl){
        ((RecordControlCallBack) recordControlViewImpl.getActionCallBack()).onPlayOnBack();
    }

    /**
     * 重载视频
     *
     */

    @Override
    public void reloadVideo(ControlView recordControlViewImpl) {

        ((RecordControlCallBack) recordControlViewImpl.getActionCallBack()).onReloadVideo();

    }

}
