package qbank.richtext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads an image of a question's text for an image span: hands back a drawable of the given size
 * at once and fills it when the picture has arrived, then redraws the text view.
 */
open class TextViewImageLoader(private val textView: TextView, private val context: Context,
                               private val width: Int, private val height: Int) {

    /** A drawable that draws the loaded picture once there is one. */
    class HolderDrawable : BitmapDrawable() {
        var inner: Drawable? = null
        override fun draw(canvas: android.graphics.Canvas) {
            inner?.draw(canvas)
        }
    }

    fun loadImage(src: String?): Drawable = load(src, null)

    /** Formula images ("gs") take the text's colour. */
    fun loadImageResized(src: String?, color: Int): Drawable = load(src, color)

    private fun load(src: String?, tint: Int?): Drawable {
        val holder = HolderDrawable()
        holder.setBounds(0, 0, width, height)
        if (src.isNullOrEmpty()) return holder
        Glide.with(context.applicationContext).asBitmap().load(src).into(object : CustomTarget<Bitmap>(width, height) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val d = BitmapDrawable(context.resources, resource)
                d.setBounds(0, 0, width, height)
                if (tint != null) d.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
                holder.inner = d
                onLoaded()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        return holder
    }

    /** Redraws the text so the span shows the picture. */
    protected open fun onLoaded() {
        textView.text = textView.text
    }
}
