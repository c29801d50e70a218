/*
 * Loads images and animated images into Fresco SimpleDraweeView, partly as data-binding adapters
 * set from layout attributes. Resource ids become URIs through UriUtils.res2Uri and go into a new
 * controller. loadGif lets Fresco autoplay the animation. loadGifUri instead attaches
 * GifLoadListener, which starts the animation once the final image is set and returns it to frame
 * 0 when it stops.
 */
package ui.binding

import android.graphics.drawable.Animatable
import android.net.Uri
import androidx.databinding.BindingAdapter
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import com.blankj.utilcode.util.UriUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.backends.pipeline.Fresco
import kotlin.jvm.JvmStatic

object BindingImageUtils {
    @BindingAdapter("app:bindActualImageUri")
    @JvmStatic
    fun bindActualImageUri(simpleDraweeView: SimpleDraweeView, s: String?) {
        simpleDraweeView.setImageURI(s)
    }

    /**
     * With requireAll false a layout may set either attribute; an unset playGif arrives as 0 and
     * an unset autoPlayGif as null.
     */
    @BindingAdapter(value = ["app:playGif", "app:autoPlayGif"], requireAll = false)
    @JvmStatic
    fun bindPlayGif(view: SimpleDraweeView, playGif: Int, autoPlayGif: Boolean?) {
        // Zero is not a resource id, so nothing loads and the view keeps its current controller.
        if (playGif == 0) return
        loadGif(view, UriUtils.res2Uri(playGif.toString()), autoPlayGif)
    }

    fun loadGif(view: SimpleDraweeView, playGif: Uri, autoPlayGif: Boolean?) {
        // A null autoPlayGif turns autoplay on.
        val controller =
            Fresco.newDraweeControllerBuilder().setUri(playGif)
                .setAutoPlayAnimations(autoPlayGif ?: true)
                .build()

        view.controller = controller
    }

    /**
     * Same zero check as bindPlayGif, but playback is driven by GifLoadListener instead of
     * autoplay.
     */
    fun loadGifRes(view: SimpleDraweeView, gifRes: Int) {
        if (gifRes == 0) return
        loadGifUri(view, UriUtils.res2Uri(gifRes.toString()))
    }

    fun loadGifUri(view: SimpleDraweeView, gifUri: Uri) {
        val controller =
            Fresco.newDraweeControllerBuilder().setUri(gifUri)
                .setControllerListener(GifLoadListener())
                .build()

        view.controller = controller
    }

    //gif 播放完成后 停在第一帧
    class GifLoadListener : BaseControllerListener<Any?>() {
        override fun onFinalImageSet(id: String?, info: Any?, anim: Animatable?) {
            super.onFinalImageSet(id, info, anim)
            // Images that are not AnimatedDrawable2 stop here after the base call, so static
            // images show without a callback.
            val gifRawDrawable =
                anim as? AnimatedDrawable2 ?: return
            // The callback is set before start so this run's stop event is seen.
            gifRawDrawable.setAnimationListener(LoopResetCallback())
            gifRawDrawable.start()
        }

        class LoopResetCallback : BaseAnimationListener() {
            override fun onAnimationStop(drawable: AnimatedDrawable2?) {
                super.onAnimationStop(drawable)
                // The listener removes itself first, so it handles one stop only, then frame 0 is
                // shown.
                drawable?.setAnimationListener(null)
                drawable?.jumpToFrame(0)
            }
        }
    }
}
