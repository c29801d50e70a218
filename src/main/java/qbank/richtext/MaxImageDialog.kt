/*
 * Builds a full-screen dialog holding one ImageView that Glide fills from src. The picture is
 * scaled to fit inside the screen, with the black window showing around it.
 */
package qbank.richtext

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Shows a question's image full screen; a tap closes it.
 */
class MaxImageDialog(context: Context, private val src: String?) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    init {
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        // The image fills the whole dialog, so a tap anywhere closes it.
        image.setOnClickListener { dismiss() }
        setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        // If no picture loads, the view stays empty over black and a tap still closes it.
        Glide.with(context).load(src).into(image)
    }
}
