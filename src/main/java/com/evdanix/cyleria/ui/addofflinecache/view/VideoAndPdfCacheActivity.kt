/*
 * Screen that reads a download type and learning parameters from its intent, shows how much of the
 * selected storage is used, and links a tab indicator to a ViewPager filled by
 * VideoPdfPagerAdapter. The base-class hooks run in a set order. initDataBeforeView must set
 * learnParam and cacheLoader before onStart dereferences them. On each start, type 1 loads
 * chapters through ChapterLoader, and other types post a ChaptersCacheEvent that carries the
 * dialogue beans instead. Loaded chapters are broadcast the same way on the event bus, and the
 * loader is detached in onDestroy.
 */
package com.evdanix.cyleria.ui.addofflinecache.view

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cyleria.chapter.ChapterLoader
import com.evdanix.cyleria.R
import com.evdanix.cyleria.entity.ChapterBean
import com.evdanix.cyleria.entity.LearnParamBean
import com.evdanix.cyleria.event.ChaptersCacheEvent
import com.evdanix.module_frame.cyleria.TeacherDialogueBean
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.EventBusHelper
import com.evdanix.tool_core.helper.SchemeHelper
import com.evdanix.tool_core.helper.ToastUtil2
import com.evdanix.tool_core.utils.FileUtils
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.shizhefei.view.indicator.ScrollIndicatorView
import app.helper.StringUtils2
import download2.DownloadConfig
import com.shizhefei.view.indicator.slidebar.LayoutBar
import com.shizhefei.view.indicator.slidebar.ScrollBar
import pager.VideoPdfPagerAdapter
import com.shizhefei.view.indicator.transition.OnTransitionTextListener

/**
 * 类描述：视频cache
 */
class VideoAndPdfCacheActivity : DActivity() {
    //顶部返回控件
    var iv_title_back: View? = null
    //我的缓存控件
    var tv_mycache: View? = null
    //进度条
    private var progressBar: ProgressBar? = null
    //存储容量信息
    private var storageInfoView: TextView? = null
    //左右滑动的坐标控件
    private var indicatorView: ScrollIndicatorView? = null
    //内容加载 控件
    var frameLayout: ProgressFrameLayout? = null
        /**
         * This field is read-only from outside, and the loader's loading and content callbacks
         * switch its state.
         */
        private set
    //左右滑动的内容控件
    private var viewPager: ViewPager? = null
    //老师介绍的数据集合
    var dialogueBeans: ArrayList<TeacherDialogueBean>? = null
        /**
         * This list is filled only when downType is 2. Each entry is stamped with sku, class and
         * order number.
         */
        private set
    //通用的信息实体
    var learnParam: LearnParamBean? = null
        private set
    //课程章节信息
    var chapters: ArrayList<ChapterBean>? = null
        /**
         * This field keeps the last non-empty chapter list, so an empty reload does not clear what
         * is already shown.
         */
        private set
    //缓存数据初始化加载器
    var cacheLoader: ChapterLoader? = null
        /**
         * The loader is created in initDataBeforeView and detached in onDestroy.
         */
        private set
    //下载类型
    var downType: Int = 1
        /**
         * The value is 1 when the intent has no downType extra. Type 1 loads chapters, and any
         * other value sends dialogue data instead.
         */
        private set

    /**
     * 布局ID
     */
    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_activity_video_pdf_cache
    }

    /**
     * View控件
     */
    override fun findView(view: View?, savedInstanceState: Bundle?) {
        iv_title_back = FBIA(R.id.iv_title_back)
        tv_mycache = FBIA(R.id.tv_mycache)
        // The casts are nullable, so a missing view gives null and later uses go through safe
        // calls.
        progressBar = FBIA(R.id.pb_storager_progress) as ProgressBar?
        storageInfoView = FBIA(R.id.tv_storage_info) as TextView?
        indicatorView = FBIA(R.id.idx_video_pdf) as ScrollIndicatorView?
        viewPager = FBIA(R.id.vp_video_pdf) as ViewPager?
        frameLayout = FBIA(R.id.pfl_video_pdf) as ProgressFrameLayout?
    }

    /**
     * View 之后的数据初始化
     */
    override fun initDataAfterView() {
        //3: SD卡存储
        if (DownloadConfig.storageType == 3) {
            storageInfoView?.text = "SD卡存储：" + FileUtils.getSpaceDescription(FileUtils.externalRootPath)
            // The used ratio is scaled by 100 and truncated. For example, 0.375 becomes a progress
            // of 37.
            progressBar?.progress = (FileUtils.getUsedRatio(FileUtils.externalRootPath) * 100).toInt()
        } else {
            // Any storage type other than 3 reports internal storage.
            storageInfoView?.text = "手机存储：" + FileUtils.getSpaceDescription(FileUtils.internalRootPath)
            progressBar?.progress = (FileUtils.getUsedRatio(FileUtils.internalRootPath) * 100).toInt()
        }
    }

    /**
     * View 之前的数据初始化
     */
    override fun initDataBeforeView() {
        //类型
        downType = intent.getIntExtra("downType", 1)
        //属性实体
        learnParam = intent.getSerializableExtra("learnParamBean") as LearnParamBean
        // Only type 2 reads dialogue beans. Type 1 and all other values leave them null.
        if (downType != 1) {
            if (downType == 2) {
                //老师介绍的数据集合
                dialogueBeans = intent.getParcelableArrayListExtra("dialogueBeans")
                // A missing extra is replaced with an empty list so the loop below runs over
                // nothing. finish() only schedules the close, so this method still completes.
                if (dialogueBeans == null) {
                    dialogueBeans = java.util.ArrayList()
                    ToastUtil2.showCenter("参数异常")
                    finish()
                }

                // orderNum is post-incremented, so three beans get order numbers 0, 1 and 2 in
                // list order.
                var orderNum = 0
                for (bean in dialogueBeans!!) {
                    //排序
                    bean.setSkuId(learnParam!!.skuId)
                    bean.setClassName(learnParam!!.className)
                    bean.setClassId(learnParam!!.classId)
                    bean.setOrderNum(orderNum++)
                }
            }
        }
        //缓存数据初始化加载器
        cacheLoader = ChapterLoader({ this.frameLayout?.showLoading() }, { this.frameLayout?.showContent() }, { chapters -> onChaptersLoaded(chapters) })
    }

    /**
     * 绑定事件监听
     */
    override fun initListener() {
        // Both views send their clicks to this activity's onClick.
        BindingClickHelper.bindClick(iv_title_back, this)
        BindingClickHelper.bindClick(tv_mycache, this)
    }

    /**
     * View逻辑处理
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        //标签初始颜色
        val unSelectColor = StringUtils2.getColor(R.color.cl_13110f)
        //标签开始颜色
        val selectColor = StringUtils2.getColor(R.color.cl_333333)
        //标签颜色过度处理器
        val colorBarPagerTransition = OnTransitionTextListener(18f, 14f, unSelectColor, selectColor)
        // Tab text size and color are blended during swipes, using the sizes and colors given
        // above.
        indicatorView?.setOnTransitionListener(colorBarPagerTransition)
        //绘制标签内容
        indicatorView?.setScrollBar(LayoutBar(this,
                R.layout.ai_tab_video_pdf_layout, ScrollBar.Gravity.BOTTOM_FLOAT))
        //联动 indicator 和 viewPager
        val indicatorViewPager = com.shizhefei.view.indicator.IndicatorViewPager(indicatorView, viewPager)
        //添加视频PDF下载页的标签内容
        indicatorViewPager.setAdapter(VideoPdfPagerAdapter(supportFragmentManager, this, downType))
        //设置标签选择监听
        indicatorViewPager.setOnIndicatorPageChangeListener(TabSelectListener(indicatorViewPager))
        //当前标签 文字加粗
        val firstTabView = indicatorViewPager.indicatorView.getItemView(viewPager!!.currentItem) as TextView?
        firstTabView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    /**
     * Only the back view and the my-cache view are bound here. Any other view does nothing.
     */
    override fun onClick(view: View?) {
        if (view != null && view.id == R.id.iv_title_back) {
            onBackPressed()
        } else if (view != null && view.id == R.id.tv_mycache) {
            // The my-cache view opens the scheme registered under this numeric id, with no extras.
            SchemeHelper.startScheme(61556, null)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the screen reloads the chapters or resends
        // the event.
        if (downType == 1) {
            cacheLoader?.loadChapters(learnParam!!)
        } else {
            // The post is made rather than a direct call, so subscribers get the event after the
            // current start callback returns. A null chapter list marks dialogue mode.
            Handler(Looper.getMainLooper()).post { EventBusHelper.post(ChaptersCacheEvent(null, learnParam, dialogueBeans)) }
        }
    }

    override fun onDestroy() {
        // The loader is detached before the activity's own teardown.
        cacheLoader?.detach()
        super.onDestroy()
    }

    /**
     * ChapterLoader calls this with its result. A non-empty result replaces chapters and is
     * broadcast. An empty result keeps any earlier chapters silently, or shows a retry error if
     * there are none.
     */
    fun onChaptersLoaded(chapters: ArrayList<ChapterBean>?) {
        if (StringUtils2.isNotEmpty(chapters)) {
            this.chapters = chapters
            // The event reads the field, which was just set to the same non-empty list.
            Handler(Looper.getMainLooper()).post { EventBusHelper.post(ChaptersCacheEvent(this@VideoAndPdfCacheActivity.chapters, learnParam, null)) }
        } else if (!StringUtils2.isNotEmpty(this.chapters)) {
            this.chapters = null
            // A retry reloads only in type 1, since that is the only mode that uses the loader.
            frameLayout?.showError(R.drawable.ai_v510_ic_def_nonet, "网络连接失败，点击重新加载", "", object : View.OnClickListener {

                override fun onClick(view: View) {
                    if (downType == 1) {
                        cacheLoader?.loadChapters(learnParam!!)
                    }

                }
            })
        }
    }

    /**
     * 选中的监听器
     */
    private class TabSelectListener(indicator: com.shizhefei.view.indicator.IndicatorViewPager) : com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener {
        //被绑定的控件
        private val indicator: com.shizhefei.view.indicator.IndicatorViewPager

        init {
            this.indicator = indicator
        }

        /**
         * 操作选中的标签
         */
        override fun onIndicatorPageChange(previousIndex: Int, currentIndex: Int) {
            // A negative previous index is skipped. Only a valid old tab is reset to normal
            // weight.
            if (previousIndex >= 0) {
                val oldTabView = indicator.indicatorView.getItemView(previousIndex) as TextView?
                oldTabView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            // The newly selected tab is always set to bold.
            val tabView = indicator.indicatorView.getItemView(currentIndex) as TextView?
            tabView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

}
