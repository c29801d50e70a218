/*
 * Shows a carousel of poster images from PosterManager, set up from XML attributes. Construction
 * reads the styleable attributes, then inflates the layout and configures the Banner child's
 * gallery effect, transformer, indicator and margins. Posters reach the Banner either through
 * updatePosters with a ready list or through requestPosters, which subscribes to PosterManager,
 * filters the results by login state and installs a PosterBannerAdapter. PosterBannerHolder loads
 * each image with Glide and handles taps. The view hides itself when there is nothing to show or
 * the request fails.
 */
package com.evdanix.posters.ui

import app.account.UserInfoUtils
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import clipboard.PosterManager
import clipboard.UrlHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evdanix.posters.R
import com.evdanix.posters.banner.Banner
import com.evdanix.posters.banner.adapter.BannerAdapter
import com.evdanix.posters.banner.config.IndicatorConfig
import com.evdanix.posters.banner.indicator.BezierIndicator
import com.evdanix.posters.banner.transformer.AlphaPageTransformer
import com.evdanix.posters.model.BaseModel
import com.evdanix.posters.model.PosterBean
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable
import app.helper.StringUtils2

class PosterBannerView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Set only by updatePosters; requestPosters installs its own local adapter and leaves this
     * field unchanged.
     */
    var adapter: PosterBannerAdapter? = null

    private var viewCache: HashMap<Int, View?>? = null

    // 指定 banner 单击友盟事件名称
    var umengEvent: String? = null

    // 指定 banner 图片圆角半径
    private var roundingRadius = 0

    /**
     * Once created, this list is cleared and refilled on each updatePosters call rather than
     * replaced.
     */
    var posterList: MutableList<PosterBean>? = null

    private var autoLoop = false

    // 定义轮播页面间的间隔
    private var pageMargin = 20

    // 指示器位置：0 居左，1 居中，2 居右
    private var indicatorGravity = 2

    /**
     * readAttributes must run first, because initView reads autoLoop, pageMargin and
     * indicatorGravity.
     */
    init {
        readAttributes(context, attrs)
        initView()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Each getter falls back to the same default the field declares, so an omitted attribute
        // keeps the default behavior.
        val a = context.obtainStyledAttributes(attrs, R.styleable.PosterBannerView)
        umengEvent = a.getString(R.styleable.PosterBannerView_umeng_event)
        roundingRadius = a.getInt(R.styleable.PosterBannerView_rounding_radius, 0)
        pageMargin = a.getInt(R.styleable.PosterBannerView_page_margin, 20)
        autoLoop = a.getBoolean(R.styleable.PosterBannerView_auto_loop, false)
        indicatorGravity =
            a.getInt(R.styleable.PosterBannerView_poster_banner_indicator_gravity, 2)
    }

    private fun initView() {
        inflate(context, R.layout.poster_layout_banner_view, this)
        val banner = findCachedView(R.id.poster_banner_view) as Banner
        banner.indicator = BezierIndicator(context)
        // 处理画廊效果
        (findCachedView(R.id.poster_banner_view) as Banner)
            .setBannerGalleryEffect(0, 0, pageMargin, 0.8f)
        (findCachedView(R.id.poster_banner_view) as Banner)
            .addPageTransformer(AlphaPageTransformer())
        (findCachedView(R.id.poster_banner_view) as Banner)
            .isAutoLoop(autoLoop)

        // 指示器位置设置
        (findCachedView(R.id.poster_banner_view) as Banner)
            .setIndicatorGravity(indicatorGravity)

        // Both values are converted from dp once and shared by the gravity cases below.
        val margins38 = StringUtils2.dpToPx(38.0f)
        val margins10 = StringUtils2.dpToPx(10.0f)

        // Gravity 0 puts 38dp in the first Margins slot, 2 puts it in the third, and 1 uses
        // neither; all three put 10dp in the fourth slot. Any other value sets no margins and
        // keeps the Banner defaults.
        when (indicatorGravity) {
            0 -> {
                val margin = IndicatorConfig.Margins(margins38, 0, 0, margins10)
                (findCachedView(R.id.poster_banner_view) as Banner)
                    .setIndicatorMargins(margin)
            }
            1 -> {
                val margin = IndicatorConfig.Margins(0, 0, 0, margins10)
                (findCachedView(R.id.poster_banner_view) as Banner)
                    .setIndicatorMargins(margin)
            }
            2 -> {
                val margin = IndicatorConfig.Margins(0, 0, margins38, margins10)
                (findCachedView(R.id.poster_banner_view) as Banner)
                    .setIndicatorMargins(margin)
            }
        }

    }

    private fun hideView() {
        visibility = View.GONE
    }

    fun setCurrentItem(position: Int) {
        (findCachedView(R.id.poster_banner_view) as Banner).setCurrentItem(position)
    }

    /**
     * 使用传入的海报列表刷新轮播
     */
    fun updatePosters(posterBannerList: List<PosterBean>) {
        if (posterList == null) {
            posterList = mutableListOf()
        }
        posterList?.clear()
        posterList?.addAll(posterBannerList)
        visibility = View.VISIBLE
        // A new adapter is built on every call, and it is given no umengEvent, so taps on items
        // installed here send no analytics event.
        adapter = PosterBannerAdapter(posterList, context, roundingRadius)
        (findCachedView(R.id.poster_banner_view) as Banner?)?.adapter = adapter
        // The view is made visible above and only reverted here, so an empty list leaves it gone.
        if (posterList?.size == 0) {
            visibility = View.GONE
        }
    }

    /**
     * Runs the same request, but the Disposable is not returned; callers that need to cancel the
     * subscription use requestPosters.
     */
    fun loadPosters(displayArea: String = "0", position: Int = 0) {
        requestPosters(displayArea, position)
    }

    fun requestPosters(
        displayArea: String = "0",
        position: Int = 0
    ): Disposable {
        return PosterManager.instance.subscribePosters(context, displayArea, position, { model: BaseModel<List<PosterBean>> ->
            val list = model.resInfo
            if (list != null) {
                // 保存位置信息，Banner 上使用
                list.forEach {
                    // Stamps the requested position onto every poster, for use by the Banner
                    // items.
                    it.position = position
                }

                // When the user is logged in, posters with loginStatus 1 are dropped; otherwise
                // posters with loginStatus 2 are dropped. For example, statuses [0,1,2] give [0,2]
                // when logged in and [0,1] when not.
                val listNew: List<PosterBean>?
                listNew = if (UserInfoUtils.isLogin2()) {
                    list.filter { it.loginStatus != 1 }
                } else if (!UserInfoUtils.isLogin2()) {
                    list.filter { it.loginStatus != 2 }
                } else {
                    null
                }

                // Filtering can empty a non-empty response, and that also hides the view.
                if (listNew.isNullOrEmpty()) {
                    hideView()
                } else {
                    visibility = View.VISIBLE
                    // Unlike updatePosters, this adapter carries umengEvent and is not stored in
                    // the adapter field.
                    val adapter = PosterBannerAdapter(listNew, context, roundingRadius, umengEvent)
                    (findCachedView(R.id.poster_banner_view) as Banner?)?.adapter = adapter
                }
            } else {
                hideView()
            }
        }
        ) { throwable: Throwable ->
            throwable.printStackTrace()
            // Any subscription error prints its stack trace and hides the banner, the same result
            // as an empty list.
            visibility = View.GONE
        }
    }

    /**
     * Creates the map lazily and returns null when no child has the id.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null result is stored as well, but it reads back as null, so a missing id calls
        // findViewById again on every lookup.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    class PosterBannerAdapter(
        mDatas: List<PosterBean>?,
        private val context: Context,
        private val radius: Int,
        private val umengEvent: String? = null,
    ) :

        BannerAdapter<PosterBean, PosterBannerHolder>(mDatas) {

        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): PosterBannerHolder {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.poster_layout_banner_item, parent, false)
            return PosterBannerHolder(view)
        }

        override fun onBindView(
            holder: PosterBannerHolder?,
            bean: PosterBean?,
            position: Int,
            size: Int
        ) {
            // A null holder is skipped; bind still runs when bean is null.
            holder?.bind(bean, radius, position, umengEvent)
        }
    }

    class PosterBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView = itemView.findViewById<ImageView>(R.id.iv_banner_item)

        init {
            val scale: Float = itemView.context.resources.displayMetrics.density
        }

        /**
         * Runs on every bind, so each reuse of the holder replaces the click listener instead of
         * adding another.
         */
        fun bind(bean: PosterBean?, radius: Int, position: Int, umengEvent: String?) {
            itemView.run {
                // The url passes through UrlHelper.companion.buildUrl first; the memory cache
                // stays on and disk caching uses Glide's automatic strategy.
                bean?.imgUrl.let { url ->
                    val request = Glide.with(context).load(UrlHelper.companion.buildUrl(url)).skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    // A radius of 0 or less loads the image uncropped. A positive radius is taken
                    // as dp, so radius 8 gives a center crop with dpToPx(8f) pixels of corner
                    // rounding.
                    if (radius > 0) {
                        // 圆角裁剪
                        request.apply(com.bumptech.glide.request.RequestOptions().transform(CenterCrop(), RoundedCorners(StringUtils2.dpToPx(radius.toFloat()))))
                    }
                    request.into(imageView)
                }



                // On tap, the analytics event fires first if a name is set, then the click report,
                // then PosterManager handles the poster. A null bean does only the first step.
                imageView.setOnClickListener {
                    umengEvent?.let {
                        Log.i("PosterBannerView", "广告位友盟事件：$it")
                        MobclickAgent.onEvent(context, it)
                    }
                    bean?.let { poster ->
                        reportClick(poster, context)
                        PosterManager.instance.handlePosterClick(context, poster)
                    }
                }


            }


        }

        /**
         * Sends the poster id with the fixed value 2 to PosterManager's ad position statistics.
         */
        private fun reportClick(bean: PosterBean, context: Context) {
            PosterManager.instance.postAdPositionStatistics(context, bean.id, 2)
        }
    }

}
