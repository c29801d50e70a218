/*
 * Runs a startup poster screen that fetches poster data, shows its image with a countdown, and
 * tells the host through coolDownCallback when the splash is over. onActivityCreated hands the
 * callback to the CircleProgress and starts the request. SplashLoader stores the poster, filters
 * it by login state and loads the image, and SplashImageListener reveals the countdown once the
 * image is ready. The paths that end the splash here each report isCoolDown(true, ...), then clear
 * both the field and the countdown's reference, so a later path finds nothing to call.
 */
package com.evdanix.posters.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.evdanix.posters.R
import com.evdanix.posters.model.BaseModel
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.net.PosterHelper
import com.evdanix.posters.widget.CircleProgress
import app.account.AppInfoUtils
import app.account.SessionUtils
import app.account.UserInfoUtils
import clipboard.PosterManager
import clipboard.UrlHelper
import com.bumptech.glide.request.RequestListener
import io.reactivex.functions.Consumer
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException

/**
 * 启动页海报界面
 */
class PosterSplashFragment : Fragment() {
    /**
     * The host must set this before onActivityCreated, since only then is it passed to the
     * countdown view; null means the end has already been reported.
     */
    var coolDownCallback: CircleProgress.CoolDownCallback? = null
    private var poster: PosterBean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.poster_fg_splash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CircleProgress>(R.id.splash_cp_count_down)?.setOnClickListener {
            notifyCoolDownFinished()
        }
        // A tap first reports the end with the current poster, even if none has loaded yet. Only a
        // loaded poster then records a click and may open a page.
        requireView().findViewById<ImageView>(R.id.poster_iv_splash)?.setOnClickListener {
            coolDownCallback?.let {
                it.isCoolDown(true, poster)
                coolDownCallback = null
                this.view?.findViewById<CircleProgress>(R.id.splash_cp_count_down)
                    ?.setCoolDownCallback(null)
            }
            if (poster == null) {
                return@setOnClickListener
            } else {
                recordPosterStat()
                // Only type 2 opens a page: jumpType 22 picks PosterAgentWebActivity and any other
                // jumpType picks PosterWebActivity. Other types only end the splash and record the
                // click.
                if (poster!!.type == 2) {
                    if (poster!!.jumpType == 22) {
                        PosterAgentWebActivity.startWithPoster(requireContext(), poster!!)
                    } else {
                        PosterWebActivity.start(requireContext(), poster!!)
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view exists here because onViewCreated has already run, so the host's callback
        // reaches the countdown before the request starts.
        view?.findViewById<CircleProgress>(R.id.splash_cp_count_down)
            ?.setCoolDownCallback(coolDownCallback)
        loadStartupPage()
    }

    /**
     * 请求启动页海报数据
     */
    private fun loadStartupPage(
        sysMsgId: String = "0",
        subId: Int = 1
    ) {
        // The last argument is 2 for VIP users and 1 otherwise, and the defaults send sysMsgId "0"
        // and subId 1. The request runs on the io scheduler and delivers results on the main
        // thread, so SplashLoader can touch views.
        PosterHelper.makeRequest().getPosterStartupPage(
            AppInfoUtils.getAppType2(),
            sysMsgId,
            SessionUtils.getSkuId2(context).toInt(),
            subId,
            if (UserInfoUtils.isVip2()) 2 else 1
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                SplashLoader(this),
                Consumer<Throwable> {
                    it.printStackTrace()
                    // A failed request ends the splash at once, so the host is not left waiting.
                    notifyCoolDownFinished()
                }
            ).isDisposed
    }

    private fun notifyCoolDownFinished() {
        // Does nothing if the callback was already used, so calls from several paths report only
        // once.
        coolDownCallback?.let {
            it.isCoolDown(true, null)
            coolDownCallback = null
            view?.findViewById<CircleProgress>(R.id.splash_cp_count_down)
                ?.setCoolDownCallback(null)
        }
    }

    private fun recordPosterStat() {
        if (poster != null) {
            PosterManager.instance.postStartupStatistics(
                requireContext(),
                poster!!.id,
                2
            )   // 记录点击海报位事件
        }
    }

    // 处理启动页海报接口返回的数据
    class SplashLoader(private val fragment: PosterSplashFragment) :
        Consumer<BaseModel<PosterBean>> {
        /**
         * A null resInfo, a poster hidden for the current login state, a missing imgUrl or a
         * detached fragment each end the splash without an image.
         */
        override fun accept(baseModel: BaseModel<PosterBean>) {
            fragment.poster = baseModel.resInfo
            fragment.poster?.let {
                it.position = -1
                // A logged-in user skips posters with loginStatus 1, and a logged-out user skips
                // those with loginStatus 2. For example, a logged-in user with loginStatus 2 goes
                // on to load the image.
                if ((UserInfoUtils.isLogin2() && it.loginStatus == 1) || (!UserInfoUtils.isLogin2() && it.loginStatus == 2)) {
                    fragment.notifyCoolDownFinished()
                } else {
                    // The URL passes through UrlHelper first. DiskCacheStrategy.DATA keeps the
                    // downloaded source bytes on disk, and the memory cache stays on.
                    it.imgUrl?.let { imgUrl ->
                        fragment.context?.let { context ->
                            Glide.with(context)
                                .load(UrlHelper.companion.buildUrl(imgUrl))
                                .listener(SplashImageListener(imgUrl, this))
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(fragment.requireView().findViewById<ImageView>(R.id.poster_iv_splash))
                        } ?: fragment.notifyCoolDownFinished()
                    } ?: fragment.notifyCoolDownFinished()
                }
            } ?: fragment.notifyCoolDownFinished()
        }

        class SplashImageListener(
            url: String,
            private val loader: SplashLoader
        ) : RequestListener<Drawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: com.bumptech.glide.request.target.Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false leaves Glide's normal failure handling in place, and the
                // countdown and label are not revealed here.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: com.bumptech.glide.request.target.Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Either view may already be gone, so the safe calls skip the update instead of
                // failing.
                loader.fragment.view?.findViewById<CircleProgress>(R.id.splash_cp_count_down)
                    ?.visibility = View.VISIBLE
                loader.fragment.view?.findViewById<TextView>(R.id.poster_tv_splash)
                    ?.visibility = View.VISIBLE
                return false
            }

        }
    }

}
