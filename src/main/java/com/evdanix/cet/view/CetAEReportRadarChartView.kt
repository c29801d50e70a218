/*
 * Draws a radar chart in a square view: concentric grid rings, spokes with end dots, text labels
 * around the outside, a filled value polygon and highlight dots for selected axes. Layout changes
 * and the data setters (setAxis, setSelectedAxis) run update steps that rebuild the rings, spoke
 * end points, polygon vertices and label anchors. onDraw only reads those cached results.
 * RadarMath turns radii and an axis count into evenly spaced points starting at the top, and
 * RadarRing holds one ring's radius, stroke width and points.
 */
package com.evdanix.cet.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.evdanix.cet.R
import kotlin.math.cos
import kotlin.math.sin

/**
 * Geometry is cached and recomputed only in onSizeChanged and setAxis. Any new setter that changes
 * ring or value settings must rerun buildRings and the update methods, then invalidate, or the
 * drawn chart stays stale.
 */
class CetAEReportRadarChartView : View {

    // 轴中心 X 坐标
    private var centerX = 0f
    // 轴中心 Y 坐标
    private var centerY = 0f

    // 辐射线颜色
    private var gridColor = Color.parseColor("#eeeef2")
    // 环数量
    private var ringCount = 5
    // 最内侧环主轴线长度
    private var innerRadius = ConvertUtils.dp2px(10f).toFloat()
    // 环距离（多环互相之间距离）
    private var ringSpacing = ConvertUtils.dp2px(20f).toFloat()
    // 普通辐射线宽度
    private var innerRingWidth = ConvertUtils.dp2px(1f).toFloat()
    // 最外侧辐射线宽度
    private var outerRingWidth = ConvertUtils.dp2px(3f).toFloat()
    // 最外侧辐射点尺寸
    private var dotSize = ConvertUtils.dp2px(5f).toFloat()

    // 维度值最大值
    private var maxValue = 100f

    // 维度名称距离最外侧环的偏移量
    private var labelOffset = ConvertUtils.dp2px(8f).toFloat()

    // 勾选中的坐标标签字体颜色
    private var selectedLabelColor = Color.parseColor("#FF6558")
    // 普通坐标标签字体颜色
    private var labelColor = Color.parseColor("#B6B6B6")

    // 雷达图多边形边线颜色
    private var polygonStrokeColor = Color.parseColor("#FFD656")
    // 雷达图多边形宽度
    private var polygonStrokeWidth = ConvertUtils.dp2px(3f).toFloat()
    // 雷达图多边形填充颜色
    private var polygonFillColor = Color.parseColor("#66FFD656")

    // 辐射环集合
    private val rings = mutableListOf<RadarRing>()
    // 维度值坐标集合
    private val valuePoints = mutableListOf<Point>()
    // 维度名称标签集合
    private val labelPoints = mutableListOf<Point>()

    // 辐射环、辐射线和辐射点画笔
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 维度标签画笔
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 勾选维度标签画笔
    private val selectedLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 雷达图画笔
    private val polygonPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Reconfigured with setupPaint before each of the two circles drawn per highlighted axis.
     */
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 雷达图多边形路径
    private val polygonPath = Path()

    private val blurFilter = BlurMaskFilter(50f, BlurMaskFilter.Blur.OUTER)

    // 所有的维度和值
    private val axisValues = mutableMapOf<String, Float>()
    /**
     * Holds the keys of axisValues in the map's iteration order. Position i here names the vertex
     * at valuePoints[i] and the label at labelPoints[i].
     */
    private val axisNames = mutableListOf<String>()

    // 选择用于高亮显示的维度名称
    private val selectedAxes = mutableListOf<String>()

    constructor(context: Context?,attrs: AttributeSet?):this(context,attrs,0)
    /**
     * Property initializers have already run here, so each attribute missing from the layout falls
     * back to the default declared above. context is dereferenced with !!, so a null context
     * throws.
     */
    constructor(context: Context?,attrs: AttributeSet?,defStyleAttr:Int):super(context,attrs,defStyleAttr){
        val ta = context!!.obtainStyledAttributes(attrs, R.styleable.CetAEReportRadarChartView, defStyleAttr, 0)
        gridColor = ta.getColor(R.styleable.CetAEReportRadarChartView_ringLineColor, gridColor)
        ringCount = ta.getColor(R.styleable.CetAEReportRadarChartView_ringCount, ringCount)
        innerRadius =
            ta.getDimensionPixelSize(R.styleable.CetAEReportRadarChartView_ringInnerRadius, innerRadius.toInt())
                .toFloat()
        ringSpacing =
            ta.getDimensionPixelSize(R.styleable.CetAEReportRadarChartView_ringSpacing, ringSpacing.toInt())
                .toFloat()
        innerRingWidth =
            ta.getDimensionPixelSize(
                R.styleable.CetAEReportRadarChartView_ringInnerWidth,
                innerRingWidth.toInt()
            ).toFloat()
        outerRingWidth =
            ta.getDimensionPixelSize(
                R.styleable.CetAEReportRadarChartView_ringOuterWidth,
                outerRingWidth.toInt()
            ).toFloat()
        dotSize =
            ta.getDimensionPixelSize(R.styleable.CetAEReportRadarChartView_dotSize, dotSize.toInt())
                .toFloat()
        selectedLabelColor =
            ta.getColor(R.styleable.CetAEReportRadarChartView_selectedLabelColor, selectedLabelColor)
        labelColor =
            ta.getColor(R.styleable.CetAEReportRadarChartView_labelColor, labelColor)
        polygonStrokeColor =
            ta.getColor(R.styleable.CetAEReportRadarChartView_polygonStrokeColor, polygonStrokeColor)
        polygonFillColor =
            ta.getColor(R.styleable.CetAEReportRadarChartView_polygonFillColor, polygonFillColor)
        ta.recycle()
        // Paints are set up last so they pick up the label colors read from the attributes.
        initPaints()
    }

    /**
     * Takes half the measured size and shifts it by the padding difference. Before the first
     * measure both sizes are 0, so the center sits at the origin.
     */
    private fun updateCenter() {
        centerX = (measuredWidth / 2 + paddingLeft - paddingRight).toFloat()
        centerY = (measuredHeight / 2 + paddingTop - paddingBottom).toFloat()
    }

    /**
     * 更新标签点
     */
    private fun updateLabelPositions() {
        // Tracks the largest width or height among all label text bounds. That single size places
        // every label on the same circle.
        var maxSize = 0f
        axisValues.keys.forEach { label ->
            val rect = Rect()
            labelPaint.getTextBounds(label, 0, label.length, rect)
            if (Math.max(rect.width(), rect.height()) > maxSize) maxSize =
                Math.max(rect.width().toFloat(), rect.height().toFloat());
        }
        labelPoints.clear()
        // Without rings there is no outer radius to place labels against, so labelPoints stays
        // empty.
        if (rings.isEmpty()) return
        // Anchors sit beyond the outer ring's drawn radius by half the largest label extent plus
        // labelOffset. With the defaults the outer fixed radius is 88.5dp, so a 20px label lands
        // at 88.5dp + 10px + 8dp.
        labelPoints.addAll(
            RadarMath.ringPoints(
                axisValues.size,
                rings[ringCount-1].getFixedRadius() + maxSize / 2 + labelOffset,
                centerX,
                centerY
            )
        )
    }

    /**
     * 更新辐射点
     */
    private fun updateRingPoints() {
        // Every ring gets one point per axis at its own fixed radius, but only the outermost
        // ring's points are drawn, as spoke ends.
        val size = axisValues.size
        rings.forEach {
            it.setPoints(RadarMath.ringPoints(size, it.getFixedRadius(), centerX, centerY))
        }
    }

    /**
     * Radii grow by ringSpacing from innerRadius, giving 10, 30, 50, 70 and 90 dp with the
     * defaults.
     */
    private fun buildRings() {
        rings.clear()
        // A zero or negative count leaves rings empty, which every update and draw method treats
        // as nothing to do.
        if (ringCount == 0) return
        for (i in 0 until ringCount) {
            rings.add(
                when (i) {
                    // With ringCount 1 this branch matches first, so the single ring gets the
                    // inner width.
                    0 -> RadarRing(innerRadius, innerRingWidth) //最内侧
                    // Reads rings[i-1] from the list being built, so rings must be added strictly
                    // in index order.
                    ringCount-1 -> RadarRing(
                        rings[i-1].getRadius() + ringSpacing,
                        outerRingWidth
                    )//最外侧
                    else -> RadarRing(rings[i-1].getRadius() + ringSpacing, innerRingWidth) //普通
                }
            )
        }
    }

    /**
     * 更新维度值坐标
     */
    private fun updateValuePoints() {
        valuePoints.clear()
        if (rings.isEmpty()) return
        // Values map linearly from the inner ring's fixed radius (value 0) to the outer ring's
        // fixed radius (value maxValue).
        val minRadius = rings[0].getFixedRadius()
        val rate = (rings[ringCount-1].getFixedRadius() - minRadius)
        val newAxisValues = mutableListOf<Float>()
        axisValues.keys.forEach {
            var value = axisValues[it] ?: 0f
            // Values above maxValue are clamped, so they land on the outer ring.
            if (value > maxValue) value = maxValue
            // With the defaults the fixed radii are 9.5dp and 88.5dp, so a value of 50 lands at
            // 50/100 × 79 + 9.5 = 49dp from the center.
            newAxisValues.add(value / maxValue * rate + minRadius)
        }
        // Radii are collected in key order, so vertex i belongs to axisNames[i].
        valuePoints.addAll(RadarMath.polygonPoints(axisValues.size, newAxisValues, centerX, centerY))
    }

    /**
     * 绘制辐射线、辐射点和维度标签
     */
    private fun drawAxes(canvas: Canvas?) {
        // Spokes, dots and labels need both rings and axes to have any points to draw.
        if (rings.isEmpty() || axisValues.isEmpty()) return
        rings[rings.size - 1].getPoints().forEach {
            // 绘制辐射线
            RadarMath.setupPaint(gridPaint, gridColor, innerRingWidth, Paint.Style.STROKE)
            canvas?.drawLine(
                centerX,
                centerY,
                it.x.toFloat(),
                it.y.toFloat(),
                gridPaint
            )

            // 绘制辐射点
            RadarMath.setupPaint(gridPaint, gridColor, dotSize, Paint.Style.STROKE)
            // A stroke dotSize wide around a circle of radius dotSize/2 covers everything from the
            // point out to dotSize, so the dot looks solid.
            canvas?.drawCircle(it.x.toFloat(), it.y.toFloat(), dotSize / 2, gridPaint)
        }

        // 绘制维度标签
        var i = 0
        // labelPoints was built from axisValues.size, which equals axisNames.size, so index i
        // stays in range.
        axisNames.forEach {
            // ascent is negative, so subtracting half of (descent + ascent) moves the baseline
            // down and centers the text vertically. For example, ascent -15 and descent 4 give y +
            // 5.5.
            val y =
                labelPoints[i].y - (labelPaint.descent() + labelPaint.ascent()) / 2
            canvas?.drawText(
                it,
                labelPoints[i].x.toFloat(),
                y,
                if (selectedAxes.contains(it)) selectedLabelPaint else labelPaint
            )
            i++
        }
    }

    /**
     * 绘制辐射环
     */
    private fun drawRings(canvas: Canvas?) {
        if (rings.isNullOrEmpty()) return
        rings.forEach { ring ->
            RadarMath.setupPaint(gridPaint, gridColor, ring.getWidth(), Paint.Style.STROKE)
            // Each ring is stroked at its fixed radius, so the outer edge of the stroke meets the
            // nominal radius.
            canvas?.drawCircle(centerX, centerY, ring.getFixedRadius(), gridPaint)
        }
    }

    /**
     * 在选中维度的值坐标上绘制高亮圆点（所有值均为 0 时不绘制）
     */
    private fun drawHighlights(canvas: Canvas?) {
        if (selectedAxes.isEmpty() || valuePoints.isEmpty()) return
        // When every value is 0 the polygon collapses onto the inner ring, and no highlight is
        // drawn.
        if (!axisValues.entries.any { it.value != 0.0f }) return
        selectedAxes.forEach { axis ->
            val index = axisNames.indexOf(axis)
            // Selected names absent from the current axes are skipped, and a name listed twice is
            // drawn twice.
            if (index < 0) return@forEach
            val point = valuePoints[index]
            // A wider translucent ring is drawn first, then a smaller opaque one on top of it,
            // both centered on the vertex.
            RadarMath.setupPaint(
                highlightPaint,
                Color.parseColor("#33FF5432"),
                ConvertUtils.dp2px(6.5f).toFloat(),
                Paint.Style.STROKE
            )
            canvas?.drawCircle(
                point.x.toFloat(),
                point.y.toFloat(),
                ConvertUtils.dp2px(6.5f) / 2.0f,
                highlightPaint
            )

            RadarMath.setupPaint(
                highlightPaint,
                Color.parseColor("#FF5432"),
                ConvertUtils.dp2px(4f).toFloat(),
                Paint.Style.STROKE
            )
            canvas?.drawCircle(
                point.x.toFloat(),
                point.y.toFloat(),
                ConvertUtils.dp2px(4f) / 2.0f,
                highlightPaint
            )
        }
    }

    /**
     * 绘制雷达图
     */
    private fun drawPolygon(canvas: Canvas?) {
        if (valuePoints.isEmpty()) return
        // The path is reused across draws, so it must be reset or earlier polygons would pile up.
        polygonPath.reset()
        val len = valuePoints.size
        for (i in 0 until len) {
            if (i == 0) {
                polygonPath.moveTo(valuePoints[i].x.toFloat(), valuePoints[i].y.toFloat())
            } else {
                polygonPath.lineTo(valuePoints[i].x.toFloat(), valuePoints[i].y.toFloat())
            }
        }
        // close adds the edge from the last vertex back to the first.
        polygonPath.close()

        // 填充颜色
        RadarMath.setupPaint(
            polygonPaint,
            polygonFillColor,
            polygonStrokeWidth,
            Paint.Style.FILL
        )
        // The fill goes first so the stroke is painted over the fill's edge. maskFilter is cleared
        // on both passes.
        polygonPaint.maskFilter = null
        canvas?.drawPath(polygonPath, polygonPaint)

        // 边框颜色
        RadarMath.setupPaint(
            polygonPaint,
            polygonStrokeColor,
            polygonStrokeWidth,
            Paint.Style.STROKE
        )
        polygonPaint.maskFilter = null
        canvas?.drawPath(polygonPath, polygonPaint)
    }

    private fun initPaints() {
        // Renders the view through a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        labelPaint.textSize = ConvertUtils.sp2px(16f).toFloat()
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.color = labelColor
        labelPaint.isAntiAlias = true
        labelPaint.isFakeBoldText = true

        selectedLabelPaint.textSize = ConvertUtils.sp2px(16f).toFloat()
        selectedLabelPaint.textAlign = Paint.Align.CENTER
        selectedLabelPaint.color = selectedLabelColor
        selectedLabelPaint.isAntiAlias = true
        selectedLabelPaint.isFakeBoldText = true

        val porterDuffXferMode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        gridPaint.xfermode = porterDuffXferMode
    }

    /**
     * Call order sets the stacking: rings and spokes at the back, the translucent polygon over
     * them, highlight dots on top.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawRings(canvas)
        drawAxes(canvas)
        drawPolygon(canvas)
        drawHighlights(canvas)
    }

    /**
     * Uses only the sizes of the specs and ignores their modes. If the sizes differ, both become
     * EXACTLY the smaller one, so 400×300 becomes 300×300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        //强制正方形
        if (width != height) {
            val square = StrictMath.min(width, height)
            val squareMeasureSpec = MeasureSpec.makeMeasureSpec(square, MeasureSpec.EXACTLY)
            super.onMeasure(squareMeasureSpec, squareMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Recomputes all cached geometry because the center moves with the size. Points from a setAxis
     * call made before layout were placed around the origin and are corrected here.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateCenter()
        val availableSize = StrictMath.min(
            measuredWidth - paddingRight - paddingLeft,
            measuredHeight - paddingBottom - paddingTop
        )
        val availableRadius = StrictMath.max(0, availableSize)
        // buildRings must run before the point updates, since they read the new rings.
        buildRings()
        updateRingPoints()
        updateValuePoints()
        updateLabelPositions()
    }

    /**
     * Replaces all axes. Keys keep the given map's iteration order because mutableMapOf is
     * insertion-ordered.
     */
    fun setAxis(axis: Map<String, Float>) {
        axisValues.clear()
        axisValues.putAll(axis)
        axisNames.clear()
        axisNames.addAll(axisValues.keys)

        buildRings()
        updateRingPoints()
        updateLabelPositions()
        updateValuePoints()
        invalidate()
    }

    /**
     * Only triggers a redraw. Names are looked up in axisNames at draw time, so the selection may
     * be set before or after setAxis.
     */
    fun setSelectedAxis(list: List<String>) {
        selectedAxes.clear()
        selectedAxes.addAll(list)
        invalidate()
    }

    /**
     * Stateless geometry helpers used by the view.
     */
    object RadarMath {

        /**
         * 在 2D 空间内，计算圆上的某个点。参数分别为半径、弧度、轴中心 X 坐标、轴中心 Y 坐标
         */
        fun polarPoint(radius: Float, angle: Double, cx: Float, cy: Float): Point {
            // toInt truncates toward zero, so points can be off by less than a pixel.
            return Point(
                (radius * cos(angle) + cx).toInt(),
                (radius * sin(angle) + cy).toInt()
            )
        }

        /**
         * Builds a list of equal radii for polygonPoints, so all the points lie on one circle.
         */
        fun ringPoints(count: Int, radius: Float, cx: Float, cy: Float): List<Point> {
            val radiuses = mutableListOf<Float>()
            if (count > 0) for (i in 0 until count) radiuses.add(radius)
            return polygonPoints(count, radiuses, cx, cy)
        }

        fun polygonPoints(count: Int, radiuses: List<Float>, cx: Float, cy: Float): List<Point> {
            val points = mutableListOf<Point>()
            // With count 0 the loop never runs and an empty list is returned.
            val angle = 2 * Math.PI / count
            var i = 0
            while (i < count) {
                // The -π/2 offset puts the first axis straight up. Screen y grows downward, so
                // increasing angles go clockwise; 4 axes give top, right, bottom, left.
                val angleRadian = i * angle - Math.PI / 2
                // radiuses must hold at least count entries.
                points.add(polarPoint(radiuses[i], angleRadian, cx, cy))
                i++
            }
            return points
        }

        /**
         * Changes the given paint in place. Paints are shared, so callers set every property their
         * draw depends on.
         */
        fun setupPaint(paint: Paint, color: Int, strokeWidth: Float, style: Paint.Style?) {
            paint.color = color
            paint.strokeWidth = strokeWidth
            paint.style = style
            paint.isAntiAlias = true
        }
    }

    /**
     * Holds one grid ring: radius spaces the next ring, fixedRadius is where the stroke is
     * centered.
     */
    private class RadarRing {

        private var radius: Float = 0.toFloat()
        private var width: Float = 0.toFloat()
        private var fixedRadius: Float = 0.toFloat()
        private var points: List<Point> = mutableListOf()

        constructor(radius: Float, width: Float) {
            this.radius = radius
            this.width = width
            // Subtracting half the stroke width puts the stroke's outer edge on radius; radius
            // 90dp with width 3dp gives 88.5dp.
            fixedRadius = radius - width / 2
        }

        fun getRadius(): Float {
            return radius
        }

        fun getWidth(): Float {
            return width
        }

        fun getFixedRadius(): Float {
            return fixedRadius
        }

        /**
         * Empty until updateRingPoints calls setPoints.
         */
        fun getPoints(): List<Point> {
            return points
        }

        fun setPoints(newPoints: List<Point>) {
            this.points = newPoints
        }

        override fun toString(): String {
            return "Ring{" +
                    "radius=" + radius +
                    ", width=" + width +
                    ", fixedRadius=" + fixedRadius +
                    '}'.toString()
        }
    }


}
