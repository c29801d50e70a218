/*
 * Draws a scan-line highlight over the image this view shows: a linear gradient band is rebuilt on
 * each animation frame and painted with SRC_IN, so it only colors pixels the image has already
 * drawn. startScan drives a ValueAnimator from 0 to 1.05. Each update stores the progress, calls
 * updateShader, which reads the image matrix to place the gradient and retunes the duration, and
 * then invalidates so onDraw composites the band. Each repeat flips the sweep direction, and
 * cancelAnimation resets the count and the direction. updateBitmap prepares the bitmap that is set
 * on the view when an animation starts.
 */
package com.evdanix.cet.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ConvertUtils
import com.evdanix.cet.R
import com.evdanix.cet.util.SobelPic
import kotlinx.coroutines.Job

class CetScanningView : AppCompatImageView {
    companion object {
        //向下的动画
        private val DIRECTION_DOWN = 0x01
        //向上的动画
        private val DIRECTION_UP = 0x02
        //向右的动画
        private val DIRECTION_LEFT_TO_RIGHT = 0x03
        //向左的动画
        private val DIRECTION_RIGHT_TO_LEFT = 0x04
    }

    /**
     * View size, set in onSizeChanged and zero until the first layout.
     */
    var mWidth: Int = 0
    var mHeight: Int = 0

    /**
     * mDstPaint only serves as the layer paint, while mSrcPaint carries the gradient shader.
     */
    val mDstPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val mSrcPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //精髓 用于将 mSrcPaint 的canvas 混入 画布
    val mMode = PorterDuff.Mode.SRC_IN

    /**
     * Used only as the first pass's duration, because getLinearXY replaces it on the first frame.
     */
    var mDefaultDuration: Long = 3000
    var mDirection: Int = DIRECTION_DOWN
    var mStartDirection: Int = DIRECTION_DOWN

    var mSweepStartColor = Color.parseColor("#FF89FFFF")
    var mSweepEndColor = Color.parseColor("#0000EAFF")
    /**
     * Alpha byte given to the start color; the end color keeps an alpha of zero, so the band fades
     * out to nothing.
     */
    var mAlpha: Int = 0xe6000000.toInt()
    var mAnimRatio = 4f
    /**
     * Animated value in [0, 1.05] that getStopPositions maps to gradient stops.
     */
    var mAnimProgress: Float = 0f
    var mValueAnimation: ValueAnimator? = null
    var mBitmap: Bitmap? = null
    var mBitmapSobelDrawJob: Job? = null
    /**
     * Counted in onAnimationRepeat; applyRepeatCount uses it to end the loop.
     */
    var mAnimRepeatCount = 0
    var mRect: Rect? = null

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        // A software layer gives the view its own offscreen buffer, so the SRC_IN rect blends with
        // the pixels super.onDraw just drew rather than with the window.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mDstPaint)//关闭硬件加速
        mDstPaint.color = Color.WHITE
        mSrcPaint.color = Color.WHITE
        mDstPaint.isAntiAlias = true
        mSrcPaint.isAntiAlias = true
        mSrcPaint.xfermode = PorterDuffXfermode(mMode)
        // Keeps the RGB bits of the color resource and replaces its alpha byte with that of
        // mAlpha.
        mSweepStartColor = (context.resources?.getColor(R.color.cet_ocr_sweep_start_color) ?: mSweepStartColor) and 0x00ffffff or mAlpha
        mSweepEndColor = (context.resources?.getColor(R.color.cet_ocr_sweep_end_color)
                ?: mSweepEndColor) and 0x00ffffff
    }

    /**
     * Skipped while either side is zero, so no rect is drawn before layout.
     */
    private fun updateRect() {
        if (mWidth != 0 && mHeight != 0) {
            mRect = Rect(0, 0, mWidth, mHeight)
        }
    }

    private fun getLinearXY(): FloatArray {
        val matrix = imageMatrix
        val dst = floatArrayOf(0F, 0F)
        val values = FloatArray(9)
        matrix?.getValues(values)
        // Indices 2 and 5 of the matrix hold its x and y translation, which is the offset of the
        // drawn image inside the view, rounded up to whole pixels.
        dst[0] = Math.ceil(values[2].toDouble()).toFloat()
        dst[1] = Math.ceil(values[5].toDouble()).toFloat()
        // The duration is 4 ms per dp of image height plus 800, capped at 1.5 ms per view pixel;
        // for example, a 1000 px view with a 100 px offset at density 2 gives 400 dp, which is
        // 2400 ms, capped to 1500 ms.
        val scale = ConvertUtils.px2dp(mHeight - 2 * dst[1])
        val currentDura = mValueAnimation?.duration
        val dura = (scale * mAnimRatio + 800).toLong().let {
            if (it > (1.5 * mHeight)) {
                (mHeight * 1.5)
            } else it
        }.toLong()
        // Set only on change, since this runs on every frame.
        if (currentDura == null || dura != currentDura) {
            mValueAnimation?.duration = dura
        }
        // Vertical sweeps span only the image's drawn height, while horizontal ones span the full
        // view width.
        return when (mDirection) {
            DIRECTION_UP -> floatArrayOf(mWidth / 2F, mHeight - dst[1], mWidth / 2F, dst[1])
            DIRECTION_LEFT_TO_RIGHT -> floatArrayOf(0F, mHeight / 2F, mWidth.toFloat(), mHeight / 2F)
            DIRECTION_RIGHT_TO_LEFT -> floatArrayOf(mWidth.toFloat(), mHeight / 2F, 0F, mHeight / 2F)
            else -> floatArrayOf(mWidth / 2F, dst[1], mWidth / 2F, mHeight - dst[1])
        }
    }

    private fun clamp(x: Float, min: Float = 0f, max: Float = 1f): Float {
        return when {
            x < min -> min
            x > max -> max
            else -> x
        }
    }

    /**
     * The trailing stop stays at 0 until progress reaches 0.8, then it reaches 1 at progress 1.0.
     */
    private fun sweepStopStart(progress: Float): Float {
        return clamp(5 * progress - 4)
    }

    /**
     * The front stop reaches 1 at progress 0.8; for example, progress 0.5 gives stops 0, 0.625,
     * 0.625, 0.625 and progress 0.9 gives 0.5, 1, 1, 1.
     */
    private fun sweepStopMiddle(progress: Float): Float {
        return clamp(1.25f * progress)
    }

    private fun sweepStopEnd(progress: Float): Float {
        return clamp(1.25f * progress)
    }

    private fun getStopPositions(progress: Float): FloatArray {
        return floatArrayOf(sweepStopStart(progress), sweepStopMiddle(progress), sweepStopEnd(progress),
                sweepStopEnd(progress))
    }

    private fun updateShader() {
        val xy = getLinearXY()
        // Colors run transparent, bright, bright, transparent, and the last two stops are equal,
        // so the band has a sharp front and a fade behind it; CLAMP fills the rest with the
        // transparent end color.
        val shader = LinearGradient(xy[0], xy[1], xy[2], xy[3],
                intArrayOf(mSweepEndColor, mSweepStartColor,
                        mSweepStartColor, mSweepEndColor), getStopPositions(mAnimProgress),
                Shader.TileMode.CLAMP)
        mSrcPaint.shader = shader
    }

    fun recycleBitmap() {
        mBitmap?.recycle()
        mBitmap = null
    }

    /**
     * Leaves mDirection and mAnimRepeatCount as they are, unlike cancelAnimation.
     */
    fun release() {
        setImageDrawable(null)
        mValueAnimation?.end()
        mValueAnimation = null
    }


    override fun onDraw(canvas: Canvas?) {
        if (drawable is BitmapDrawable) {
            // Drawing a recycled bitmap throws, so the whole frame, band included, is skipped.
            if ((drawable as BitmapDrawable).bitmap.isRecycled) return
        }
        super.onDraw(canvas)
        mRect?.let {
            canvas?.drawRect(it, mSrcPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        updateRect()

    }

    /**
     * The old bitmap is recycled before the new one is stored, and a null bitmap is replaced by
     * SobelPic's grid bitmap built from the two arguments. The new bitmap is only set on the view
     * at the next animation start.
     */
    fun updateBitmap(bitmap: Bitmap?, alphaPercnet: Int, bitmapBlurLimit: Int) {

        if (this.mBitmap != null) {
            this.mBitmap!!.recycle()
            mBitmapSobelDrawJob?.cancel()
            this.mBitmap = null
        }
        if (bitmap == null) {
            this.mBitmap = SobelPic.getInstance().createGridBitmap(alphaPercnet, bitmapBlurLimit)
            return
        }
        this.mBitmap = bitmap
    }

    /**
     * Setting the limit to the number of passes already repeated makes the animator end after the
     * current pass instead of looping.
     */
    fun applyRepeatCount() {
        mValueAnimation?.repeatCount = mAnimRepeatCount
    }

    fun startScan() {
        // A running scan is kept and only switched back to looping forever, which undoes
        // applyRepeatCount.
        if (mValueAnimation != null && mValueAnimation!!.isRunning) {
            mValueAnimation?.repeatCount = ValueAnimator.INFINITE
            return
        }
        cancelAnimation()
        // Running past 1 holds all stops at 1 for the last part of each pass, so the band is gone
        // before the next pass starts.
        mValueAnimation = ValueAnimator.ofFloat(0f, 1.05f)
        mValueAnimation?.duration = mDefaultDuration
        mValueAnimation?.startDelay = 100
        //刷新动画
        mValueAnimation?.addUpdateListener {
            mAnimProgress = (it.animatedValue as Float)
            updateShader()
            invalidate()
        }
        val listener = object : Animator.AnimatorListener {
            // Each repeat reverses the sweep, so the band goes back and forth.
            override fun onAnimationRepeat(animation: Animator?) {
                mAnimRepeatCount++
                when (mDirection) {
                    DIRECTION_DOWN -> mDirection = DIRECTION_UP
                    DIRECTION_UP -> mDirection = DIRECTION_DOWN
                    DIRECTION_LEFT_TO_RIGHT -> mDirection = DIRECTION_RIGHT_TO_LEFT
                    DIRECTION_RIGHT_TO_LEFT -> mDirection = DIRECTION_LEFT_TO_RIGHT
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            // Only a live bitmap is set; a recycled one would make onDraw skip drawing.
            override fun onAnimationStart(animation: Animator?) {
                if (mBitmap != null && mBitmap?.isRecycled == false) {
                    setImageBitmap(mBitmap)
                }
            }
        }
        mValueAnimation?.addListener(listener)
        mValueAnimation?.repeatCount = ValueAnimator.INFINITE
        mValueAnimation?.repeatMode = ValueAnimator.RESTART
        mValueAnimation?.interpolator = AccelerateDecelerateInterpolator()
        mValueAnimation?.start()
    }

    fun cancelAnimation() {
        mValueAnimation?.let {
            // end() first pushes the final value through the update listener, which leaves the
            // shader in its cleared state before the listeners are removed.
            it.end()
            it.removeAllUpdateListeners()
            it.cancel()
            mValueAnimation = null
            mAnimRepeatCount = 0
            mDirection = mStartDirection
        }
    }
}
