/*
 * Geometry helpers for OCR lines. The corner getters read index pairs from boundingBox and return
 * new Points; the setters write into that same list, so a line changes in place. fixBoundingBox
 * rotates each line upright around the image centre and squares its box. It then folds rows that
 * overlap vertically into an earlier kept line through mergeLines, which reuses and mutates its
 * first argument's box.
 */
package com.evdanix.cet.entity

import android.graphics.Point
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * 获取一行的左上坐标点
 * @see [Line] 坐标点
 */
fun Line.getBoundingBoxLT(): Point {
    // The pairs are fixed: LT is 0,1, RT is 2,3, RB is 4,5 and LB is 6,7. A list with fewer than
    // eight entries makes the later getters throw.
    return Point(boundingBox[0], boundingBox[1])
}

/**
 * 获取一行的右上屏幕坐标点
 */
fun Line.getBoundingBoxRT(): Point {
    return Point(boundingBox[2], boundingBox[3])
}

/**
 * 获取一行的右下屏幕坐标点
 */
fun Line.getBoundingBoxRB(): Point {
    return Point(boundingBox[4], boundingBox[5])
}

/**
 * 获取一行的左下屏幕坐标点
 */
fun Line.getBoundingBoxLB(): Point {
    return Point(boundingBox[6], boundingBox[7])
}

fun Line.setBoundingBoxLT(point: Point) {
    boundingBox[0] = point.x
    boundingBox[1] = point.y
}

fun Line.setBoundingBoxRT(point: Point) {
    boundingBox[2] = point.x
    boundingBox[3] = point.y
}

fun Line.setBoundingBoxRB(point: Point) {
    boundingBox[4] = point.x
    boundingBox[5] = point.y
}

fun Line.setBoundingBoxLB(point: Point) {
    boundingBox[6] = point.x
    boundingBox[7] = point.y
}

/**
 * 获取一行的左上屏幕坐标点距离左下屏幕坐标点的距离。
 * 也就是视图中人为定义的行高
 * @see getLineEndHeight
 */
fun Line.getLineHeight(): Int {
    // Since y grows downward, the height is positive. For example, LT.y 100 and LB.y 130 give 30.
    return getBoundingBoxLB().y - getBoundingBoxLT().y
}

/**
 * 获取一行结束处（右上到右下）的高度
 */
fun Line.getLineEndHeight(): Int {
    return getBoundingBoxRB().y - getBoundingBoxRT().y
}

/**
 * 仅仅是合并两行。
 */
fun mergeLines(line1: Line, line2: Line): Line {
    //获取哪个在左边
    val isLeft1 = line1.getBoundingBoxLT().x <= line2.getBoundingBoxLT().x

    // This value is unused; the right edge of the result comes from whichever line is on the right.
    val x = line2.getBoundingBoxRB().x - line1.getBoundingBoxRB().x
    // When line1 is the right-hand line, its left edge is replaced by line2's, so line1's box
    // spans both lines.
    if (!isLeft1) {
        setBoundingBoxLTFrom(line1, line2)
    }

    val sb = if (isLeft1) {
        //这里就代表哪个是左边，哪个是右边，是否该加空格
        "${line1.text} ${line2.text}"
    } else {
        "${line2.text} ${line1.text}"
    }

    //word 文本框合并
    val words = ArrayList<Word>()
    if (isLeft1) {
        words.addAll(line1.words)
        words.addAll(line2.words)
    } else {
        words.addAll(line2.words)
        words.addAll(line1.words)
    }

    // When line1 is the left-hand line, it takes line2's right edge. The box then runs from the
    // left line's left edge to the right line's right edge.
    if (isLeft1) {
        line1.setBoundingBoxRT(line2.getBoundingBoxRT())
        line1.setBoundingBoxRB(line2.getBoundingBoxRB())
    }

    // The result shares line1's boundingBox list, so line1 itself is altered as well.
    return Line(
        line1.boundingBox, sb.toString(),
        words
    )
}

private fun setBoundingBoxLTFrom(line1: Line, line2: Line) {
    line1.setBoundingBoxLT(line2.getBoundingBoxLT())
    line1.setBoundingBoxLB(line2.getBoundingBoxLB())
}

/**
 * 顺时针的旋转坐标
 * @param cx 旋转中心点X
 * @param cy 旋转中心点Y
 * @param angle 旋转角度
 */
fun Point.clockwiseRotation(cx: Double, cy: Double, angle: Double): Point {
    return this.rotation(cx, cy, angle)
}

/**
 * 逆时针的旋转坐标
 */
fun Point.counterclockwiseRotation(cx: Double, cy: Double, angle: Double): Point {
    return this.rotation(cx, cy, -angle)
}

/**
 * 转角度
 */
fun Point.rotation(cx: Double, cy: Double, angle: Double): Point {
    // Moves the point so the centre is the origin, applies the rotation matrix in radians, then
    // moves it back. For example, (10, 0) rotated about (0, 0) by π/2 becomes (0, 10) once
    // truncated. The receiver is overwritten and returned.
    val x = this.x - cx
    val y = this.y - cy
    val x1 = x * cos(angle) - y * sin(angle) + cx
    val y1 = x * sin(angle) + y * cos(angle) + cy
    this.x = x1.toInt()
    this.y = y1.toInt()
    return this
}

fun RecognitionResult.fixBoundingBox() {
    // For example, a stored orientation of 90 degrees gives a 270-degree turn, which is converted
    // to radians.
    val clockwiseOrientation = 360 - this.clockwiseOrientation
    val rotateRadians = Math.toRadians(clockwiseOrientation)
    //原始中心点
    val originCX = this.width / 2.0
    val originCY = this.height / 2.0
    // textLineMap holds the lines that start a row, in first-seen order. The other two maps
    // record, for each line to fold, its target key and the line itself.
    val textLineMap = LinkedHashMap<Int, Line>()
    val textLineBottomTopMap = HashMap<Int, Int>()
    val textLineNeedMap = HashMap<Int, Line>()
    for (i in 0 until this.lines.size) {
        val line = this.lines[i]
        line.setBoundingBoxLT(line.getBoundingBoxLT().clockwiseRotation(originCX, originCY, rotateRadians))
        line.setBoundingBoxRT(line.getBoundingBoxRT().clockwiseRotation(originCX, originCY, rotateRadians))
        line.setBoundingBoxLB(line.getBoundingBoxLB().clockwiseRotation(originCX, originCY, rotateRadians))
        line.setBoundingBoxRB(line.getBoundingBoxRB().clockwiseRotation(originCX, originCY, rotateRadians))

        // 此处简单修复行高，topLeft、bottomRight 点的连线即可
        val topLeft = Point(
            (line.getBoundingBoxLT().x + line.getBoundingBoxLB().x) / 2,
            (line.getBoundingBoxLT().y + line.getBoundingBoxRT().y) / 2
        )
        val bottomRight = Point(
            (line.getBoundingBoxRT().x + line.getBoundingBoxRB().x) / 2,
            (line.getBoundingBoxLB().y + line.getBoundingBoxRB().y) / 2
        )
        // Each coordinate is the mean of two rotated corners, so the four corners set here form an
        // axis-aligned rectangle.
        line.setBoundingBoxLT(topLeft)
        line.setBoundingBoxRT(Point(bottomRight.x, topLeft.y))
        line.setBoundingBoxRB(bottomRight)
        line.setBoundingBoxLB(Point(topLeft.x, bottomRight.y))
        var mergeTarget = -1
        //查找需要合并到的已有行，-1 代表没有
        for (mapI in textLineMap.keys) {
            //当正常计算问题时 这里检测出斜着的文字
            val mapLine = textLineMap[mapI]!!
            // A negative y deeper than 0.66 of this line's height counts as the same row. For
            // example, with height 30 and top 100, a kept bottom of 125 gives -25, which is past
            // 19.8, so the line merges. A kept bottom of 110 gives -10, so the line starts a new
            // row. The first match in insertion order wins.
            var y = line.getBoundingBoxLT().y - mapLine.getBoundingBoxLB().y
            if (y < 0 && abs(y) > (line.getLineHeight() * 0.66f)) {
                mergeTarget = mapI
                break
            }
        }
        //文本整理出需要合并的文本
        if (mergeTarget != -1) {
            textLineBottomTopMap[i] = mergeTarget
            textLineNeedMap[i] = line
        } else {
            textLineMap[i] = line
        }
    }
    //开始将textLineBottomTopMap 合并到 textLineMap
    this.clockwiseOrientation = 0.0
    // Several lines folding into one target are taken in HashMap key order, and each merges with
    // the result built so far. Putting an existing key back keeps its LinkedHashMap position.
    for (textLineBottomTopMapValue in textLineBottomTopMap.keys) {
        val needLine = textLineNeedMap[textLineBottomTopMapValue]!!
        val bottomLine = textLineMap[textLineBottomTopMap[textLineBottomTopMapValue]]!!
        //需要合并到下一行同一行，
        textLineMap[textLineBottomTopMap[textLineBottomTopMapValue]!!] = mergeLines(needLine, bottomLine)
    }
    // lines must be mutable. It is rebuilt from the kept rows in first-seen order.
    this.lines.clear()
    for (textLineMapKey in textLineMap.keys) {
        this.lines.add(textLineMap[textLineMapKey]!!)
    }
}
