/*
 * Shows the parent's preview bitmap in a crop view under a freestyle white frame, lets the user
 * turn it a quarter turn at a time or crop it, and passes the cropped bitmap to dispatchResult.
 * onActivityCreated wires the buttons, moves the crop area below the status bar, sets up overlay
 * and image view, and only then loads the bitmap. Rotating resets the image matrix, re-applies the
 * crop settings, swaps the frame's aspect ratio and steps pageMode through four orientations.
 * applyOrientation only animates the crop button's icon.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.util.DensityUtils
import app.util.ToastUtils2
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.BarUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.yalantis.ucrop.callback.BitmapCropCallbackLiangChi
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.UCropView
import camera.CameraOrientation
import android.graphics.Matrix
import android.graphics.RectF
import kotlin.math.abs

/**
 * 作文批改拍照相关页-剪裁页
 */
@NBSInstrumented
class CropFragment : BaseCameraChildFragment() {

    /**
     * Null until setupCropView runs in onActivityCreated; replaced each time rotateBitmap calls
     * setupCropView again.
     */
    private var cropImageView: GestureCropImageView? = null
    private var overlayView: OverlayView? = null
    /**
     * Latest icon animation; each applyOrientation call replaces this reference with a new
     * animator.
     */
    private var rotationAnimator: ValueAnimator? = null

    /**
     * The clickable blocking view takes touches while cropping. On success the spinner stays up
     * and the bitmap goes to dispatchResult; on failure a toast appears and both views are
     * restored.
     */
    private fun cropImage() {
        view!!.findViewById<ProgressBar>(R.id.pb_crop).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.blocking_view).isClickable = true
        cropImageView?.crop(90, object : BitmapCropCallbackLiangChi {
            override fun onBitmapCropped(croppedBitmap: Bitmap, imageWidth: Int, imageHeight: Int, offsetX: Int, offsetY: Int) {
                dispatchResult(this@CropFragment, croppedBitmap)
            }

            override fun onCropFailure() {
                ToastUtils2.showResToast(context, R.string.cet_hw_essay_crop_failure)
                view!!.findViewById<ProgressBar>(R.id.pb_crop).visibility = View.GONE
                view!!.findViewById<View>(R.id.blocking_view).isClickable = false
            }
        })
    }

    /**
     * Caps the result at screen size and turns off rotate and scale gestures, so the image stays
     * at its fitted scale. It must run again after resetCropImageView, as rotateBitmap does.
     */
    private fun setupCropView() {
        cropImageView = view?.findViewById<UCropView>(R.id.u_crop_view)?.cropImageView
        cropImageView?.apply {
            setMaxResultImageSizeX(DensityUtils.getScreenWidth(this@CropFragment.context))
            setMaxResultImageSizeY(DensityUtils.getScreenHeight(this@CropFragment.context))
            isRotateEnabled = false
            isScaleEnabled = false
            setIsDoubleClickScaleEnabled(false)
        }
    }

    private fun rotateBitmap() {
        cropImageView?.viewBitmap?.let { viewBitmap ->
            view?.findViewById<UCropView>(R.id.u_crop_view)!!.resetCropImageView()
            setupCropView()
            // The frame takes the ratio of the turned bitmap: a 1200×900 bitmap becomes 900×1200,
            // so 900 / 1200 = 0.75.
            overlayView?.setTargetAspectRatio(viewBitmap.height * 1.0F / viewBitmap.width)
            // Turns a quarter turn counter-clockwise about the centre; the trailing true lets
            // ImageUtils recycle the old bitmap.
            val rotateBitmap = ImageUtils.rotate(viewBitmap, -90, viewBitmap.width / 2.0F, viewBitmap.height / 2.0F, true)
            cropImageView?.setImageBitmap(rotateBitmap)
            pageMode =
                with(CameraOrientation) {
                    val orientations = intArrayOf(
                        this.orientation0(),
                        this.orientation90(),
                        this.orientation180(),
                        this.orientation270()
                    )
                    // indexOf gives -1 for an unknown pageMode, so next is 0 and the first
                    // orientation is used; orientation270 at index 3 gives 4, which wraps to 0.
                    val next = orientations.indexOf(pageMode) + 1
                    orientations[if (next < 4) next else 0]
                }
        }
    }

    private fun setupClickListeners() {
        view!!.findViewById<ImageView>(R.id.iv_rotation).setOnClickListener {
            rotateBitmap()
        }

        view!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            resetManager()
        }

        view!!.findViewById<ImageView>(R.id.iv_crop).setOnClickListener {
            cropImage()
        }
    }

    /**
     * Turns the crop icon to match the device orientation; any value not listed counts as 0
     * degrees.
     */
    override fun applyOrientation(newOrientation: Int) {
        val degree = with(CameraOrientation) {
            when (newOrientation) {
                this.orientation90() -> -90.0F
                this.orientation270() -> 90.0F
                this.orientation180() -> 180.0F
                this.orientation0() -> 0.0F
                else -> 0.0F
            }
        }

        val cropIcon = view?.findViewById<ImageView>(R.id.iv_crop)
        val curDegree = cropIcon?.rotation ?: 0.0F
        rotationAnimator = ValueAnimator.ofFloat(curDegree, degree).apply {
            interpolator = AccelerateDecelerateInterpolator()
            // Three milliseconds per degree: 0 to -90 takes 270 ms, and -90 to 90 takes 540 ms.
            duration = (abs(degree - curDegree) * 3).toLong()
            addUpdateListener {
                view?.findViewById<ImageView>(R.id.iv_crop)?.rotation =
                    it.animatedValue as Float
            }
        }
        rotationAnimator?.start()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupClickListeners()
        val mLayoutParams = view!!.findViewById<FrameLayout>(R.id.u_crop_view_parent_layout).layoutParams as ViewGroup.MarginLayoutParams
        // The status bar height as top margin keeps the crop area from sitting under the status
        // bar.
        mLayoutParams.topMargin = BarUtils.getStatusBarHeight()
        overlayView = view!!.findViewById<UCropView>(R.id.u_crop_view).overlayView
        setupCropView()
        overlayView?.let {
            it.setFreestyleCropEnabled(true)
            it.setCropFrameColor(Color.WHITE)
            it.setCropGridColor(Color.WHITE)
        }
        cropImageView?.setImageBitmap(getPreviewBitmap())
    }

    override fun init() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.cet_fragment_img_crop, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

// The crop calls of the project's uCrop fork (served uCrop 2.2.0 has only the file-based
// cropAndSaveImage): cut what the overlay frame shows out of the view's bitmap.
private fun GestureCropImageView.crop(quality: Int, callback: BitmapCropCallbackLiangChi) {
    // Reports failure when there is no bitmap, the parent is not a UCropView, or the frame is
    // empty.
    val source = viewBitmap
    val frame = (parent as? UCropView)?.overlayView?.cropViewRect
    if (source == null || frame == null || frame.isEmpty) {
        callback.onCropFailure()
        return
    }
    // The frame is in view coordinates; the inverse image matrix maps it onto the bitmap.
    val inverse = Matrix()
    imageMatrix.invert(inverse)
    val area = RectF(frame)
    inverse.mapRect(area)
    // The clamps keep the rectangle inside the bitmap. A left of -5.3 becomes 0. On a bitmap 1000
    // wide, a left of 950 with width 120 is cut to width 50. The minimum of 1 avoids a zero-sized
    // request.
    val left = area.left.toInt().coerceIn(0, source.width - 1)
    val top = area.top.toInt().coerceIn(0, source.height - 1)
    val width = area.width().toInt().coerceIn(1, source.width - left)
    val height = area.height().toInt().coerceIn(1, source.height - top)
    try {
        val cropped = Bitmap.createBitmap(source, left, top, width, height)
        callback.onBitmapCropped(cropped, left, top, width, height)
    } catch (e: RuntimeException) {
        // createBitmap throws when the bounds still do not fit, and that is reported as a failed
        // crop.
        callback.onCropFailure()
    }
}

/**
 * Acts only on false; passing true leaves isScaleEnabled as it was.
 */
private fun GestureCropImageView.setIsDoubleClickScaleEnabled(enabled: Boolean) {
    // Double-tap zoom is a scale gesture: turning it off keeps the image at its fitted scale.
    if (!enabled) {
        isScaleEnabled = false
    }
}

private fun UCropView.resetCropImageView() {
    // Back to the identity matrix, so the next bitmap is fitted afresh.
    cropImageView.imageMatrix = Matrix()
}
