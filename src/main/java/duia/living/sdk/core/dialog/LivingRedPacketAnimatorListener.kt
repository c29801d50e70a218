/*
 * Watches a Lottie red-packet animation on each update and, once its current frame passes 110,
 * sets allowOpen on the given dialog; it never resets the flag.
 */
package duia.living.sdk.core.dialog

import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView

/**
  描述： 红包 animationView 动画播放时的更新监听：1.判断是否可以允许开
 */
internal class LivingRedPacketAnimatorListener(
    private val animationView: LottieAnimationView, private val dialog: LivingRedPacketDialog
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        //播放超过110帧后允许开红包
        if (animationView.frame > 110) {
            dialog.allowOpen = true
        }
    }


}
