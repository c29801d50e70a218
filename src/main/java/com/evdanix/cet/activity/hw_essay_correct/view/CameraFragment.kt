/*
 * Provides a camera screen that turns either a photo taken with a CameraView or an image picked
 * from the gallery into a Bitmap passed to dispatchResult. onCreateView binds the layout's views,
 * initView sets up the camera and the click and flash listeners, and checkCameraPermission then
 * either finishes the activity or runs the one-time white-balance step. A snapshot goes through
 * takePicture, onPictureTaken, toBitmap and onBitmapReady. A gallery pick goes through the
 * file-permission callback, an ACTION_PICK intent, onActivityResult and handleGalleryResult.
 * applyOrientation turns all control icons together through one shared animator.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import camera.CameraHelper
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment
import com.evdanix.cet.application.PermissionHelper
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Grid
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.SizeSelectors
import com.tencent.mars.xlog.Log
import app.helper.ImageSizeHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import camera.CameraOrientation
import java.io.IOException
import kotlin.math.abs
import kotlin.math.ceil

/**
 * Acts as the BitmapCallback for captured pictures, so onBitmapReady is where camera results leave
 * the fragment.
 */
@NBSInstrumented
class CameraFragment : BaseCameraChildFragment(), BitmapCallback {

    companion object {
        /**
         * Matched in onActivityResult to route the gallery pick to handleGalleryResult.
         */
        const val REQUEST_CODE_GALLERY = 10002
        /**
         * Animation milliseconds per degree of icon rotation: a 90-degree turn lasts 270 ms.
         */
        const val ANIMATION_DELAY = 3
    }

    private var rootView: View? = null
    private var cameraView: CameraView? = null
    private var snapshotView: ImageView? = null
    private var flashCheckBox: CheckBox? = null
    private var galleryView: ImageView? = null
    private var closeView: ImageView? = null
    private var tipView: TextView? = null
    /**
     * Kept so a new orientation can cancel the animation still running before starting the next
     * one.
     */
    private var rotationAnimator: ValueAnimator? = null

    /**
     * Blocks repeated taps on snapshot and gallery for the given time; the re-enable runs on the
     * main dispatcher because it touches views.
     */
    private fun disableButtonsTemporarily(millis: Long) {
        snapshotView?.isEnabled = false
        galleryView?.isEnabled = false
        GlobalScope.launch(Dispatchers.Main) {
            delay(millis)
            snapshotView?.isEnabled = true
            galleryView?.isEnabled = true
        }
    }

    // Runs once: opens the back camera and removes its "auto-whitebalance-lock" parameter
    private fun requestWhiteBalanceLock() {
        // markChecked is called before any camera work, so even a failed attempt is not repeated.
        if (!CameraHelper.isChecked()) {
            CameraHelper.markChecked()
            var camera: Camera? = null
            try {
                val cameraInfo = Camera.CameraInfo()
                val numberOfCameras = Camera.getNumberOfCameras()
                if (numberOfCameras > 0) {
                    for (i in 0 until numberOfCameras) {
                        Camera.getCameraInfo(i, cameraInfo)
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            // Only the first back-facing camera found is opened; the loop breaks
                            // right after it.
                            camera = Camera.open(i)
                            val param = camera.parameters
                            CameraParameterRemoveHook.removeCameraParameter(param, "auto-whitebalance-lock")
                            camera.parameters = param
                            camera.parameters
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from opening or configuring the camera is recorded through
                // markFailed; the finally block still runs.
                CameraHelper.markFailed()
            } finally {
                // camera stays null when no back-facing camera exists, so both calls are skipped.
                camera?.unlock()
                camera?.release()
            }
        }
    }

    private fun checkCameraPermission() {
        // No permission request is made here: without camera permission the screen shows an error
        // and closes.
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            showToastResource(R.string.cet_hw_essay_camera_error)
            activity?.finish()
        } else {
            requestWhiteBalanceLock()
        }
    }

    private fun initView() {
        snapshotView?.isEnabled = true
        galleryView?.isEnabled = true

        cameraView?.addCameraListener(object : CameraListener() {

            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)

                // The exception's reason fills the format argument of the error string.
                val message = getString(R.string.cet_hw_essay_camera_error, exception.reason)
                showToast4(message)
                Log.d("CameraFragment", message)
                activity?.finish()
            }

            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)

                // Records the orientation at capture time before conversion; onBitmapReady later
                // reads pageMode to decide on a 180-degree turn.
                setPageOrientation(currentOrientation())

                // Decodes at the full picture size and hands the bitmap to this fragment's
                // onBitmapReady.
                result.toBitmap(
                    result.size.width,
                    result.size.height,
                    this@CameraFragment
                )
            }
        })
        closeView?.setOnClickListener(::onCloseClick)

        // The camera view ignores device rotation; the controls are turned by applyOrientation
        // instead.
        cameraView?.setUseDeviceOrientation(false)
        // Binds camera open and close to the fragment's view lifecycle.
        cameraView?.setLifecycleOwner(viewLifecycleOwner)
        val screenSize = AspectRatio.of(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
        val width = SizeSelectors.minWidth(ScreenUtils.getScreenWidth())
        val height = SizeSelectors.minHeight(ScreenUtils.getScreenHeight())
        val sizeSelector = SizeSelectors.and(width, height)
        val aspectRatio = SizeSelectors.aspectRatio(screenSize, 0.0F)
        val minSize = SizeSelectors.biggest()
        // or tries the selectors in this order and takes the first one that yields any size: the
        // biggest size, then sizes at least the screen's width and height, then sizes exactly
        // matching the screen aspect ratio (tolerance 0).
        val size = SizeSelectors.or(
            minSize,
            sizeSelector,
            aspectRatio
        )
        // The same selector drives both the saved picture and the preview stream.
        cameraView?.setPictureSize(size)
        cameraView?.setPreviewStreamSize(size)
        cameraView?.setGridColor(Color.WHITE)
        cameraView?.setGrid(Grid.DRAW_3X3)
        // A tap on the preview triggers autofocus.
        cameraView?.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)

        // Snapshot, gallery and flashlight controls
        snapshotView?.setOnClickListener(::onSnapshotClick)

        galleryView?.setOnClickListener(::onGalleryClick)

        // The initial state is set before the listener is attached, so it does not call
        // onFlashToggled.
        flashCheckBox?.isChecked = cameraView?.flash == Flash.TORCH
        flashCheckBox?.setOnCheckedChangeListener(::onFlashToggled)
    }

    private fun openGalleryPicker() {
        // The result comes back in onActivityResult with REQUEST_CODE_GALLERY.
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, REQUEST_CODE_GALLERY)
    }

    private fun onCloseClick(view: View) {
        activity?.finish()
    }

    private fun onSnapshotClick(view: View) {
        disableButtonsTemporarily(1000L)
        cameraView?.takePicture()
    }

    private fun onGalleryClick(view: View) {
        disableButtonsTemporarily(1000L)
        // The picker opens only if the permission callback reports success; the buttons come back
        // after one second either way.
        PermissionHelper.requestFilePermission(::onFilePermissionResult)
    }

    private fun onFilePermissionResult(isSuccess: Boolean) {
        if (isSuccess) {
            openGalleryPicker()
        }
    }

    private fun onFlashToggled(buttonView: CompoundButton, isChecked: Boolean) {
        // Toggle flashlight
        if (isChecked) {
            // TORCH keeps the light on continuously rather than firing only at capture.
            cameraView?.flash = Flash.TORCH
        } else {
            cameraView?.flash = Flash.OFF
        }
    }

    private fun handleGalleryResult(uri: Uri?) {
        // A null uri yields no result and no message.
        if (uri == null) {
            return
        }
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        // Reads the DATA column to turn the content uri into a file path for decoding and EXIF.
        val cursor = requireActivity().managedQuery(uri, proj, null, null, null)
        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        // A missing path ends the pick silently.
        val path = cursor.getString(columnIndex) ?: return
        val degree = readExifRotation(path)

        // Bounds-only decoding fills outWidth and outHeight without loading pixels.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        NBSBitmapFactoryInstrumentation.decodeFile(path, options)

        // An image under 50 pixels on either side is rejected with a toast.
        if (options.outWidth < 50 || options.outHeight < 50) {
            showToastResource(R.string.cet_hw_essay_select_smaller)
            return
        }


        // computeScaledSize gives the target dimensions; only size[0], the width, sets the sample
        // size.
        val size = ImageSizeHelper.INSTANCE.computeScaledSize(options.outWidth, options.outHeight)

        // Sample size is the rounded-up width ratio: a 4000-pixel-wide image with a target width
        // of 1080 gives ceil(3.70) = 4.
        options.inSampleSize = ceil(options.outWidth.toDouble() / size[0].toDouble()).toInt()
        options.inJustDecodeBounds = false
        val scaledBitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, options)
        val correctedBitmap = if (degree != 0) {
            // Rotates around the centre by the EXIF angle; the final true recycles scaledBitmap,
            // so only correctedBitmap may be used afterwards.
            ImageUtils.rotate(
                scaledBitmap,
                degree,
                scaledBitmap.width / 2F,
                scaledBitmap.height / 2F,
                true
            )
        } else {
            scaledBitmap
        }

        // Gallery images are upright after EXIF correction, so the page is set to orientation 0.
        setPageOrientation(CameraOrientation.orientation0())

        dispatchResult(this, correctedBitmap)
    }

    /**
     * Returns 0, 90, 180 or 270. A missing tag, any other EXIF value such as a flip, or an
     * IOException gives 0.
     */
    fun readExifRotation(path: String?): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(path!!)
            val orientation =
                exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return degree
    }

    /**
     * Returning true marks the back press as handled after the activity is asked to finish.
     */
    override fun interceptBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    override fun applyOrientation(orientation: Int) {
        // Landscape-left (90) maps to -90 degrees and landscape-right (270) to 90; every other orientation
        // resets to 0.
        val degree = when {
            orientation == CameraOrientation.orientation90() -> -90F
            orientation == CameraOrientation.orientation270() -> 90F
            else -> 0F
        }

        // Starts from the icon's present angle, so an interrupted turn continues from where it
        // stopped.
        val currentRotation = snapshotView?.rotation ?: 0F
        rotationAnimator?.cancel()
        rotationAnimator = ValueAnimator.ofFloat(currentRotation, degree)
        rotationAnimator?.interpolator = AccelerateDecelerateInterpolator()
        // The duration scales with the angle left to turn: 0 to -90 takes 270 ms, -90 to 90 takes
        // 540 ms, and a turn to the same angle takes 0 ms.
        rotationAnimator?.duration =
            (abs(degree - currentRotation) * ANIMATION_DELAY).toLong()
        rotationAnimator?.addUpdateListener(::updateIconRotation)
        rotationAnimator?.start()
    }

    /**
     * All five controls get the same angle on each frame, so they turn as one group.
     */
    private fun updateIconRotation(animator: ValueAnimator) {
        snapshotView?.rotation = animator.animatedValue as Float
        galleryView?.rotation = animator.animatedValue as Float

        closeView?.rotation = animator.animatedValue as Float
        flashCheckBox?.rotation = animator.animatedValue as Float
        tipView?.rotation = animator.animatedValue as Float
    }

    override fun onBitmapReady(bitmap: Bitmap?) {
        // Only pageMode orientation180 gets a 180-degree turn, pivoting on the bottom-right corner
        // (0 for a null bitmap), and the source is recycled. Every other mode passes the bitmap
        // through unchanged.
        if (pageMode == CameraOrientation.orientation180()) {
            dispatchResult(
                this,
                ImageUtils.rotate(
                    bitmap,
                    180,
                    bitmap?.width?.toFloat() ?: 0F,
                    bitmap?.height?.toFloat() ?: 0F,
                    true
                )
            )
        } else {
            dispatchResult(this, bitmap)
        }
    }

    /**
     * These getters return null until onCreateView has bound the views.
     */
    fun getCameraView(): CameraView? {
        return cameraView
    }

    fun getCloseView(): ImageView? {
        return closeView
    }

    fun getFlashCheckBox(): CheckBox? {
        return flashCheckBox
    }

    fun getGalleryView(): ImageView? {
        return galleryView
    }

    fun getSnapshotView(): ImageView? {
        return snapshotView
    }

    fun getTipView(): TextView? {
        return tipView
    }


    // Overrides
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; a pick without data gives a null uri, which
        // handleGalleryResult ignores.
        if (requestCode == REQUEST_CODE_GALLERY) {
            handleGalleryResult(data?.data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The NBSFragmentSession begin and end calls bracket view creation, so the inflate and
        // setup work falls between them.
        NBSFragmentSession.fragmentOnCreateViewBegin(
            CameraFragment::class.java.name,
            "com.evdanix.cet.activity.hw_essay_correct.view.CameraFragment",
            container
        )
        rootView = inflater.inflate(R.layout.fragment_ocr_camera, container, false)
        cameraView = rootView?.findViewById(R.id.cv_camera)
        snapshotView = rootView?.findViewById(R.id.iv_snapshot)
        galleryView = rootView?.findViewById(R.id.iv_gallery)
        closeView = rootView?.findViewById(com.evdanix.arch.R.id.iv_close)
        flashCheckBox = rootView?.findViewById(R.id.cb_flashlight)
        tipView = rootView?.findViewById(R.id.tv_tip)
        // initView runs before the permission check, so listeners are attached even when the
        // activity is about to finish.
        initView()
        checkCameraPermission()
        NBSFragmentSession.fragmentOnCreateViewEnd(
            CameraFragment::class.java.name,
            "com.evdanix.cet.activity.hw_essay_correct.view.CameraFragment"
        )
        return rootView
    }

    /**
     * No setup is done here; all initialisation happens in onCreateView.
     */
    override fun init() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and the end marker comes after it, so the base
        // class's work is counted.
        NBSTraceEngine.startTracingInFragment(CameraFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(CameraFragment::class.java.name)
    }

    override fun onPause() {
        // The pause call passes isVisible alongside the class name before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(CameraFragment::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        // Resume is bracketed by begin and end calls around super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(
            CameraFragment::class.java.name,
            "com.evdanix.cet.activity.hw_essay_correct.view.CameraFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            CameraFragment::class.java.name,
            "com.evdanix.cet.activity.hw_essay_correct.view.CameraFragment"
        )
    }

    override fun onStart() {
        // Start is bracketed the same way around super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            CameraFragment::class.java.name,
            "com.evdanix.cet.activity.hw_essay_correct.view.CameraFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            CameraFragment::class.java.name,
            "com.evdanix.cet.activity.hw_essay_correct.view.CameraFragment"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The visibility hint is reported before it is passed to the base fragment.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CameraFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

}
