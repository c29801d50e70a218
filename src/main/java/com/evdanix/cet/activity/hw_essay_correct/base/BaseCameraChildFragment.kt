/*
 * Abstract base for camera child fragments that read orientation, capture mode and preview bitmap
 * from the host activity when it implements CameraOrientation, and fall back to defaults or null
 * otherwise. It remembers the last applied orientation and calls the subclass's applyOrientation
 * only when that value changes, checking once on onStart and again on each EventBus
 * OrientationEvent. EventBus registration lasts from onStart to onStop. Results and restarts go to
 * the CameraChildHost given in attach. Back presses go first to interceptBackPressed, then to
 * BackPressHelper for either the subclass's ViewPager or the fragment itself.
 */
package com.evdanix.cet.activity.hw_essay_correct.base

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import backpress.BackPressHelper
import backpress.IBackPressHandler
import camera.CameraChild
import camera.CameraChildHost
import camera.CameraOrientation
import com.evdanix.cet.fragment.BaseFragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 相机-子fragment
 */
@NBSInstrumented
abstract class BaseCameraChildFragment:BaseFragment(), CameraChild, IBackPressHandler {

    /**
     * Set only in attach; until then dispatchResult and resetManager do nothing.
     */
    private var manager: CameraChildHost? = null
    /**
     * Holds the last orientation handed to applyOrientation, or the default before any call, so
     * repeated reports of the same value are skipped.
     */
    private var orientation: Int = CameraOrientation.getDefaultValue()

    fun currentOrientation(): Int {
        val host = activity
        // If the host activity does not implement CameraOrientation, the default orientation is
        // returned.
        return if (host is CameraOrientation) {
            host.getOrientation()
        } else {
            CameraOrientation.getDefaultValue()
        }
    }

    fun getPreviewBitmap(): Bitmap? {
        val host = activity
        if (host is CameraOrientation) {
            return host.getCurrentBitmap()
        }
        return null
    }

    /**
     * Reads the host's capture mode, but the setter calls setDisplayMode through
     * setPageOrientation, so a written value is read back only if the host links the two.
     */
    var pageMode: Int
        get() {
            val host = activity
            return if (host is CameraOrientation) {
                host.getCaptureMode()
            } else {
                // When the host is not a CameraOrientation, the fallback value comes from
                // getDefaultValue(), not from any page-mode default.
                CameraOrientation.getDefaultValue()
            }
        }
        set(value) = setPageOrientation(value)

    fun setPageOrientation(orientation: Int) {
        val host = activity
        if (host is CameraOrientation) {
            // When the activity is not a CameraOrientation, the call is silently dropped.
            host.setDisplayMode(orientation)
        }
    }

    fun dispatchResult(tis: CameraChild, bitmap: Bitmap?) {
        // This does nothing until attach has been called, because manager starts as null.
        manager?.onChildFinished(tis, bitmap)
    }

    open fun getViewPager(): ViewPager? {
        return null
    }

    /**
     * 是否拦截回退键
     */
    open fun interceptBackPressed(): Boolean {
        return false
    }

    /**
     * 设置方向
     */
    abstract fun applyOrientation(orientation: Int)

    /**
     * Only the host is kept; the bitmap argument is ignored, and a later attach replaces the
     * previous host.
     */
    override fun attach(host: CameraChildHost, bitmap: Bitmap?) {
        this.manager = host
    }

    override fun onRestart() {

    }

    override fun onBackPressed(): Boolean {
        // Interception by the subclass consumes the key. Otherwise a subclass that returns a
        // ViewPager hands the press to that pager's handling, and any other fragment uses the
        // fragment handling.
        return if (interceptBackPressed()) {
            true
        } else {
            if (getViewPager() == null) {
                BackPressHelper.handleFragment(this)
            } else {
                BackPressHelper.handleViewPager(getViewPager())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            javaClass.name,
            "com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment",
            container
        )
        val view = super.onCreateView(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            javaClass.name,
            "com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment"
        )
        return view
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            javaClass.name,
            "com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment"
        )
        super.onStart()
        // Paired with unregister in onStop, so orientation events arrive only while the fragment
        // is started; EventBus throws if a subscriber registers twice without unregistering.
        EventBus.getDefault().register(this)
        // Picks up changes missed while stopped: if the field holds A and the host now reports B,
        // the field becomes B and applyOrientation(B) runs once; if the host still reports A,
        // nothing happens.
        if (currentOrientation() != orientation) {
            orientation = currentOrientation()
            applyOrientation(orientation)
        }
        NBSFragmentSession.fragmentStartEnd(
            javaClass.name,
            "com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment"
        )
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            javaClass.name,
            "com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            javaClass.name,
            "com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment"
        )
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // do nothing
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrientationChangedEvent(orientationChangeEvent: CameraOrientation.OrientationEvent) {
        // Delivered on the main thread; an event carrying the current value is ignored, so
        // subclasses see each distinct orientation only once.
        if (orientation != orientationChangeEvent.orientation) {
            orientation = orientationChangeEvent.orientation
            applyOrientation(orientation)
        }
    }

    fun resetManager() {
        // Asks the attached host to restart; does nothing before attach.
        manager?.restart()
    }
}
