/*
 * Builds the player's blurred background and shows its "more" menu. The blur shrinks the cover to
 * an eighth of each side, then averages every pixel with its neighbours in a 5x5 window. Each menu
 * item only calls the callback it was given, so the caller decides what sharing and exiting do.
 */
package voice

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.melvavik_core.view.ActionSheetDialog

/** Helpers of the radio player screen. */
object VoicePlayUtils {

    /** a blurred copy of [bitmap] for the player's background (box blur of a scaled-down copy) */
    fun blurBitmap(context: Context, bitmap: Bitmap): Bitmap {
        // Integer division: coerceAtLeast keeps a cover narrower than 8 pixels at width 1. For
        // example, 5 px gives 0, which becomes 1.
        val w = (bitmap.width / 8).coerceAtLeast(1)
        val h = (bitmap.height / 8).coerceAtLeast(1)
        // Shrinking first lets the small window blur a wide area, since each small pixel stands
        // for about 8x8 original ones.
        val small = Bitmap.createScaledBitmap(bitmap, w, h, true)
        val src = IntArray(w * h)
        small.getPixels(src, 0, w, 0, 0, w, h)
        val dst = IntArray(w * h)
        // Radius 2 means a 5x5 window of up to 25 samples.
        val r = 2
        for (y in 0 until h) {
            for (x in 0 until w) {
                var a = 0; var rr = 0; var g = 0; var b = 0; var n = 0
                for (dy in -r..r) {
                    val yy = y + dy
                    // Neighbours outside the image are skipped rather than clamped, so edge pixels
                    // average fewer samples; a corner uses 3x3 = 9.
                    if (yy < 0 || yy >= h) continue
                    for (dx in -r..r) {
                        val xx = x + dx
                        if (xx < 0 || xx >= w) continue
                        val c = src[yy * w + xx]
                        // Each channel is summed separately. ushr keeps alpha unsigned, so an
                        // opaque 0xff adds 255 rather than -1.
                        a += c ushr 24; rr += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff; n++
                    }
                }
                // n is never 0, because the pixel's own sample is always in range.
                dst[y * w + x] = ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
        return Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888)
    }

    /** the player's "more" menu: share the radio, or stop it and leave */
    fun showMoreMenu(activity: Activity, onShare: () -> Unit, onExit: () -> Unit) {
        // Cancelable, including by touching outside, so the user can close the menu without
        // choosing; closing it that way calls neither callback.
        ActionSheetDialog(activity)
            .builder()
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addSheetItem(activity.getString(R.string.lt_voiceplay_menu_share), ActionSheetDialog.SheetItemColor.Blue,
                ActionSheetDialog.OnSheetItemClickListener { onShare() })
            .addSheetItem(activity.getString(R.string.lt_voiceplay_menu_exit), ActionSheetDialog.SheetItemColor.Blue,
                ActionSheetDialog.OnSheetItemClickListener { onExit() })
            .show()
    }
}
