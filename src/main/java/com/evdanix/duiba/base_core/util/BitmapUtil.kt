/*
 * Downloads an image from a URL and decodes it scaled down by a power-of-two sample size. The
 * stream is read twice. A bounds-only decode measures the image, then the stream is rewound to its
 * mark and decoded for real. Any exception along the way yields null.
 */
package com.evdanix.duiba.base_core.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation

import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL

fun getBitmapByUrlAndCompress(neturl: String): Bitmap? {
    var bit: Bitmap? = null
    var stream: BufferedInputStream? = null
    try {
        val url = URL(neturl)
        val urlCon = NBSInstrumentation.openConnection(url.openConnection()) as HttpURLConnection
        stream = BufferedInputStream(urlCon.inputStream)
        // Rewind limit: the reset before the second decode only succeeds if the bounds pass read
        // no more than these 1 MB. Past that, reset throws and null is returned.
        val bufferSize = 1024 * 1024
        // 标记 重置流
        stream.mark(bufferSize) // 1M的缓存
        // 开始解析流
        val onlyBoundsOptions = BitmapFactory.Options()
        onlyBoundsOptions.inJustDecodeBounds = true
        //第一次解析只读取图片尺寸
        NBSBitmapFactoryInstrumentation.decodeStream(stream, null, onlyBoundsOptions)
        // If the bounds cannot be read, both values are -1. The loop then never runs and be stays
        // 1.
        var originalWidth = onlyBoundsOptions.outWidth
        var originalHeight = onlyBoundsOptions.outHeight
        val minQuality_l = 70
        var be = 1
        // be doubles per halving, e.g. 1000x800 halves to 125x100 and stops at be=8;
        // inSampleSize then takes 8 as a power of two.
        while (originalWidth / 2 >= minQuality_l && originalHeight / 2 >= minQuality_l) {
            //循环判断如果压缩后图片是否大于70:70,大于继续压缩
            originalWidth /= 2
            originalHeight /= 2
            be *= 2
        }
        val bitmapOptions = BitmapFactory.Options()
        bitmapOptions.inJustDecodeBounds = false
        // 设置缩放比例
        bitmapOptions.inSampleSize = be
        stream.reset()
        bit = NBSBitmapFactoryInstrumentation.decodeStream(stream, null, bitmapOptions)
        // Only reached on success; an exception skips disconnect, while the finally block still
        // closes the stream.
        urlCon.disconnect()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        if (stream != null) {
            try {
                stream.close()
            } catch (e: Exception) {
            }

        }
    }
    return bit
}
