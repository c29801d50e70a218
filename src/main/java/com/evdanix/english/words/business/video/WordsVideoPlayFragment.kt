/*
 * Hosts one word-learning video and drives its ExoPlayer playback, its seek bar, its buffering
 * animation and its load and error overlays. Launch arguments pick the mode. On the home page the
 * screen first shows a still image and loads the video only after that image is tapped; elsewhere
 * it loads the URL through the view model at once. A player listener routes state changes to
 * buffering, ready, ended and error handlers. Those handlers start or stop a 500 ms progress loop
 * on the shared handler and report pause, resume, finish, skip and failure to the parent fragment
 * through the callback interfaces declared at the end.
 */
package com.evdanix.english.words.business.video

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.custom_view.RoundCornerLayout
import com.evdanix.english.words.video.LifecycleExoPlayer
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import app.viewmodel.obtainViewModelStore
import app.viewmodel.setOnClickCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.words.VideoEventNames
import app.resource.LoadResult
import app.util.DensityUtils
import app.util.FrescoUtils

@NBSInstrumented
class WordsVideoPlayFragment : WordsVideoPlayParentFragment() {

    /**
     * Fragment-scoped view model that supplies the load state and the video URL, and that can
     * switch the video definition after repeated failures.
     */
    private val viewModel by viewModels<WordsCardVideoPlayFragmentViewModel>()

    /**
     * Built against a store obtained from the application, so this instance is shared beyond this
     * fragment and outlives it. It holds the per-day flags for playing over mobile data.
     */
    private val spViewModel: SPViewModel by Utils.getApp().let { application ->
        ViewModelLazy(
            SPViewModel::class,
            { obtainViewModelStore(application) },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        )
    }

    /**
     * Empty when the argument is missing, so loadVideoUrl may receive an empty id.
     */
    private val videoId by lazy { arguments?.getString("video_id", "") ?: "" }

    private val wordsEn by lazy { arguments?.getString("words_en", "") ?: "" }

    /**
     * Home-page mode starts with a first-frame image, hides the seek bar, uses rounded corners and
     * loops the video paused after it ends.
     */
    private val isHomePage by lazy {
        arguments?.getString("use_where") == "_home_page"
    }

    private val firstFrameUrl by lazy { arguments?.getString("first_frame_url") }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment. Progress updates posted here therefore touch views on that thread.
     */
    private val handler = Handler()

    /**
     * The field playbackState is written only after the when block, so resetPlayer can still see
     * the state that came before.
     */
    private val playerListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            Log.d(TAG, "onPlayerStateChanged playbackState = $playbackState")
            when (playbackState) {
                Player.STATE_BUFFERING -> showBuffering()
                Player.STATE_READY -> onPlaybackReady(playWhenReady)
                Player.STATE_ENDED -> resetPlayer()
                else -> {
                }
            }
            this@WordsVideoPlayFragment.playbackState = playbackState
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            Log.d(TAG, "onPlayerError ${android.util.Log.getStackTraceString(error)}")
            bufferAnimator?.pause()
            requireView().findViewById<View>(R.id.buffering_bar).visibility =
                View.INVISIBLE
            setSeekBarVisibility(View.VISIBLE)
            // An "Unable to connect" message or no connection counts as a network problem. Any
            // other error goes to the counted retry path.
            if (error.message?.contains("Unable to connect") != true && NetworkUtils.isConnected()) {
                onPlayErrorRetry()
            } else {
                showNoNetwork()
            }
        }
    }

    /**
     * Counts consecutive play errors and is reset to 0 in onPlaybackReady, so only failures with
     * no successful ready state between them add up.
     */
    private var retryCount = 0

    private var exoPlayer: LifecycleExoPlayer? = null

    /**
     * Null until the first state change arrives. It holds the previous state while the listener is
     * handling a new one.
     */
    private var playbackState: Int? = null

    private var playerView: PlayerView? = null

    /**
     * Makes sure the background color is sampled from the first frame once per view. It is cleared
     * in onDestroyView.
     */
    private var hasCapturedFrame = false

    private var bufferAnimator: ObjectAnimator? = null

    /**
     * Raw screen coordinates of the last ACTION_DOWN on the player view. They are used to measure
     * drag distance and to tell a tap apart.
     */
    var touchStartX = 0
    var touchStartY = 0

    /**
     * Milliseconds of video per pixel of horizontal drag. It is computed in onPlaybackReady while
     * it is still 0.
     */
    var durationStep = 0L
        private set

    /**
     * Runs after the view exists, because every step below looks views up through requireView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d(TAG, "mVideoId = $videoId")
        addPlayerView()
        showWordsEnTitle()
        observeLoadState()
        if (isHomePage) {
            setupRoundLayout()
        } else {
            observeVideoUrl()
            // A URL that the view model already holds is reused, so a recreated view does not
            // request it again.
            if (viewModel.getVideoUrlLiveData().value == null) {
                viewModel.loadVideoUrl(videoId)
            }
        }
    }

    private fun showWordsEnTitle() {
        if (!TextUtils.isEmpty(wordsEn)) {
            requireView().findViewById<TextView>(R.id.words_en_alert_tv).text =
                getString(R.string.words_index_word_title_format, wordsEn)
        }
    }

    /**
     * Inserts the player layout at index 0 so it draws beneath the overlays of root_layout, then
     * keeps a reference to its PlayerView.
     */
    private fun addPlayerView() {
        if (isHomePage || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LayoutInflater.from(context)
                .inflate(
                    R.layout.words_video_play_exo_player_view_texture,
                    requireView().findViewById<ViewGroup>(R.id.root_layout), false
                )
                .also { requireView().findViewById<RoundCornerLayout>(R.id.root_layout).addView(it, 0) }
        } else {
            LayoutInflater.from(context)
                .inflate(
                    R.layout.words_video_play_exo_player_view_texture,
                    requireView().findViewById<ViewGroup>(R.id.root_layout), false
                )
                .also { requireView().findViewById<RoundCornerLayout>(R.id.root_layout).addView(it, 0) }
        }
        playerView = requireView().findViewById<RoundCornerLayout>(R.id.root_layout)
            .findViewById<PlayerView>(R.id.words_card_player_view)
    }

    private fun observeLoadState() {
        viewModel.videoStateLiveData.observe(viewLifecycleOwner, Observer { onLoadStateChanged(it) })
    }

    /**
     * The state is matched by equality against fresh LoadResult values. A value equal to none of
     * the four leaves the loading layout as it is.
     */
    private fun onLoadStateChanged(loadState: LoadResult) {
        when {
            loadState == LoadResult.loading() -> {
                requireView().findViewById<LoadingLayout>(R.id.loading_layout).visibility = View.VISIBLE
                requireView().findViewById<LoadingLayout>(R.id.loading_layout).showLoading()
            }
            loadState == LoadResult.success() -> {
                requireView().findViewById<LoadingLayout>(R.id.loading_layout).visibility = View.GONE
                requireView().findViewById<LoadingLayout>(R.id.loading_layout).showContent()
            }
            loadState == LoadResult.disconnect() -> {
                requireView().findViewById<LoadingLayout>(R.id.loading_layout).visibility = View.VISIBLE
                requireView().findViewById<LoadingLayout>(R.id.loading_layout)
                    .showCustomMessage(getString(R.string.words_no_net_click_retry), getExceptionLayoutId())
                // Both failure branches register a retry click that reloads the URL, because the
                // type is GET_VIDEO_INFO_FAILURE.
                showFailure(VideoErrorType.GET_VIDEO_INFO_FAILURE)
            }
            loadState == LoadResult.exception() -> {
                requireView().findViewById<LoadingLayout>(R.id.loading_layout).visibility = View.VISIBLE
                requireView().findViewById<LoadingLayout>(R.id.loading_layout)
                    .showCustomMessage(getString(R.string.words_load_fail_click_retry), getExceptionLayoutId())
                showFailure(VideoErrorType.GET_VIDEO_INFO_FAILURE)
            }
        }
    }

    /**
     * 观察视频链接类型，完成视频播放
     */
    private fun observeVideoUrl() {
        viewModel.getVideoUrlLiveData().observe(viewLifecycleOwner, Observer { onVideoUrlChanged(it) })
    }

    /**
     * Creates the player on the first URL and re-prepares the existing player on later ones.
     * urlChanged is true only when a URL was already set and the new one differs, for example
     * after toggleDefinition. In that case playback is forced with play(true); otherwise the
     * network check decides whether play(false) runs.
     */
    private fun onVideoUrlChanged(url: String?) {
        if (url != null) {
            val urlChanged = exoPlayer?.getVideoUrl() != null && url != exoPlayer?.getVideoUrl()
            if (exoPlayer == null) {
                exoPlayer = LifecycleExoPlayer(requireContext())
                    .setPlayWhenReady(true)
                    .setPlayerEventListener(playerListener)
                exoPlayer?.prepare(url, playerView)
            } else {
                exoPlayer?.setPlayerEventListener(playerListener)
                exoPlayer?.prepare(url, playerView)
            }
            if (urlChanged)
                exoPlayer?.play(true)
            else if (!isNetworkPlayAllowed()) {
                exoPlayer?.play(false)
            }
            setRootClickListener()
        }
    }

    /**
     * Returns true when it has taken over playback by showing a dialog or by asking the parent to
     * skip, and false when playback may go ahead. On Wi-Fi it always returns false. On a study
     * screen it skips if the day's no-mobile flag is set, shows the study dialog if mobile play is
     * not yet allowed today, and otherwise returns false. Anywhere else off Wi-Fi it always shows
     * the mobile-data dialog.
     */
    private fun isNetworkPlayAllowed(): Boolean {
        if (NetworkUtils.isWifiConnected()) {
            return false
        } else {
            if (useWhere == "_study_words") {
                if (spViewModel.canNotMobilePlayVideoToday.value) {
                    onSkipRequested()
                    return true
                } else if (!spViewModel.canMobilePlayVideoToday.value) {
                    showStudyAlertDialog()
                    return true
                }
            } else {
                showMobileAlertDialog()
                return true
            }
            return false
        }
    }

    /**
     * Called on every STATE_READY, including after each seek or rebuffer, so each step here must
     * be safe to repeat.
     */
    private fun onPlaybackReady(autoPlay: Boolean) {
        requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar).max =
            exoPlayer?.getPlayer()?.duration?.toFloat() ?: 0F
        requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar).setProgress(
            exoPlayer?.getPlayer()?.currentPosition?.toFloat() ?: 0F
        )
        retryCount = 0
        bufferAnimator?.pause()
        requireView().findViewById<View>(R.id.buffering_bar).visibility = View.INVISIBLE
        setSeekBarVisibility(View.VISIBLE)
        clearPendingState()
        // autoPlay is playWhenReady, so a player that was prepared paused keeps its first-frame
        // overlay.
        if (autoPlay) onVideoStarted()
        // Stopping before starting leaves exactly one progress loop running, even though this
        // method runs many times.
        stopProgressUpdates()
        startProgressUpdates()
        bindSeekBar()
        if (durationStep == 0L) {
            val duration = exoPlayer?.getPlayer()?.duration ?: 0L
            val stepUnit = ScreenUtils.getAppScreenWidth()
            // For a duration shorter than the screen width the modulo returns the duration itself.
            // For example, 800 ms on a 1080 px screen gives 800 ms per pixel, while 600000 ms on a
            // 1080 px screen gives 555 ms per pixel.
            durationStep = if (duration < stepUnit)
                duration % stepUnit
            else
                duration / stepUnit
        }
        bindSeekTouch()
    }

    /**
     * Tapping the fragment's root view toggles playback. On non-home pages the player view's own
     * touch listener also toggles on a short tap.
     */
    private fun setRootClickListener() {
        view?.setOnClickListener {
            togglePlayPause()
        }
    }

    private fun clearPendingState() {
    }

    /**
     * Hides the first-frame image, keeps the screen on while the video plays and, on the home
     * page, samples the background color.
     */
    private fun onVideoStarted() {
        (parentFragment as? WordsVideoPlayStateChangeCallback2)?.onVideoStarted()
        requireView().findViewById<SimpleDraweeView>(R.id.first_frame_sdv).setActualImageResource(0)
        requireView().findViewById<SimpleDraweeView>(R.id.first_frame_sdv).visibility = View.GONE
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        captureFirstFrameColor()
        adjustPlayerMargins()
    }

    /**
     * Aligns the seek bar with the visible video rather than with the whole player view. For
     * example, a player 600 px tall with a 400 px surface gives a bottom margin of 100. A player
     * 1080 px wide with a 720 px surface gives left and right margins of 180 each.
     */
    private fun adjustPlayerMargins() {
        if (!isHomePage) {
            playerView?.let {
                (requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar).layoutParams as ViewGroup.MarginLayoutParams)
                    .apply {
                        bottomMargin =
                            (it.measuredHeight - (it.videoSurfaceView?.height ?: it.measuredHeight)) / 2
                        requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar).layoutParams =
                            this
                    }
                it.measuredWidth.let { measuredWidth ->
                    val surfaceWidth = it.videoSurfaceView?.width ?: measuredWidth
                    if (surfaceWidth < measuredWidth) {
                        (requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar).layoutParams as ViewGroup.MarginLayoutParams).apply {
                            leftMargin = (measuredWidth - surfaceWidth) / 2
                            rightMargin = leftMargin
                            requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar).layoutParams =
                                this
                        }
                    }
                }
            }
        }
    }

    /**
     * On the home page this is the trigger that actually loads and starts the video. It makes the
     * player auto-play and fetches the URL only if none is cached.
     */
    private fun onFirstFrameClick(view: View?) {
        resetFirstFrameHierarchy()
        exoPlayer?.setPlayWhenReady(true)
        if (viewModel.getVideoUrlLiveData().value == null) {
            observeVideoUrl()
            viewModel.loadVideoUrl(videoId)
        } else {
            observeVideoUrl()
        }
        StatService.onEvent(context, VideoEventNames.getHomeClickPlayVideo(), "")
    }

    /**
     * Makes the placeholder transparent and then reloads the first frame, so the background color
     * is sampled again.
     */
    private fun resetFirstFrameHierarchy() {
        (requireView().findViewById<SimpleDraweeView>(R.id.first_frame_sdv).hierarchy as GenericDraweeHierarchy).apply {
            setPlaceholderImage(R.color.words_transparent)
            requireView().findViewById<SimpleDraweeView>(R.id.first_frame_sdv).hierarchy = this
            loadFirstFrame()
        }
    }

    /**
     * Clears keep-screen-on, notifies the parent and makes the loading layout clickable as a retry
     * button. What the retry does depends on the error type.
     */
    private fun showFailure(type: VideoErrorType) {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        (parentFragment as? WordsVideoPlayStateChangeCallback)?.onPlayFailure(type)
        requireView().findViewById<LoadingLayout>(R.id.loading_layout).isClickable = true
        when (type) {
            VideoErrorType.VIDEO_PLAY_FAILURE -> {
                // A play failure retries only when a connection exists. It then runs the same
                // mobile-data check as the first start before calling play(false).
                requireView().findViewById<View>(R.id.loading_layout).setOnClickCallback {
                    if (NetworkUtils.isConnected()) {
                        requireView().findViewById<LoadingLayout>(R.id.loading_layout).isClickable = false
                        requireView().findViewById<LoadingLayout>(R.id.loading_layout).removeCurrentView()
                        if (!isNetworkPlayAllowed()) {
                            exoPlayer?.play(false)
                        }
                    } else {
                        ToastUtils.showShort(R.string.words_retry_video_play_no_net)
                    }
                }
            }
            else -> {
                requireView().findViewById<View>(R.id.loading_layout).setOnClickCallback {
                    requireView().findViewById<LoadingLayout>(R.id.loading_layout).isClickable = false
                    requireView().findViewById<LoadingLayout>(R.id.loading_layout).removeCurrentView()
                    viewModel.loadVideoUrl(videoId)
                }
            }
        }
    }

    private fun onSkipRequested() {
        (parentFragment as? WordsVideoPlayStateChangeCallback)?.onVideoSkipped()
    }

    /**
     * Example: failures 1 to 3 show the retry overlay. The 4th consecutive failure resets the
     * count, toggles the definition and reloads the URL, which reaches onVideoUrlChanged with a
     * different URL and forces playback.
     */
    private fun onPlayErrorRetry() {
        retryCount++
        if (retryCount > 3) {
            retryCount = 0
            viewModel.toggleDefinition()
            viewModel.loadVideoUrl(videoId)
            Log.d("WordsVideoPlayFragment", "连续播放失败，马上尝试切换线路")
        } else {
            requireView().findViewById<LoadingLayout>(R.id.loading_layout).visibility = View.VISIBLE
            requireView().findViewById<LoadingLayout>(R.id.loading_layout)
                .showCustomMessage(getString(R.string.words_load_fail_click_retry), getExceptionLayoutId())
            showFailure(VideoErrorType.VIDEO_PLAY_FAILURE)
        }
    }

    private fun showNoNetwork() {
        requireView().findViewById<LoadingLayout>(R.id.loading_layout).visibility = View.VISIBLE
        requireView().findViewById<LoadingLayout>(R.id.loading_layout)
            .showCustomMessage(getString(R.string.words_no_net_click_retry), getExceptionLayoutId())
        showFailure(VideoErrorType.VIDEO_PLAY_FAILURE)
    }

    private fun notifyFinished() {
        (parentFragment as? WordsVideoPlayStateChangeCallback)?.onVideoFinished()
    }

    /**
     * Dragging the bar only shows the target position; the player seeks once, when the touch is
     * released.
     */
    private fun bindSeekBar() {
        requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar)
            .setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    setSeekBarThumbState(true)
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    setSeekBarThumbState(false)
                    exoPlayer?.getPlayer()?.seekTo(seekBar.progress.toLong())
                }

            })
    }

    /**
     * Used only off the home page, where horizontal drags on the video scrub through it. Every
     * branch returns true, so the view consumes all touch events.
     */
    private fun bindSeekTouch() {
        if (!isHomePage)
            playerView?.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchStartX = event.rawX.toInt()
                        touchStartY = event.rawY.toInt()
                        // Pausing the progress loop keeps it from overwriting the position being
                        // previewed during the drag.
                        stopProgressUpdates()
                        setSeekBarThumbState(true)
                        true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Moves shorter than 20 px are ignored. Example: a 100 px drag right with
                        // a step of 555 from position 10000 previews 65500. Targets outside 0 to
                        // duration leave the bar unchanged.
                        if (Math.abs(event.rawX - touchStartX) >= 20) {
                            exoPlayer?.getPlayer()?.let {
                                val move = event.rawX.toInt() - touchStartX
                                val cu = move * durationStep + it.currentPosition
                                if (cu in 0..it.duration) {
                                    requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar).setProgress(cu.toFloat())
                                }
                            }
                        }
                        true
                    }
                    MotionEvent.ACTION_UP -> {
                        setSeekBarThumbState(false)
                        exoPlayer?.getPlayer()?.seekTo(
                            requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar).progress.toLong()
                        )
                        startProgressUpdates()
                        // A release within 20 px of the press on both axes counts as a tap. That
                        // tap toggles playback after the seek to the bar's current progress.
                        if (Math.abs(event.rawX - touchStartX) < 20 && Math.abs(event.rawY - touchStartY) < 20) {
                            togglePlayPause()
                        }
                        true
                    }
                    else -> true
                }
            }
    }

    /**
     * A paused animator is resumed rather than restarted, so it continues from where it was
     * paused.
     */
    private fun showBuffering() {
        requireView().findViewById<View>(R.id.buffering_bar).visibility = View.VISIBLE
        setSeekBarVisibility(View.GONE)
        getBufferAnimator()?.apply {
            if (isPaused) resume() else start()
        }
    }


    /**
     * Rewinds the video to the start. It auto-plays again except on the home page. playbackState
     * still holds the previous state here, so the finish callback and the clearing of
     * keep-screen-on happen only on the first entry into STATE_ENDED and not on repeated ENDED
     * callbacks.
     */
    private fun resetPlayer() {
        playerView?.player?.playWhenReady = !isHomePage
        playerView?.player?.seekTo(0)
        if (playbackState != Player.STATE_ENDED) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            notifyFinished()
        }
    }

    private fun togglePlayPause() {
        if (playerView?.player?.isPlaying == true) {
            Log.d("WordsVideoPlayFragment", "pausePlay")
            pausePlayback()
        } else {
            Log.d("WordsVideoPlayFragment", "resumePlay")
            resumePlayback()
        }
    }

    private fun resumePlayback() {
        exoPlayer?.resume()
        setSeekBarThumbState(false)
        (parentFragment as? WordsVideoPlayStateChangeCallback)?.onPlayResumed()
    }

    private fun pausePlayback() {
        setSeekBarThumbState(true)
        exoPlayer?.pause()
        (parentFragment as? WordsVideoPlayStateChangeCallback)?.onPlayPaused()
    }

    /**
     * Applies only on the home page and at most once per view. It casts the surface to TextureView
     * because the player layout inflated in addPlayerView is the texture variant.
     */
    private fun captureFirstFrameColor() {
        if (!isHomePage) return
        if (hasCapturedFrame) return
        playerView?.let {
            applyBackgroundColor((it.videoSurfaceView as TextureView).bitmap)
        }
        hasCapturedFrame = true

    }

    /**
     * After Fresco sets the final image, the same image is read back from the Fresco cache and
     * decoded, and its color becomes the player background. The checks skip this when the fragment
     * is leaving or has no activity.
     */
    private fun loadFirstFrame() {
        // 创建网络图片请求对象
        val imageRequest = Fresco.newDraweeControllerBuilder()
            .setUri(firstFrameUrl)
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    if (!this@WordsVideoPlayFragment.isRemoving && !this@WordsVideoPlayFragment.isDetached && activity != null) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        val colorFile = FrescoUtils.getCachedFile(Uri.parse(firstFrameUrl))
                        colorFile?.absolutePath?.let {
                            applyBackgroundColor(NBSBitmapFactoryInstrumentation.decodeFile(it))
                        }
                    }
                }
            }).build()
        requireView().findViewById<SimpleDraweeView>(R.id.first_frame_sdv).controller = imageRequest
    }

    /**
     * Samples the pixel at the horizontal center, 10 px from the top; a 720 px wide frame is
     * sampled at (360, 10). A null bitmap falls back to the home-page default color. The bitmap is
     * recycled after sampling, so callers must not reuse it.
     */
    private fun applyBackgroundColor(bitmap: Bitmap?) {
        playerView?.also {
            val defaultColor = resources.getColor(R.color.words_color_home_page_video_bg)
            val videoBgColor =
                if (bitmap == null)
                    defaultColor
                else
                    bitmap.getPixel(bitmap.width / 2, 10)
            Log.d(TAG, "videoBgColor = $videoBgColor")
            Log.d(TAG, "defaultColor = $defaultColor")
            bitmap?.recycle()
            it.setShutterBackgroundColor(videoBgColor)
            it.setBackgroundColor(videoBgColor)
        }
    }

    /**
     * Stops the progress loop and releases the player and animator before the view goes away,
     * because the posted updates and listeners look views up through requireView.
     */
    override fun onDestroyView() {
        stopProgressUpdates()
        hasCapturedFrame = false
        bufferAnimator?.cancel()
        bufferAnimator = null
        exoPlayer?.release()
        // The loading overlay is cleared only when a URL has already been loaded.
        if (viewModel.getVideoUrlLiveData().value != null) {
            requireView().findViewById<LoadingLayout>(R.id.loading_layout).removeCurrentView()
            requireView().findViewById<LoadingLayout>(R.id.loading_layout).visibility = View.GONE
        }
        super.onDestroyView()
    }

    /**
     * Each run reschedules itself through updateProgress, forming a loop that refreshes the bar
     * every 500 ms. The loop ends only when stopProgressUpdates is called.
     */
    private fun startProgressUpdates() {
        handler.postDelayed({
            updateProgress()
        }, 500)
    }

    private fun updateProgress() {
        requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar)
            .setProgress(
                exoPlayer?.getPlayer()?.currentPosition?.toFloat() ?: 0F
            )
        startProgressUpdates()
    }

    /**
     * Passing null removes every callback and message on this handler, not just the progress
     * runnable.
     */
    private fun stopProgressUpdates() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 在首页创建带圆角的view
     */
    private fun setupRoundLayout() {
        playerView?.apply {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            setShutterBackgroundColor(this@WordsVideoPlayFragment.resources.getColor(R.color.words_color_home_page_video_bg))
            setBackgroundColor(this@WordsVideoPlayFragment.resources.getColor(R.color.words_color_home_page_video_bg))
        }
        loadFirstFrame()
        requireView().findViewById<RoundCornerLayout>(R.id.root_layout)
            .setRoundLayoutRadius(DensityUtils.dp2px(context, 5f))
        requireView().findViewById<SimpleDraweeView>(R.id.first_frame_sdv)
            .setOnClickListener(this::onFirstFrameClick)
    }

    /**
     * The bar stays thick with a visible thumb while the video is paused or being dragged. During
     * normal playback the thumb color is 0, which is fully transparent, and the track shrinks to 2
     * dp.
     */
    private fun setSeekBarThumbState(dragging: Boolean) {
        if (exoPlayer?.getPlayer()?.isPlaying == false) {
            requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar)
                .apply { thumbColor(this@WordsVideoPlayFragment.resources.getColor(R.color.words_main)) }
            (requireView().findViewById<View>(R.id.seek_bar) as IndicatorSeekBar).setSeekBarTrackSize(
                SizeUtils.dp2px(4f)
            )
        } else if (dragging) {
            requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar)
                .apply { thumbColor(this@WordsVideoPlayFragment.resources.getColor(R.color.words_main)) }
            (requireView().findViewById<View>(R.id.seek_bar) as IndicatorSeekBar).setSeekBarTrackSize(
                SizeUtils.dp2px(4f)
            )
        } else {
            requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar).apply {
                thumbColor(0)
            }
            (requireView().findViewById<View>(R.id.seek_bar) as IndicatorSeekBar).setSeekBarTrackSize(
                SizeUtils.dp2px(2f)
            )
        }
    }

    /**
     * Writes the two private track-size fields of the seek bar by reflection. getDeclaredField
     * looks only at the exact runtime class. Any failure is printed and ignored, and the bar is
     * redrawn either way.
     */
    private fun IndicatorSeekBar.setSeekBarTrackSize(size: Int) {
        try {
            javaClass.getDeclaredField("mBackgroundTrackSize").apply {
                isAccessible = true
                set(this@setSeekBarTrackSize, size)
            }
            javaClass.getDeclaredField("mProgressTrackSize").apply {
                isAccessible = true
                set(this@setSeekBarTrackSize, size)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        invalidate()
    }


    /**
     * Created lazily on the current view's buffering bar and set to null in onDestroyView, so a
     * recreated view gets a new animator bound to its new bar. It repeats scaleX from 15 to 360
     * every 300 ms until it is paused or cancelled.
     */
    private fun getBufferAnimator(): ObjectAnimator? {
        if (bufferAnimator == null)
            bufferAnimator =
                ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.buffering_bar), "scaleX", 15f, 360f)
                    .apply {
                        duration = 300
                        repeatMode = ObjectAnimator.RESTART
                        repeatCount = ValueAnimator.INFINITE
                        interpolator = AccelerateInterpolator()
                    }
        return bufferAnimator
    }

    /**
     * On the home page the bar is hidden whatever value is passed.
     */
    private fun setSeekBarVisibility(visibleGone: Int) {
        if (isHomePage)
            requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar).visibility = View.GONE
        else
            requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar).visibility = visibleGone
    }

    /**
     * Dismisses any dialog already shown under the same tag, so at most one copy appears.
     */
    private fun showStudyAlertDialog() {
        val dialogTag = StudyAlertMobilePlayVideoDialog::class.java.name
        (childFragmentManager
            .findFragmentByTag(dialogTag) as StudyAlertMobilePlayVideoDialog?
                )?.dismiss()
        StudyAlertMobilePlayVideoDialog().show(childFragmentManager, dialogTag)
    }

    private fun showMobileAlertDialog() {
        val dialogTag = AlertMobilePlayVideoDialog::class.java.name
        (childFragmentManager
            .findFragmentByTag(dialogTag) as AlertMobilePlayVideoDialog?
                )?.dismiss()
        AlertMobilePlayVideoDialog().show(childFragmentManager, dialogTag)
    }

    /**
     * An EventBus subscriber that receives the user's choice from the mobile-data dialogs. It is
     * registered in onAttach and unregistered in onDetach.
     */
    @Subscribe
    fun onMobileAlertClick(clickOptionType: VideoPlayAction) {
        when (clickOptionType) {
            VideoPlayAction.GO_ON_PLAY -> {
                // If there is no player yet, the choice is ignored.
                exoPlayer?.play(false) ?: return
            }
            VideoPlayAction.SKID_PLAY -> onSkipRequested()
            else -> {
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(WordsVideoPlayFragment::class.java.name, "com.evdanix.english.words.business.video.WordsVideoPlayFragment", container);
        var view = inflater.inflate(R.layout.words_fragment_video_play, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(WordsVideoPlayFragment::class.java.name, "com.evdanix.english.words.business.video.WordsVideoPlayFragment");
        return view;
    }

    /**
     * Leaving the screen pauses playback, which also notifies the parent, and stops keeping the
     * screen on.
     */
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(WordsVideoPlayFragment::class.java.name, this.isVisible);
        super.onPause()
        pausePlayback()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(WordsVideoPlayFragment::class.java.name, "com.evdanix.english.words.business.video.WordsVideoPlayFragment");
        super.onResume()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        NBSFragmentSession.fragmentSessionResumeEnd(WordsVideoPlayFragment::class.java.name, "com.evdanix.english.words.business.video.WordsVideoPlayFragment");
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(WordsVideoPlayFragment::class.java.name);
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(WordsVideoPlayFragment::class.java.name);
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(WordsVideoPlayFragment::class.java.name, "com.evdanix.english.words.business.video.WordsVideoPlayFragment");
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(WordsVideoPlayFragment::class.java.name, "com.evdanix.english.words.business.video.WordsVideoPlayFragment");
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, WordsVideoPlayFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        private const val TAG = "VideoPlayFragment"
    }

    /**
     * Implemented by the parent fragment to follow the lifecycle of this video, including which
     * kind of failure happened.
     */
    interface WordsVideoPlayStateChangeCallback {
        fun onPlayPaused()

        fun onPlayResumed()

        fun onVideoFinished()

        fun onVideoSkipped()

        fun onPlayFailure(errorType: VideoErrorType)
    }

    /**
     * Extends the base callback with a start notification. Only parents that implement this
     * subtype are told when playback starts.
     */
    interface WordsVideoPlayStateChangeCallback2 : WordsVideoPlayStateChangeCallback {
        fun onVideoStarted()
    }
}
