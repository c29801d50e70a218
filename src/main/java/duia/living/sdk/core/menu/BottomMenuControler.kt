/*
 * Schedules delayed attention animations on the bottom menu of the live and recorded-lesson
 * screens. Each entry point first stops when the server config has no consult entries. It then
 * reads the shared LVDataTransfer data bean and, for each feature in its function list, arms a
 * delay. When the delay ends, a prompt view is attached to the menu and startRotation runs with
 * SHARE, TONIGHT or TOLIGHT. The night and light branches depend on isSkinStatus, so only one can
 * apply, and each is skipped once livingSharePreHelper reports its guide as shown. The live share
 * step uses a cancellable CountDownTimer kept in mTimerShare; every other step is posted through
 * ThreadPoolHelper's main-thread scheduler.
 */
package duia.living.sdk.core.menu

import android.os.CountDownTimer
import android.view.View
import com.evdanix.tool_core.helper.AppContextHolder
import com.tencent.mars.xlog.Log
import duia.living.sdk.R
import duia.living.sdk.chat.widget.DuiaChatInputView
import duia.living.sdk.core.helper.common.ThreadPoolHelper
import duia.living.sdk.core.helper.common.livingSharePreHelper
import duia.living.sdk.core.helper.jump.LVDataTransfer
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl
import duia.living.sdk.living.play.playerkit.DataBuilder
import duia.living.sdk.record.play.playerkit.RecordDataBuilder
import duia.living.sdk.record.play.playerkit.RecordViewBuilder
import duia.living.sdk.record.play.view.DuiaRecordChatView
import com.evdanix.novicetips.PromptView
import java.util.concurrent.TimeUnit

/**
 * 底部导航按钮动画控制调用
 */

class BottomMenuControler(private val type: Int) {

    /**
     * Holds the live-screen share countdown so that the next startLivingBMC call can cancel it
     * before arming a new one. It stays null until a share timer is first created, and
     * startRecordBMC never sets it.
     */
    var mTimerShare: CountDownTimer? = null

    /**
     * Arms the live screen's share, night and light menu animations. bottomChatView supplies the
     * prompt views, looked up by id, and view_chatinput's bmc_layout receives them. Calling it
     * again restarts only the share countdown.
     */
    fun startLivingBMC(bottomChatView: View,mDataBuilder: DataBuilder,view_chatinput: DuiaChatInputView) {
        // Cancelling first keeps repeated calls from leaving two share countdowns running, each of
        // which would fire its own rotation.
        if (null!=mTimerShare){
            mTimerShare!!.cancel()
        }

        //异常保护 无底部导航服务器配置
        if (mDataBuilder.livingConfigEntity==null){
            // This return comes after the cancel above, so a call with no config still stops any
            // earlier share countdown.
            return
        }
        // An empty consult config list counts as a missing config: no animation of any kind is
        // armed, including night and light.
        if (mDataBuilder.livingConfigEntity.appLiveConsultConfigs.size<=0){
            return
        }

        //底部导航---分享
        //如果后台功能有"share"分享 && 分享时间与持续时间都不为0
        //调用以下方法，按顺序展示底部按钮动画
        if (LVDataTransfer.getInstance().dataBean.function!=null&&
                LVDataTransfer.getInstance().dataBean.function.contains("share")&&
                LVDataTransfer.getInstance().dataBean.shareTime!=0&&
                LVDataTransfer.getInstance().dataBean.shareContinueTime!=0) {

            // The total length is shareTime converted from seconds to milliseconds, e.g. shareTime
            // 30 gives 30000 ms. shareContinueTime only has to be nonzero to pass the gate and
            // plays no part in the delay. The 1000 ms tick only drives the empty onTick, so the
            // work happens once, in onFinish.
            mTimerShare = object : CountDownTimer(LVDataTransfer.getInstance().dataBean.shareTime.toLong() * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                // CountDownTimer delivers onFinish through a Handler, so the timer must be built
                // on a thread with a Looper, such as the main thread where these view calls
                // belong.
                override fun onFinish() {
                    //当倒计时结束时候,开始旋转动画
                    //设置底部导航视图
                    view_chatinput.bmc_layout?.setShareProomptView(bottomChatView.findViewById<View>(R.id.pv_guide_shareJF) as PromptView)
                    //开始旋转动画
                    view_chatinput.bmc_layout?.startRotation(BottomMenuControl.SHARE)
                }
            }
            // bmc_layout is read again when the timer fires, so if it is null by then, the share
            // step does nothing.
            mTimerShare!!.start()
        }

        //底部导航---夜间
        //如果未展示过夜间引导 && 皮肤开关true && 后台功能有"night"夜间 && 夜间时间不为0
        //调用以下方法，按顺序展示底部按钮动画
        if (!livingSharePreHelper.getLivingIfShowGuideNight(AppContextHolder.getContext())) {
            // isSkinStatus true selects this night branch and false selects the light branch
            // below, so one call arms at most one of the two.
            if (LVDataTransfer.getInstance().dataBean.isSkinStatus) {
                if (LVDataTransfer.getInstance().dataBean.function!=null&&
                        LVDataTransfer.getInstance().dataBean.function.contains("night")&&
                        LVDataTransfer.getInstance().dataBean.nightTime!=0) {

                    if (LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                        // The delay is nightTime in seconds, e.g. 10 posts the task 10 s later. If
                        // getInstance() returns null, the safe call skips scheduling. The task is
                        // not stored in this class, so a later call does not cancel it.
                        ThreadPoolHelper.getInstance()?.scheduleMainThread(
                                Runnable {
                                    //当倒计时结束时候,开始旋转动画
                                        //设置底部导航视图
                                        view_chatinput.bmc_layout?.setNightLightProomptView(bottomChatView.findViewById<View>(R.id.pv_guide_tonight) as PromptView,bottomChatView.findViewById<View>(R.id.pv_guide_tolight) as PromptView)
                                        //开始旋转动画
                                        view_chatinput.bmc_layout?.startRotation(BottomMenuControl.TONIGHT)
                                }
                                , LVDataTransfer.getInstance().dataBean.nightTime.toLong(), TimeUnit.SECONDS)

                    }
                }
            }
        }
        //底部导航---白天
        //如果未展示过白天引导 && 皮肤开关false && 后台功能有"night"夜间 && 夜间时间不为0
        //调用以下方法，按顺序展示底部按钮动画
        if (!livingSharePreHelper.getLivingIfShowGuideLight(AppContextHolder.getContext())) {
            // Mirrors the night branch for isSkinStatus false, with the same function and
            // nightTime gates, but it is keyed on the light guide flag and rotates with TOLIGHT.
            if (!LVDataTransfer.getInstance().dataBean.isSkinStatus) {
                if (LVDataTransfer.getInstance().dataBean.function!=null&&
                        LVDataTransfer.getInstance().dataBean.function.contains("night")&&
                        LVDataTransfer.getInstance().dataBean.nightTime!=0) {

                    if (LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                        // pv_guide_tolight fills both prompt arguments of setNightLightProomptView
                        // here, while the night branch passes pv_guide_tonight first.
                        ThreadPoolHelper.getInstance()?.scheduleMainThread(
                                Runnable {
                                    //当倒计时结束时候,开始旋转动画
                                        //设置底部导航视图
                                       view_chatinput.bmc_layout?.setNightLightProomptView(bottomChatView.findViewById<View>(R.id.pv_guide_tolight) as PromptView,bottomChatView.findViewById<View>(R.id.pv_guide_tolight) as PromptView)
                                        //开始旋转动画
                                        view_chatinput.bmc_layout?.startRotation(BottomMenuControl.TOLIGHT)
                                }
                                , LVDataTransfer.getInstance().dataBean.nightTime.toLong(), TimeUnit.SECONDS)

                    }
                }
            }
        }
    }

    /**
     * Recorded-lesson counterpart of startLivingBMC with the same gates. It takes prompt views
     * from recordChatView.rightView and drives viewBuilder.vodBottomMenu. Unlike the live path, it
     * cancels no earlier task, and its share step is a scheduled main-thread task rather than a
     * CountDownTimer.
     */
    fun startRecordBMC(recordChatView: DuiaRecordChatView,dataBuilder: RecordDataBuilder,viewBuilder: RecordViewBuilder) {
        //异常保护 无底部导航服务器配置
        if (dataBuilder.configEntity==null){
            return
        }
        if (dataBuilder.configEntity.appLiveConsultConfigs.size<=0){
            return
        }
        //底部导航---分享
        //如果后台功能有"share"分享 && 分享时间与持续时间都不为0
        //调用以下方法，按顺序展示底部按钮动画
        Log.e("底部导航","onRecordFuntionSuccess>> 分享设置0"+Thread.currentThread().stackTrace[2].lineNumber)
        if (LVDataTransfer.getInstance().dataBean.function!=null&&
                LVDataTransfer.getInstance().dataBean.function.contains("share")) {
            // These log calls only trace which gate was reached; each appends the line number read
            // from the current thread's stack trace at index 2.
            Log.e("底部导航","onRecordFuntionSuccess>> 分享设置1"+Thread.currentThread().stackTrace[2].lineNumber)
            if (LVDataTransfer.getInstance().dataBean.shareTime!=0&&
                LVDataTransfer.getInstance().dataBean.shareContinueTime!=0) {
                Log.e("底部导航","onRecordFuntionSuccess>> 分享设置2"+Thread.currentThread().stackTrace[2].lineNumber)
                // shareTime is taken as seconds here too, e.g. 30 gives the same 30 s wait that
                // the live CountDownTimer gets from 30000 ms.
                ThreadPoolHelper.getInstance()?.scheduleMainThread(
                        Runnable {
                            //当倒计时结束时候,开始旋转动画
                                //设置底部导航视图
                        viewBuilder.vodBottomMenu?.setShareProomptView(recordChatView.rightView.findViewById<View>(R.id.pv_vod_guide_shareJF) as PromptView)
                        //开始旋转动画
                        viewBuilder.vodBottomMenu?.startRotation(BottomMenuControl.SHARE)

                        }
                        , LVDataTransfer.getInstance().dataBean.shareTime.toLong(), TimeUnit.SECONDS)
            }
        }

        //底部导航---夜间
        //如果未展示过夜间引导 && 皮肤开关true && 后台功能有"night"夜间 && 夜间时间不为0
        //调用以下方法，按顺序展示底部按钮动画
        if (!livingSharePreHelper.getLivingIfShowGuideNight(AppContextHolder.getContext())) {
            if (LVDataTransfer.getInstance().dataBean.isSkinStatus) {
                if (LVDataTransfer.getInstance().dataBean.function!=null&&
                        LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                    Log.e("底部导航","onRecordFuntionSuccess>> 夜间模式设置0"+Thread.currentThread().stackTrace[2].lineNumber)
                    // The checks are nested so that each step can be logged; taken together they
                    // match the live night branch's conditions.
                    if (LVDataTransfer.getInstance().dataBean.nightTime!=0) {
                        if (LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                            Log.e("底部导航","onRecordFuntionSuccess>> 夜间模式设置1"+Thread.currentThread().stackTrace[2].lineNumber)

                            // The task captures recordChatView and viewBuilder and looks the
                            // prompt views up only when it fires, nightTime seconds later;
                            // vodBottomMenu being null then makes it a no-op.
                            ThreadPoolHelper.getInstance()?.scheduleMainThread(
                                    Runnable {
                                        //当倒计时结束时候,开始旋转动画
                                            //设置底部导航视图
                                        viewBuilder.vodBottomMenu?.setNightLightProomptView(recordChatView.rightView.findViewById<View>(R.id.pv_vod_guide_tonight) as PromptView,recordChatView.rightView.findViewById<View>(R.id.pv_vod_guide_tolight) as PromptView)

                                            //开始旋转动画
                                            viewBuilder.vodBottomMenu?.startRotation(BottomMenuControl.TONIGHT)
                                    }
                                    , LVDataTransfer.getInstance().dataBean.nightTime.toLong(), TimeUnit.SECONDS)


                        }
                    }
                }
            }
        }
        //底部导航---白天
        //如果未展示过白天引导 && 皮肤开关false && 后台功能有"night"夜间 && 夜间时间不为0
        //调用以下方法，按顺序展示底部按钮动画
        if (!livingSharePreHelper.getLivingIfShowGuideLight(AppContextHolder.getContext())) {
            // Light-guide branch for isSkinStatus false, which is reached only while the light
            // guide has not been marked as shown.
            if (!LVDataTransfer.getInstance().dataBean.isSkinStatus) {
                if (LVDataTransfer.getInstance().dataBean.function!=null&&
                        LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                    Log.e("底部导航","onRecordFuntionSuccess>> 夜间模式设置0"+Thread.currentThread().stackTrace[2].lineNumber)
                    if (LVDataTransfer.getInstance().dataBean.nightTime!=0) {
                        if (LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                            Log.e("底部导航","onRecordFuntionSuccess>> 夜间模式设置1"+Thread.currentThread().stackTrace[2].lineNumber)
                            // Rotates with TOLIGHT, and both prompt arguments again come from
                            // pv_vod_guide_tolight; like the other scheduled tasks, it is not kept
                            // by this class.
                            ThreadPoolHelper.getInstance()?.scheduleMainThread(
                                    Runnable {
                                        //当倒计时结束时候,开始旋转动画
                                            //设置底部导航视图
                                        viewBuilder.vodBottomMenu?.setNightLightProomptView(recordChatView.rightView.findViewById<View>(R.id.pv_vod_guide_tolight) as PromptView,recordChatView.rightView.findViewById<View>(R.id.pv_vod_guide_tolight) as PromptView)
                                        //开始旋转动画
                                        viewBuilder.vodBottomMenu?.startRotation(BottomMenuControl.TOLIGHT)
                                    }
                                    , LVDataTransfer.getInstance().dataBean.nightTime.toLong(), TimeUnit.SECONDS)

                        }
                    }
                }
            }
        }
    }

}
