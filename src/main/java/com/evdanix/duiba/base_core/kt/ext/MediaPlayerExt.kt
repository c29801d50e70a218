package com.evdanix.duiba.base_core.kt.ext

import android.media.MediaPlayer
import java.util.Collections
import java.util.WeakHashMap

// MediaPlayer does not tell which source it plays, so the URL given to it is kept beside it.
private val mediaPlayerUrls: MutableMap<MediaPlayer, String> = Collections.synchronizedMap(WeakHashMap())

/** The URL this player was last given (set it with setDataSource); "" before any. */
var MediaPlayer.url: String
    @JvmName("url") get() = getUrl()
    @JvmName("url") set(value) {
        mediaPlayerUrls[this] = value
    }

fun MediaPlayer.getUrl(): String {
    return mediaPlayerUrls[this] ?: ""
}
