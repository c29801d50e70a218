/*
 * Turns device-tilt angles into requested screen orientations for an Activity.
 * onOrientationChanged drops the reading when the shared LVDataTransfer bean has screenLockState
 * 2, when system auto-rotate is off, or when the angle is negative. Otherwise it maps the angle to
 * one of three bands. screenState remembers the last band, so each band acts once per entry. When
 * the bean's isManualCutFullScreen flag is set, it is cleared and that one band change is
 * swallowed instead of rotating.
 */
package duia.living.sdk.core.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.provider.Settings
import android.view.OrientationEventListener
import duia.living.sdk.core.helper.jump.LVDataTransfer

class MyOrientoinListener : OrientationEventListener {

    /**
     * 屏幕的状态  1:默认竖屏， 2：正向横屏， 3：反向横屏
     */
    var screenState: Int = 0
    /**
     * Set by both constructors.
     */
    var context: Context? = null

    /**
     * Creates an OrientationEventListener.

     * @param context for the OrientationEventListener.
     */
    constructor(context: Context?) : super(context) {
        // onOrientationChanged needs this to be a non-null Activity: it is dereferenced with !!
        // and cast to Activity.
        this.context = context
    }

    /**
     * Creates an OrientationEventListener.

     * @param context      for the OrientationEventListener.
     * @param rate the rate of sensor.
     */
    constructor(context: Context?, rate: Int) : super(context, rate) {
        this.context = context
    }

    override fun onOrientationChanged(i: Int) {
        val current = context?.getResources()?.getConfiguration()?.orientation//屏幕的方向
        val liveParmasBean = LVDataTransfer.getInstance().dataBean
        // Lock state 2 stops all automatic rotation, including updates to screenState.
        if (liveParmasBean.screenLockState==2){
            return
        }
        //加入此段代码的目的：判断当前系统是否允许转屏，若允许，则执行onOrientationChanged 方法，若不允许，则不执行。
        val accelerometer_rotation = Settings.System.getInt(context!!.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
        // ACCELEROMETER_ROTATION is read with default 0, so a device lacking the setting counts as
        // auto-rotate off.
        if (accelerometer_rotation != 1) {
            //判断当前系统是否允许转屏，不跳转界面
            return
        }
        // OrientationEventListener reports -1 when the device is near flat and no tilt can be
        // measured.
        if (i < 0) {
            return
        }
        // The bands have dead zones between them: above 345 or below 15 is portrait, 255–285 is
        // landscape, 75–105 is reverse landscape. For example, 350 gives portrait, 270 landscape
        // and 90 reverse landscape, while 30 or 200 change nothing, so small wobbles near a
        // boundary do not flip the screen.
        if (i > 360 - 15 || i < 15) {
            //竖屏
            if (screenState == 1) {
                //上次是竖屏，不做操作
                return
            }
            // screenState starts at 0 and is set before the manual-flag check, so a swallowed
            // change still counts and the same band will not fire again until another band is
            // entered.
            screenState = 1
            //判断在全屏状态下，旋转为竖屏，没有做修改屏幕切换变量时的处理
            if (LVDataTransfer.getInstance().dataBean.isManualCutFullScreen) {
                //如果是手动切换的，不做跟随系统的到竖屏处理
                LVDataTransfer.getInstance().dataBean.isManualCutFullScreen = false
                return
            }
            if ((current == null || current != Configuration.ORIENTATION_PORTRAIT) && i != 9) {
                (this.context as Activity?)?.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        } else if (255 <= i && i <= 285) {
            //横屏正向
            if (screenState == 2) {
                //上次是横屏正向，不做操作
                return
            }
            screenState = 2
            //判断在全屏状态下，旋转为横屏，没有做修改屏幕切换变量时的处理
            if (LVDataTransfer.getInstance().dataBean.isManualCutFullScreen) {
                //如果是手动切换的，不做跟随系统的到横屏处理
                LVDataTransfer.getInstance().dataBean.isManualCutFullScreen = false
                return
            }
            if (current == null ||
                    current != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                (this.context as Activity?)?.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            }
        } else if (75 <= i && i <= 105) {
            //横屏反向
            if (screenState == 3) {
                //上次是横屏反向，不做操作
                return
            }
            screenState = 3
            //判断在全屏状态下，旋转为横屏，没有做修改屏幕切换变量时的处理
            if (LVDataTransfer.getInstance().dataBean.isManualCutFullScreen) {
                //如果是手动切换的，不做跟随系统的到横屏处理
                LVDataTransfer.getInstance().dataBean.isManualCutFullScreen = false
                return
            }
            if (current == null ||
                    current != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                (this.context as Activity?)?.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
            }
        }
    }

}
