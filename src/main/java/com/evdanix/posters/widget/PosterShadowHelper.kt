/*
 * Draws a rounded rectangle with a drop shadow as a view background, filled either with one colour
 * or with a horizontal linear gradient. The setters store values and return the helper for
 * chaining, and into() installs it on a view. Each draw rebuilds the rectangle and then the paint,
 * in that order, because the gradient's span is read from the fresh rectangle. Bounds are inset by
 * the shadow radius and offsets so that the blurred, offset shadow stays inside the drawable.
 */
package com.evdanix.posters.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat

class PosterShadowHelper : Drawable() {
    /**
     * Rebuilt on every draw and read by initPaint for the gradient's start and end x, so draw must
     * assign it first.
     */
    private lateinit var mRectF: RectF
    //阴影的偏移值
    private var mOffsetX = 0
    private var mOffsetY = 0

    //阴影颜色
    @ColorInt
    private var mShadowColor = 0

    //阴影半径
    private var mShadowRadius = 0

    //圆角半径，间接影响阴影的效果
    private var mRadius = 0

    //背景色
    @ColorInt
    private var mColor: Int = 0

    //渐变背景色
    private var mGradientColorArray: IntArray? = null

    //渐变位置
    private var mGradientPositions: FloatArray? = null

    /**
     * When non-null it is used as the shader as is, in place of a gradient built from mRectF.
     */
    private var mLinearGradient: LinearGradient? = null

    //画笔
    private lateinit var mPaint: Paint
    /**
     * Example: bounds 0,0,100,100, radius 10, dx 4, dy 6 give the rect 6,4,86,84; the shadow
     * shifted by 4,6 sits at 10,10,90,90, and its 10px blur reaches exactly to the bounds.
     */
    override fun draw(canvas: Canvas) {
        val left = bounds.left + mShadowRadius
        val top = bounds.top + mShadowRadius
        val right = bounds.right - mShadowRadius - mOffsetX
        val bottom = bounds.bottom - mShadowRadius - mOffsetY
        mRectF = RectF((left - mOffsetX).toFloat(), (top - mOffsetY).toFloat(),
                right.toFloat(), bottom.toFloat())
        initPaint()
        //注意，这里应用画圆角的函数
        canvas.drawRoundRect(mRectF, mRadius.toFloat(), mRadius.toFloat(), mPaint)
    }

    /**
     * Makes a new Paint on each call, so every draw picks up the current setter values.
     */
    private fun initPaint() {
        mPaint = Paint()
        //        抗锯齿
        mPaint.isAntiAlias = true
        //        设置阴影
        mPaint.setShadowLayer(mShadowRadius.toFloat(), mOffsetX.toFloat(), mOffsetY.toFloat(), mShadowColor)
        // A gradient needs at least two colours; with fewer, the solid mColor is used.
        if (mGradientColorArray != null && mGradientColorArray!!.size > 1) {
            var hasValue = true
            // Positions count only when there is one per colour; otherwise null is passed and
            // LinearGradient spaces the colours evenly.
            if (mGradientPositions == null || mGradientPositions!!.isEmpty() || mGradientPositions!!.size != mGradientColorArray!!.size) {
                hasValue = false
            }
            mPaint.shader = mLinearGradient
                    ?: LinearGradient(mRectF.left, 0f, mRectF.right, 0f, mGradientColorArray!!, if (hasValue) mGradientPositions else null, Shader.TileMode.CLAMP)
        } else {
            mPaint.color = mColor
        }
    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        // Rounded corners and the shadow leave transparent pixels, so the drawable is never
        // opaque.
        return PixelFormat.TRANSLUCENT
    }

    fun into(view: View) {
        // Shadow layers on shapes are not drawn by hardware-accelerated canvases on older Android
        // releases, so the view is put on a software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        ViewCompat.setBackground(view, this)
    }

    /**
     * 设置控件背景色
     *
     * @param color
     * @return
     */
    fun setBackgroundColor(@ColorInt color: Int): PosterShadowHelper {
        // Like the other setters, this only stores the value; it takes effect on the next draw.
        mColor = color
        return this
    }

    /**
     * 设置圆角半径
     *
     * @param radius
     * @return
     */
    fun setRadius(radius: Int): PosterShadowHelper {
        mRadius = radius
        return this
    }

    /**
     * 设置阴影颜色
     *
     * @param shadowColor
     * @return
     */
    fun setShadowColor(@ColorInt shadowColor: Int): PosterShadowHelper {
        mShadowColor = shadowColor
        return this
    }

    /**
     * 设置水平偏移
     *
     * @param mDx
     * @return
     */
    fun setShadowDx(mDx: Int): PosterShadowHelper {
        mOffsetX = mDx
        return this
    }

    /**
     * 设置垂直偏移
     *
     * @param mDy
     * @return
     */
    fun setShadowDy(mDy: Int): PosterShadowHelper {
        mOffsetY = mDy
        return this
    }

    /**
     * 设置阴影半径
     *
     * @param mShadowRadius
     * @return
     */
    fun setShadowRadius(mShadowRadius: Int): PosterShadowHelper {
        this.mShadowRadius = mShadowRadius
        return this
    }
}
