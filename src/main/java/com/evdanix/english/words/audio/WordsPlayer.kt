/*
 * Plays short word sounds through a single-stream SoundPool, either from an app resource or from
 * an audio URL cached on disk. play derives a cache file from the URL and loads it if present;
 * otherwise it downloads the file in the caller's coroutine scope and then loads it. Every path
 * ends in a SoundPool load whose completion listener starts playback. Each request must first pass
 * fileCache.requestFocus(). destroy releases the pool and sets it to null, and it runs
 * automatically only when the factory was given an owner.
 */
package com.evdanix.english.words.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.topic.di.TopicApiProviderKt
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.evdanix.english.words.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.study.player.AudioFocusHelper
import java.io.File

/**
 * 音频播放
 */
class WordsPlayer private constructor(
        private val context: Context,
        private val owner: LifecycleOwner? = null
) : LifecycleObserver {

    /**
     * Longest extension, in characters, that getFileExtension keeps from a URL.
     */
    private val maxExtensionLength = 4
    private val fileCache = AudioFocusHelper(context)

    /**
     * With one stream at most one sound plays at a time; below API 21 the legacy constructor is
     * used.
     */
    private var soundPool: SoundPool? =
            if (Build.VERSION.SDK_INT < 21) {
                SoundPool(1, AudioManager.STREAM_MUSIC, 0)
            } else {
                SoundPool.Builder()
                        .setMaxStreams(1)
                        .setAudioAttributes(
                                AudioAttributes.Builder()
                                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                                        .build()
                        )
                        .build()
            }

    /**
     * Registering here makes destroy run on the owner's ON_DESTROY; with no owner the caller has
     * to call destroy itself.
     */
    init {
        owner?.lifecycle?.addObserver(this)
    }

    private fun loadResourceAndPlay(pool: SoundPool, res: Int) {
        val soundId = pool.load(Utils.getApp(), res, 1)
        // The pool holds a single load listener, so each load replaces the previous one; the
        // lambda plays the captured soundId, not the sampleId it receives.
        pool.setOnLoadCompleteListener { p, sampleId, status -> playOnLoad(soundId, p, sampleId, status) }
    }

    private fun loadFileAndPlay(pool: SoundPool, path: String, listener: SoundPool.OnLoadCompleteListener?) {
        val soundId = pool.load(path, 1)
        pool.setOnLoadCompleteListener { p, sampleId, status -> notifyLoadAndPlay(listener, soundId, p, sampleId, status) }
    }

    /**
     * The caller's listener hears about the load before playback starts.
     */
    private fun notifyLoadAndPlay(listener: SoundPool.OnLoadCompleteListener?, soundId: Int, pool: SoundPool?, sampleId: Int, status: Int) {
        listener?.onLoadComplete(pool, sampleId, status)
        pool?.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    private fun playOnLoad(soundId: Int, pool: SoundPool?, sampleId: Int, status: Int) {
        pool?.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    private fun downloadAudio(audioUrl: String, scope: CoroutineScope, file: File, listener: SoundPool.OnLoadCompleteListener?) {
        scope.launch {
            try {
                // A null body or stream ends the coroutine silently, with no toast.
                val body = TopicApiProviderKt.getService().fetchUrl(audioUrl) ?: return@launch
                val stream = body.byteStream() ?: return@launch
                val partFile = File("${file.path}.tmp")
                // Playback follows only if both the write and the rename succeed, so the final
                // name never points at a partly written download.
                if (FileIOUtils.writeFileFromIS(partFile, stream) && partFile.renameTo(file)) {
                    soundPool?.let { loadFileAndPlay(it, file.absolutePath, listener) }
                }
            } catch (error: Exception) {
                // 提示错误信息
                if (NetworkUtils.isConnected()) {
                    // Any exception from fetching, writing or loading lands here, and the message
                    // depends on whether the network is connected.
                    ToastUtils.showShort(R.string.words_words_play_fail_click_retry)
                } else {
                    ToastUtils.showShort(R.string.words_no_net_click_retry)
                }
            }
        }
    }

    private fun getFileExtension(url: String): String {
        val ql = url.lastIndexOf('.')
        val qr = url.lastIndexOf('/')

        // The dot must be in the last path segment, with at most maxExtensionLength characters
        // after it: ".../b.mp3" gives "mp3", while ".../b.audio5" gives "" because six characters
        // follow the dot.
        return if (ql != -1
                && ql > qr
                && ql + 2 + maxExtensionLength > url.length) {

            url.substring(ql + 1, url.length)
        } else ""
    }

    /**
     * Once the pool is null, play returns early, but playResource must not be called because
     * soundPool!! would throw.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        soundPool?.release()
        fileCache.abandonFocus()
        soundPool = null
    }

    fun playResource(res: Int) {
        // Nothing plays when requestFocus() returns false.
        if (!fileCache.requestFocus()) return
        loadResourceAndPlay(soundPool!!, res)
    }

    /**
     * 如果没有文件则下载并播放
     */
    fun play(audioUrl: String?, coroutineScope: CoroutineScope, listener: SoundPool.OnLoadCompleteListener? = null) {
        if (audioUrl == null) return
        if (soundPool == null) return
        // Focus is requested only after the URL and the pool are known to be present.
        if (!fileCache.requestFocus()) return

        // The cache name is the MD5 hex of the whole URL plus its extension; with no extension the
        // name ends in a bare dot.
        val fileName = "${EncryptUtils.encryptMD5ToString(audioUrl)}.${getFileExtension(audioUrl)}"
        val file = File("${context.cacheDir}/words/$fileName")
        // A file that exists is played without any check on its contents. Downloads are written
        // to a temporary file and renamed only once the write has completed.
        if (file.exists()) {
            loadFileAndPlay(soundPool!!, file.absolutePath, listener)
        } else {
            downloadAudio(audioUrl, coroutineScope, file, listener)
        }
    }

    /**
     * create gives a player that no lifecycle releases; createWithOwner ties the release to the
     * owner's ON_DESTROY.
     */
    companion object Factory {
        /**
         * 可用来播放不需要绑定Activity/Fragment的音频
         */
        fun create(context: Context) = WordsPlayer(context)

        /**
         * 用来播放
         */
        fun createWithOwner(context: Context, owner: LifecycleOwner) = WordsPlayer(context, owner)
    }
}
