/*
 * A ViewPager2 page transformer that shrinks and fades pages as they move away from the selected
 * position. Every call first sets the pivot from the chosen gravity, then applies a scale and an
 * alpha. Both values depend only on the page's distance from the centre.
 */
package com.evdanix.english.words.custom_view

import android.view.Gravity
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.min

class WheelPageTransformer(
    private val gravity: Int = Gravity.CENTER
) : ViewPager2.PageTransformer {

    //尺寸缩放的幅度，0.3 表示最小可以缩放到0.7
    private val scaleDelta = 0.3f

    //透明度的幅度
    private val alphaDelta = 0.7f

    override fun transformPage(view: View, position: Float) {
        // 根据 position 计算缩放系数，取值范围在 [0 ,1] 之间
        when (gravity) {
            // Only the exact values LEFT and RIGHT pin the pivot to an edge. Any other gravity,
            // START and END included, scales about the centre.
            Gravity.LEFT -> {
                view.pivotX = 0f
                view.pivotY = (view.height / 2).toFloat()
            }
            Gravity.RIGHT -> {
                view.pivotX = view.width.toFloat()
                view.pivotY = (view.height / 2).toFloat()
            }
            else -> {
                view.pivotX = (view.width / 2).toFloat()
                view.pivotY = (view.height / 2).toFloat()
            }
        }
        val absPos = abs(position)
        // For example, at position 0.5 the scale is 1 - min(0.15, 0.3) = 0.85. At any distance of
        // 1 or more the scale is capped at 0.7.
        val scale = 1 - min(absPos * scaleDelta, scaleDelta)
        // At position 0.5 the alpha is 0.65. Pages one or more positions away stay at 0.3.
        val alpha = 1 - min(absPos * alphaDelta, alphaDelta)

        view.scaleX = scale
        view.scaleY = scale
        view.alpha = alpha
    }
}
