/*
 * Shows the captured page while text recognition runs, with a scanning animation drawn over a
 * filtered copy of it, and turns presenter callbacks into dialogs. When the view is created, the
 * preview bitmap is rotated to match pageMode and displayed. After the first layout it is cropped
 * by the image matrix offsets, filtered through the host activity and handed to the scanning view,
 * while the presenter saves the rotated preview in a coroutine. The presenter is built with this
 * fragment as its ScanningCallback, and each error dialog's type decides what onCancel and
 * onConfirm do. onDestroy clears the presenter's cached bitmap and stops the scanning view.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import app.ecc.edit.OcrPresenter
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment
import camera.CameraOrientation
import com.evdanix.cet.view.CetScanningView
import com.evdanix.cet.view.OCRAlertDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import scan.ScanningCallback
import kotlin.math.ceil

@NBSInstrumented
open class ScanningLoadingFragment : BaseCameraChildFragment(), OCRAlertDialog.OnActionCallback,
    ScanningCallback {
    /**
     * The view fields are assigned only in onCreateView and stay null before it runs, which is why
     * every use goes through a safe call.
     */
    var rootView: View? = null
        private set
    var originImageView: ImageView? = null
        private set
    var backButton: SimpleDraweeView? = null
        private set
    var scanningView: CetScanningView? = null
        private set
    private val tag: String = javaClass.simpleName
    /**
     * Built when the fragment is constructed, with this fragment passed to it as the callback it
     * reports to.
     */
    var presenter: OcrPresenter = OcrPresenter(this)
        private set
    /**
     * Cancels the animation and then releases the view; onCancel and onDestroy both end with this.
     */
    private fun stopScanning() {
        scanningView?.cancelAnimation()
        scanningView?.release()
    }

    override fun init() {

    }

    private fun onBackButtonClick(view: View) {
        showExitDialog()
    }

    private fun initView() {
        backButton?.setOnClickListener {
            onBackButtonClick(it)
        }
        // The rotation angle follows pageMode, and any other mode leaves the bitmap as captured;
        // the pivot falls back to 0f when the bitmap is null.
        var previewBitmap = getPreviewBitmap()
        if (pageMode == CameraOrientation.orientation90()) {
            previewBitmap = ImageUtils.rotate(
                previewBitmap,
                90,
                previewBitmap?.width?.toFloat() ?: 0f,
                previewBitmap?.height?.toFloat() ?: 0f
            )
        } else if (pageMode == CameraOrientation.orientation270()) {
            previewBitmap = ImageUtils.rotate(
                previewBitmap,
                270,
                previewBitmap?.width?.toFloat() ?: 0f,
                previewBitmap?.height?.toFloat() ?: 0f
            )
        } else if (pageMode == CameraOrientation.orientation180()) {
            previewBitmap = ImageUtils.rotate(
                previewBitmap,
                180,
                previewBitmap?.width?.toFloat() ?: 0f,
                previewBitmap?.height?.toFloat() ?: 0f
            )
        }
        originImageView?.setImageBitmap(previewBitmap)
        // The image matrix is only set once the ImageView has been laid out, so the crop has to
        // wait for the first global layout. Removing the listener first makes the crop run once.
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                val origin = (originImageView?.drawable as BitmapDrawable).bitmap
                val width = origin.width
                val height = origin.height
                val matrix = originImageView?.imageMatrix
                val values = FloatArray(9)
                matrix?.getValues(values)
                // ceil rounds the offsets up so no fractional margin is left; for example, with a
                // translation of 12.3 and a 1080x1920 bitmap, dx is 13 and the crop starts at x 13
                // with width 1054.
                val dx = ceil(values[Matrix.MTRANS_X]).toInt()
                val dy = ceil(values[Matrix.MTRANS_Y]).toInt()

                // crop away the margins left around the image by its matrix translation
                val bitmap = ImageUtils.clip(origin, dx, dy, width - dx * 2, height - dy * 2, false)
                applySobelFilter(bitmap)
                // Saves the rotated, uncropped preview rather than the cropped bitmap; the cropped
                // one is recycled inside applySobelFilter.
                GlobalScope.launch {
                    presenter.saveBitmap(previewBitmap)
                }
            }


        })

    }

    private fun showExitDialog() {
        val dialog = OCRAlertDialog.newInstanceByRes(
            OCRAlertDialog.typeOne,
            R.string.cet_hw_essay_scanning_exit_dialog_content,
            R.string.cet_hw_essay_scanning_exit_dialog_cancel,
            R.string.cet_hw_essay_scanning_exit_dialog_confirm
        )
        // The tag string is only the fragment manager tag; the callbacks tell dialogs apart by
        // type.
        dialog.show(childFragmentManager, "CANNING_BACK")
    }

    private fun startScanningAnimation() {
        scanningView?.startScan()
    }

    private fun pauseScanningAnimation() {
        scanningView?.cancelAnimation()
    }

    override fun applyOrientation(orientation: Int) {

    }

    /**
     * Returns true only when the fragment is attached and no OCRAlertDialog is among its child
     * fragments, so back is not claimed while a dialog is already up.
     */
    override fun interceptBackPressed(): Boolean {
        if (!isAdded) {
            return false
        }
        val dialogFragments = childFragmentManager.fragments
        for (dialogFragment in dialogFragments) {
            if (dialogFragment is OCRAlertDialog) {
                return false
            }
        }
        return true

    }

    override fun onBackPressed(): Boolean {
        showExitDialog()
        return true
    }

    override fun finish() {
        requireActivity().finish()
    }

    /**
     * All three dialog types reset and stop scanning on cancel; any other type also returns true
     * but does nothing.
     */
    override fun onCancel(type: Int): Boolean {
        if (type == OCRAlertDialog.typeOne || type == OCRAlertDialog.typeThree || type == OCRAlertDialog.typeTwo) {
            resetManager()
            stopScanning()
            return true
        }
        return true
    }

    override fun onConfirm(type: Int): Boolean {
        if (type == OCRAlertDialog.typeOne) {
            // typeOne is the exit dialog, so confirming it goes on with the recognition.
            presenter.startRecognition()
        } else if (type == OCRAlertDialog.typeTwo || type == OCRAlertDialog.typeThree) {
            // The two error dialogs retry only with a network connection; otherwise the toast is
            // shown and false is returned without starting recognition.
            if (!NetworkUtils.isConnected()) {
                showToastResource(R.string.cet_no_network_retry)
                return false
            }
            presenter.startRecognition()
        }
        return true
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so this must
     * not be called after detach.
     */
    override fun getContext(): Context {
        return requireActivity()
    }

    override fun showLoading() {
        // Posting runs startScan on the main thread, even if the callback arrives from another
        // thread.
        scanningView?.post {
            startScanningAnimation()
        }
    }

    override fun onDismissed(type: Int) {

    }

    override fun hideLoading() {
        // Posted for the same reason as showLoading; nothing happens if the view is already
        // gone.
        scanningView?.let {
            it.post {
                pauseScanningAnimation()
            }
        }
    }

    /**
     * A failure opens the network exception dialog, typeThree, while empty results and image
     * selection share the recognition dialog, typeTwo.
     */
    override fun showError() {
        showOCRStatus()
    }

    override fun showEmptyResult() {
        showRecognizeStatus()
    }

    override fun showSelectImage() {
        showRecognizeStatus()
    }

    // A result that arrives while the page is not shown waits for onResume (formatLastResult).
    override fun shouldAutoFormat(): Boolean = isResumed

    private fun showOCRStatus() {
        val dialog = OCRAlertDialog.newInstanceByRes(
            OCRAlertDialog.typeThree,
            R.string.cet_hw_essay_scanning_net_exception_content,
            R.string.cet_hw_essay_scanning_net_exception_cancel,
            R.string.cet_hw_essay_scanning_net_exception_confirm
        )
        dialog.show(childFragmentManager, "NET_EXCEPTION")
    }

    private fun showRecognizeStatus() {
        val dialog = OCRAlertDialog.newInstanceByRes(
            OCRAlertDialog.typeTwo,
            R.string.cet_hw_essay_scanning_ocr_exception_content,
            R.string.cet_hw_essay_scanning_ocr_exception_cancel,
            R.string.cet_hw_essay_scanning_ocr_exception_confirm
        )
        dialog.show(childFragmentManager, "OCR_EXCEPTION")
    }

    /**
     * Recycles the bitmap it is given, so callers must not use it afterwards. A null bitmap
     * returns at once without touching the scanning view.
     */
    fun applySobelFilter(orgBitmap: Bitmap?) {
        if (orgBitmap == null) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop no filtered bitmap is made, and the scanning view gets only the
            // dimensions with a null bitmap.
            scanningView?.updateBitmap(null, orgBitmap.width, orgBitmap.height)
        } else {
            // The two timestamps bracket the blurBitmap call so its duration can be read from the
            // log.
            Log.d(tag, "Sobel create start ${System.currentTimeMillis()}")
            // Assumes the hosting activity implements CameraOrientation; any other host throws a
            // ClassCastException here.
            val sobelBitmap = (activity as CameraOrientation).blurBitmap(orgBitmap)
            Log.d(tag, "Sobel create end ${System.currentTimeMillis()}")
            scanningView?.updateBitmap(sobelBitmap, orgBitmap.width, orgBitmap.height)
        }
        orgBitmap.recycle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The instrumentation begin and end calls bracket the real work, so the inflation and
        // lookups fall inside the measured span.
        NBSFragmentSession.fragmentOnCreateViewBegin(
            this.javaClass.name,
            "com.evdanix.cet.activity.hw_essay_correct.view.ScanningLoadingFragment",
            container
        )
        rootView = inflater.inflate(R.layout.fragment_scanning_loading, container, false)
        originImageView = rootView?.findViewById(R.id.iv_origin)
        scanningView = rootView?.findViewById(R.id.iv_sobel)
        backButton = rootView?.findViewById(R.id.iv_back)
        // initView needs rootView, originImageView, scanningView and backButton already looked up,
        // so it must stay after the findViewById calls.
        initView()
        val wrapView = rootView
        NBSFragmentSession.fragmentOnCreateViewEnd(
            this.javaClass.name,
            "com.evdanix.cet.activity.hw_essay_correct.view.ScanningLoadingFragment"
        )
        return wrapView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter's bitmap before stopping the scanning view; both run after
        // super.onDestroy.
        presenter.clearCachedBitmap()
        stopScanning()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            this.javaClass.name,
            "com.evdanix.cet.activity.hw_essay_correct.view.ScanningLoadingFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            this.javaClass.name,
            "com.evdanix.cet.activity.hw_essay_correct.view.ScanningLoadingFragment"
        )
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            this.javaClass.name,
            "com.evdanix.cet.activity.hw_essay_correct.view.ScanningLoadingFragment"
        )
        super.onResume()
        // Hands over a result that arrived while the page was not resumed.
        presenter.formatLastResult()
        NBSFragmentSession.fragmentSessionResumeEnd(
            this.javaClass.name,
            "com.evdanix.cet.activity.hw_essay_correct.view.ScanningLoadingFragment"
        )
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, isVisible())
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
