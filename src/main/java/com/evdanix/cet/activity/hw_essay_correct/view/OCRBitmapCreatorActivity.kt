/*
 * Hosts the full-screen camera screen for essay correction. It swaps camera child fragments in one
 * container, delegates capture state and the current bitmap to CameraPresenter, and follows device
 * rotation through a nested OrientationEventListener that posts each reading on EventBus. It also
 * runs a RenderScript pipeline that blurs a bitmap and feeds the result into SobelScript. onCreate
 * sets up the window, listener, presenter and scripts in that order, and onDestroy releases them.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptGroup
import android.renderscript.ScriptIntrinsicBlur
import android.view.KeyEvent
import android.view.OrientationEventListener
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.FragmentManager

import backpress.BackPressHelper
import camera.CameraOrientation
import cameraview.EssayCameraView
import app.ecc.edit.CameraPresenter
import app.sobel.SobelScript

import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log

import org.greenrobot.eventbus.EventBus

@NBSInstrumented
class OCRBitmapCreatorActivity : LchiBaseActivity(), CameraOrientation, EssayCameraView {
    private val TAG = "OCRBitmapCreatorActivity"
    /**
     * Created once in initRenderScript and reused by every blurBitmap call; below API 21 all four
     * script fields stay null.
     */
    private var renderScript: RenderScript? = null
    private var customScript: SobelScript? = null
    private var blurScript: ScriptIntrinsicBlur? = null
    /**
     * Each blurBitmap call replaces both allocations, and onDestroy destroys only the pair current
     * at that time.
     */
    private var inputAllocation: Allocation? = null
    private var outputAllocation: Allocation? = null

    private var orientationListener: OrientationListener? = null
    /**
     * Holds the capture state, demo flag and current bitmap that the EssayCameraView overrides
     * read and write.
     */
    private val helper = CameraPresenter(this)

    companion object {
        // Extra read in onCreate and copied onto every intent this activity starts for a result.
        private const val INTENT_KEY_IS_DEMO = "INTENT_KEY_IS_DEMO"
    }

    private fun initRenderScript() {
        // Without this guard blurBitmap also returns null, because it checks the same API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        renderScript = RenderScript.create(this)
        // renderScript already exists here, but if SobelScript creation throws, blurScript is
        // never created and the error is only logged.
        try {
            customScript = SobelScript(renderScript)

            // 图片模糊化
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
            // A radius of 3 pixels.
            blurScript?.run { setRadius(3f) }
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    override fun getCurrentBitmap(): Bitmap? {
        return helper.getBitmap()
    }

    /**
     * Reuses a fragment of the same class if one is already attached, otherwise adds the one
     * passed in, and returns whichever was put in the container.
     */
    override fun addChildFragment(fragment: BaseCameraChildFragment): BaseCameraChildFragment {
        var frg = fragment
        // 复用已存在的同类Fragment实例
        supportFragmentManager.fragments.run {
            // With no attached fragments len is -1, so 0..-1 is empty and the passed fragment is
            // used.
            val len = this.size - 1
            loop@ for (i in 0..len) {
                // Matching is by class name only; if the match is not a BaseCameraChildFragment
                // the search still stops and the passed fragment is kept.
                if (this[i].javaClass.name == fragment.javaClass.name) {
                    if (this[i] is BaseCameraChildFragment) {
                        frg = this[i] as BaseCameraChildFragment
                    }
                    break@loop
                }
            }
        }
        supportFragmentManager.beginTransaction().run {
            // Every entry is tagged with the same name, so resetFragments can pop them by that
            // name.
            addToBackStack(OCRBitmapCreatorActivity::class.java.name)
            replace(R.id.fl_ocr_bitmap_creator_content, frg)
            commit()
        }
        return frg
    }

    override fun getCaptureMode(): Int {
        return helper.getState()
    }


    override fun resetFragments() {
        // The inclusive flag pops the named entry too, undoing the transactions tagged by
        // addChildFragment and not just those above it.
        supportFragmentManager.popBackStackImmediate(OCRBitmapCreatorActivity::class.java.name,
                FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun setDisplayMode(mode: Int) {
        helper.setState(mode)
    }

    /**
     * Falls back to orientation0 until onCreate has created the listener.
     */
    override fun getOrientation() = orientationListener?.getCurrentOrientation() ?: CameraOrientation.orientation0()

    /**
     * Blurs the bitmap and then runs the custom kernel over the blurred image; returns null below
     * API 21 or when any step throws.
     */
    override fun blurBitmap(originBitmap: Bitmap): Bitmap? {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The output has the same width, height and config, so its allocation matches the
                // input type.
                val outBitmap = Bitmap.createBitmap(originBitmap.width, originBitmap.height, originBitmap.config)
                // 利用ScriptGroup需要分配输入/尸出的内存,所以使用了Allocation.createFromBitmap分别分配读取/写入的内存
                inputAllocation = Allocation.createFromBitmap(renderScript, originBitmap)
                // The input is bound directly on the blur script; the group only connects the blur
                // output onward.
                blurScript?.setInput(inputAllocation)
                outputAllocation = Allocation.createFromBitmap(renderScript, outBitmap)

                /*******************创建ScriptGroup,将前一个脚本的输出接入后一个脚本的输入  */
                val builder = ScriptGroup.Builder(renderScript)
                        .addKernel(blurScript?.kernelID)
                        .addKernel(customScript?.kernelID)
                        .addConnection(inputAllocation?.type, blurScript?.kernelID, customScript?.kernelID)
                        .addConnection(inputAllocation?.type, blurScript?.kernelID, customScript?.fieldID)
                // The blur output is wired both as the custom kernel's input and to its field
                // given by fieldID, and both connections use the input allocation's type.
                val group = builder.create()
                /*******************将最终输出接入最终内存  */
                group.setOutput(customScript?.kernelID, outputAllocation)

                // Runs blur, then the custom kernel, writing into outputAllocation, which is then
                // copied back into outBitmap.
                group.execute()
                outputAllocation?.copyTo(outBitmap)
                return outBitmap
            }

        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            return null
        }
        return null
    }

    override fun onBackPressed() {
        // BackPressHelper gets the first chance to consume the press, and the default back
        // handling runs only when it returns false.
        if (BackPressHelper.handleBackPress(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(OCRBitmapCreatorActivity::class.java.name)

        // The window feature and fullscreen flags are set before super.onCreate and setContentView
        // so they apply to the first layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        com.blankj.utilcode.util.BarUtils.setStatusBarVisibility(this, false)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ocr_bitmap_creator)
        // On devices that cannot detect orientation the listener stays disabled and getOrientation
        // keeps returning orientation0.
        orientationListener = OrientationListener(this).apply {
            if (canDetectOrientation()) enable()
            else disable()
        }
        helper.setDemoMode(intent.getBooleanExtra(INTENT_KEY_IS_DEMO, false))
        helper.reattachFirstChild()
        initRenderScript()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        helper.recycleBitmap()
        orientationListener?.disable()
        // Allocations are destroyed before the scripts and the RenderScript context they were
        // created from.
        inputAllocation?.destroy()
        outputAllocation?.destroy()
        customScript?.destroy()
        blurScript?.destroy()
        renderScript?.destroy()
    }

    override fun initImmersionBar() {

    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // Passes the demo flag on to the started activity, defaulting to false when this activity
        // was launched without it.
        intent.putExtra(INTENT_KEY_IS_DEMO, getIntent().getBooleanExtra(INTENT_KEY_IS_DEMO, false))
        super.startActivityForResult(intent, requestCode, options)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, OCRBitmapCreatorActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OCRBitmapCreatorActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OCRBitmapCreatorActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OCRBitmapCreatorActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OCRBitmapCreatorActivity::class.java.name)
        super.onStop()
    }



    /**
     * Turns raw sensor degrees into one of four CameraOrientation values, caches the latest one
     * and posts it on EventBus.
     */
    class OrientationListener(context: Context) : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

        private val TAG = "OrientationListener"

        /**
         * Starts at orientation0 and changes only on known readings.
         */
        private var orientation = CameraOrientation.orientation0()

        fun getCurrentOrientation() = orientation

        //单位是度
        override fun onOrientationChanged(rotation: Int) {
            Log.d(TAG, rotation.toString())
            // ORIENTATION_UNKNOWN is reported when the device lies flat; returning keeps the last
            // cached orientation.
            if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) return
            // Each band is 90 degrees wide and centred on a right angle: 100 gives orientation90,
            // 200 gives orientation180, and 320 or 10 fall to the else branch as orientation0. An
            // event is posted on every reading, even when the orientation has not changed.
            when (rotation) {

                in 45..134 -> {
                    CameraOrientation.Companion.run {
                        orientation = orientation90()
                        EventBus.getDefault().post(CameraOrientation.OrientationEvent(orientation90()))
                    }
                }
                in 135..224 -> {
                    CameraOrientation.Companion.run {
                        orientation = orientation180()
                        EventBus.getDefault().post(CameraOrientation.OrientationEvent(orientation180()))
                    }

                }
                in 225..314 -> {
                    CameraOrientation.Companion.run {
                        orientation = orientation270()
                        EventBus.getDefault().post(CameraOrientation.OrientationEvent(orientation270()))
                    }
                }
                else -> {
                    CameraOrientation.Companion.run {
                        orientation = orientation0()
                        EventBus.getDefault().post(CameraOrientation.OrientationEvent(orientation0()))
                    }

                }
            }
        }
    }


}
