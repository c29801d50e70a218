package demo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import camera.CameraChild
import camera.CameraChildHost

/**
 * The first step of the essay camera in demo mode: no photo is taken, the next step (scanning) gets
 * a page with a sample essay written on it.
 */
class DemoPreview : CameraChild {

    override fun attach(host: CameraChildHost, bitmap: Bitmap?) {
        host.onChildFinished(this, samplePage())
    }

    // The page belongs to the host once handed on (it recycles it), so there is nothing to release.
    override fun onRestart() {
    }

    private fun samplePage(): Bitmap {
        val page = Bitmap.createBitmap(PAGE_WIDTH, PAGE_HEIGHT, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(page)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.BLACK
        paint.textSize = TEXT_SIZE
        var y = MARGIN + TEXT_SIZE
        for (line in SAMPLE_ESSAY) {
            canvas.drawText(line, MARGIN, y, paint)
            y += TEXT_SIZE * 1.6f
        }
        return page
    }

    companion object {
        private const val PAGE_WIDTH = 1080
        private const val PAGE_HEIGHT = 1440
        private const val MARGIN = 60f
        private const val TEXT_SIZE = 40f
        private val SAMPLE_ESSAY = listOf(
            "Reading Habits",
            "Nowadays more and more students read on their phones.",
            "Reading on a screen is quick and cheap, and we can",
            "carry hundreds of books in one pocket.",
            "However, paper books help us read slowly and think",
            "deeply, and they are kinder to our eyes.",
            "In my opinion, we should make good use of both,",
            "choosing the way that suits what we read."
        )
    }
}
