/*
 * Draws a circular progress ring: a grey full-circle track, a sweep-gradient arc for the current
 * progress clockwise from the top, and a small dot at the arc's end. Styled attributes or default
 * values set the paints once at construction. setProgress converts progress into a sweep angle and
 * either redraws at once or animates from the previous angle. Size and layout callbacks rebuild
 * the gradient shader and the arc rectangle, and onDraw draws nothing until that rectangle exists.
 */
package com.evdanix.cet.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.evdanix.cet.R
import kotlin.math.cos
import kotlin.math.sin

class CetCircleProgressView @JvmOverloads constructor(private val context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var viewWidth = 0
    private var viewHeight = 0


    private val progressPaint = Paint()
    private val backgroundPaint = Paint()
    private val dotPaint = Paint()//小原点画笔

    private var colors = intArrayOf()
    private var sweepShader: SweepGradient? = null
    private var backgroundColor = Color.rgb(240, 240, 240)
    private var dotColor = Color.rgb(255, 255, 255)

    //画笔粗细
    private var strokeWidth = 18.0f


    //最大进度
    private var maxProgress = 100.0f
    //当前进度
    private var progress = 0.0f
    //当前进度对应的度数
    private var sweepAngle = 0.0f

    private var arcBounds: RectF? = null

    private var animator: ValueAnimator? = null

    //小原点半径
    private var dotRadius = 3.0f

    //动画时长（毫秒）
    private var animDuration = 1000L

    init {
        loadAttributes(context, attrs)
        initPaints()
    }

    /**
     * Runs before initPaints in init, so stroke width and colours read here are copied into the
     * paints. The sweep angle is recomputed here so an XML-set progress shows on the first draw.
     */
    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // With no attributes, the field defaults are kept and the default colour array is used.
        if (attrs == null) {
            colors = context.resources.getIntArray(R.array.color_group_progress)
            return
        }
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CetCircleProgressView)
        strokeWidth = typedArray.getDimensionPixelSize(6, strokeWidth.toInt()).toFloat()
        backgroundColor = typedArray.getColor(3, backgroundColor)
        dotColor = typedArray.getColor(5, dotColor)

        val colorsId = typedArray.getResourceId(4, R.array.color_group_progress)
        colors = context.resources.getIntArray(colorsId)

        maxProgress = typedArray.getInt(0, maxProgress.toInt()).toFloat()
        progress = typedArray.getInt(2, progress.toInt()).toFloat()
        sweepAngle = calcSweep(maxProgress, progress)

        dotRadius = typedArray.getDimensionPixelSize(1, dotRadius.toInt()).toFloat()

        typedArray.recycle()
    }

    private fun initPaints() {
        progressPaint.isAntiAlias = true
        progressPaint.isDither = true
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = strokeWidth
        progressPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

        backgroundPaint.isAntiAlias = true
        backgroundPaint.isDither = true
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = strokeWidth
        backgroundPaint.color = backgroundColor

        dotPaint.isAntiAlias = true
        dotPaint.isDither = true
        dotPaint.color = dotColor
    }

    /**
     * 获取当前进度
     */
    fun getProgress(): Long = progress.toLong()

    /**
     * 设置当前进度
     */
    fun setProgress(progress: Long, maxProgress: Long, animation: Boolean) {
        // Both values are stored before updateSweep, which reads them through calcSweep.
        this.maxProgress = maxProgress.toFloat()
        this.progress = progress.toFloat()
        updateSweep(animation)
    }

    /**
     * 更新度数
     */
    private fun updateSweep(animation: Boolean) {
        //停止并清空动画监听
        if (animator != null) {
            // ValueAnimator.end() jumps to the final value and notifies listeners before they are
            // removed, so sweepAngle holds the previous target and the next animation starts from
            // there.
            animator?.end()
            animator?.removeAllUpdateListeners()
        }

        // The old angle is captured before recomputing so the animation runs from the previous
        // angle to the new one.
        val start = sweepAngle
        sweepAngle = calcSweep(maxProgress, progress)
        if (animation) {
            animateSweep(start, sweepAngle)
        } else {
            invalidate()
        }
    }

    /**
     * 播放动画
     */
    private fun animateSweep(start: Float, end: Float) {
        if (animator != null) {
            animator?.end()
            animator?.removeAllUpdateListeners()
        }
        // The listener writes straight into sweepAngle, and invalidate makes onDraw pick up each
        // intermediate angle.
        animator = ValueAnimator.ofFloat(start, end).setDuration(animDuration)
        animator?.addUpdateListener {
            sweepAngle = it.animatedValue as Float
            invalidate()
        }
        animator?.start()
    }


    /**
     * 弧线所在矩形
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val w = right - left
        // Only shrinks the stored size; onSizeChanged is the only place it can grow.
        if (w < viewWidth) viewWidth = w
        val h = bottom - top
        if (h < viewHeight) viewHeight = h
        updateGeometry()
    }

    /**
     * 宽高变化
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        updateGeometry()
    }

    private fun updateGeometry() {
        updateShader()
        updateBounds()
    }

    private fun updateShader() {
        val matrix = Matrix()
        // SweepGradient starts at 3 o'clock; rotating by -90 degrees about the centre moves the
        // gradient's start to the top, where drawArc begins at -90 degrees.
        matrix.setRotate(-90f, centerX, centerY)

        sweepShader = SweepGradient(centerX, centerY, colors, null)
        sweepShader?.setLocalMatrix(matrix)
        progressPaint.shader = sweepShader
    }

    private fun updateBounds() {
        // Subtracting strokeWidth in the diameter keeps the stroke, centred on the circle's path,
        // inside the view. For example, 200x150 with an 18px stroke gives diameter 132 and bounds
        // from 9 to 141 vertically.
        val diameter = diameter
        val radius = diameter / 2
        val left = centerX - radius
        val top = centerY - radius
        val right = centerX + radius
        val bottom = centerY + radius
        arcBounds = RectF(left, top, right, bottom)
    }


    /**
     * view实际直径
     */
    private val diameter: Float
        get() = Math.min(viewWidth, viewHeight) - strokeWidth

    /**
     * view实际半径
     */
    private val radius: Float
        get() = diameter / 2

    private val centerX: Float
        get() = viewWidth / 2f

    private val centerY: Float
        get() = viewHeight / 2f

    /**
     * 根据角度计算圆上某个点的x坐标
     */
    private fun calcX(centerX: Float, radius: Float, angle: Int): Float {
        // Because x uses sin and y uses cos, angle 0 is the bottom of the circle, and a rising
        // angle turns counter-clockwise on screen. For example, 180 gives (cx, cy - r), the top.
        val radian = angle.toDouble() * Math.PI / 180
        return (centerX + radius * sin(radian)).toFloat()
    }

    /**
     * 根据角度计算圆上某个点的y坐标
     */
    private fun calcY(centerY: Float, radius: Float, angle: Int): Float {
        val radian = angle.toDouble() * Math.PI / 180
        return (centerY + radius * cos(radian)).toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // arcBounds is null until the first size change, so nothing is drawn before layout.
        arcBounds?.let {
            canvas!!.drawArc(it, -90f, 360f, false, backgroundPaint)
            canvas.drawArc(it, -90f, sweepAngle, false, progressPaint)

            // Converts the arc's end into calcX/calcY's angle scheme. A sweep of 0 gives 180, the
            // top, and a sweep of 90 gives 90, the right side (cx + r, cy). The Int conversion
            // drops fractional degrees, so the dot can lag the arc end by under one degree.
            val centerPoint = 180f - sweepAngle
            canvas.drawCircle(calcX(centerX, radius, centerPoint.toInt()), calcY(centerY, radius, centerPoint.toInt()), dotRadius, dotPaint)
        }
    }

    /**
     * 计算某个进度对应的角度
     */
    private fun calcSweep(maxProgress: Float, crrentProgress: Float): Float {
        // Takes a plain ratio times 360. For example, progress 30 of 120 gives 90 degrees, and
        // progress above max gives more than 360.
        return crrentProgress / maxProgress * 360f
    }
}
