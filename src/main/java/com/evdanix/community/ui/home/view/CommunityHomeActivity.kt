/*
 * Drives the class community home screen: it reads classId, classType and sku from the launching
 * intent, creates a CommunityModel that receives this activity as its CommunityHomeView, and
 * issues the loads that fill the header, sub-forum strip, pinned topics and topic feed. Results
 * arrive through the overridden view methods, which toggle layout visibility and feed three
 * RecyclerView adapters. Those callbacks and the click handlers dereference presenter and the
 * adapters with !!, so they rely on initDataBeforeView and initView having run first.
 * Pull-to-refresh, load-more, retry and onResume re-request data, while onResume and onPause
 * bracket a usage-time event sent to Umeng analytics.
 */
package com.evdanix.community.ui.home.view

import app.account.SessionUtils
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.community.R
import com.evdanix.community.entity.ADBean
import com.evdanix.community.entity.ChildsbbsInfoBean
import com.evdanix.community.entity.ClassbbsInfoBean
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.entity.MoreFunctionBean
import com.evdanix.community.ui.base.adapter.CommunityListAdapter
import com.evdanix.community.ui.base.view.CommunityActivity
import com.evdanix.community.ui.home.adapter.SubForumListAdapter
import com.evdanix.community.ui.home.adapter.TopTopicsAdapter
import com.evdanix.community.utils.BaseRecyclerAdapter
import com.evdanix.community.utils.CommunityNavigator
import com.evdanix.community.view.FullLinearLayoutManager
import com.evdanix.community.view.ScrollviewNestedRecyclerview
import com.evdanix.duiba.base_core.divider.SpacesItemDecoration
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.TimeHelper
import com.evdanix.tool_core.helper.ToastUtils2
import com.evdanix.tool_core.view.TitleView
import com.umeng.analytics.MobclickAgent
import community.CommunityHomeView
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.media.CommunityUtils
import app.community2.CommunityModel
import app.morefunction.MoreFunctionPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.util.DensityUtils
import app.util.FrescoUtils
import app.util2.NetworkUtils2
import java.util.ArrayList
import java.util.HashMap

/**
 * 社区首页
 */
class CommunityHomeActivity : CommunityActivity(), CommunityHomeView {

    /**
     * Created in initDataBeforeView and dereferenced with !! almost everywhere else, so it must
     * exist before any view callback or click arrives; the board id, cbbs id, sku id, notice id
     * and lock state used by navigation are all read from it.
     */
    private var presenter: CommunityModel? = null
    /**
     * Built lazily on the first tap of the title bar's right icon and reused on every later tap.
     */
    private var morePopup: MoreFunctionPopup? = null
    /**
     * Holds exactly three entries, and their order fixes the popup positions 0, 1 and 2 handled in
     * initView, so adding or reordering entries needs a matching change there.
     */
    private var moreFunctions: MutableList<MoreFunctionBean>? = null
    private var subForumAdapter: SubForumListAdapter? = null
    private var topTopicsAdapter: TopTopicsAdapter? = null
    private var communityListAdapter: CommunityListAdapter? = null
    /**
     * Start of the current visit for the usage-time event; set in initDataBeforeView and again on
     * every onResume.
     */
    private var startTime2: Long = 0
    /**
     * showSubForumList shows the sub-forum strip only when the list holds more than this many
     * items; with exactly one child forum the label, top-topics and post areas are shown instead.
     */
    private val MIN_SUBFORUM_COUNT: Int = 1
    /**
     * Each of these getters calls findViewById on every access, so every use repeats the lookup
     * instead of caching the view.
     */
    private val iv_chome_top: ImageView get() = findViewById(R.id.iv_chome_top)
    private val snr_scroll: ScrollviewNestedRecyclerview get() = findViewById(R.id.snr_scroll)
    private val footer_cmmunity: ClassicsFooter get() = findViewById(R.id.footer_cmmunity)
    private val sd_community_advert: SimpleDraweeView get() = findViewById(R.id.sd_community_advert)
    private val ll_bg_top: LinearLayout get() = findViewById(R.id.ll_bg_top)
    private val topTopicsIcon: ImageView? get() = findViewById(R.id.iv_toptopics_icon)
    /**
     * Both come from intent extras and default to 0 when the extra is absent; they are passed on
     * to the class, ad and notice loads and to the navigation calls.
     */
    private var classId: Long = 0
    private var classType: Long = 0
    // the "sku" extra: the app id that the ad and notice requests carry
    private var sku: Int = 0

    /**
     * Opens the tapped sub-forum, reading its id and name from the adapter item at the clicked
     * position; the cast to ChildsbbsInfoBean matches what showSubForumList puts into this
     * adapter.
     */
    private val subForumItemListener = object : BaseRecyclerAdapter.OnItemClickListener2 {
        override fun onItemClick(view: View?, position: Int) {
            CommunityNavigator.getInstance().openSubForumHome(baseContext, presenter!!.getBbsId(), (subForumAdapter!!.items.get(position) as ChildsbbsInfoBean).getId(), classId, classType, presenter!!.getSkuId(), (subForumAdapter!!.items.get(position) as ChildsbbsInfoBean).getName(), userType)
        }
    }

    override fun initDataBeforeView() {
        super.initDataBeforeView()

        classId = intent.getLongExtra("classId", 0)
        classType = intent.getLongExtra("classType", 0)
        sku = intent.getIntExtra("sku", 0)

        presenter = CommunityModel(this, baseContext)

        moreFunctions = ArrayList()
        moreFunctions!!.add(MoreFunctionBean(R.drawable.community_wodetezi3x, getString(R.string.community_moremypaste)))
        moreFunctions!!.add(MoreFunctionBean(R.drawable.community_wodeshiuchang3x, getString(R.string.community_moremycollect)))
        moreFunctions!!.add(MoreFunctionBean(R.drawable.community_wodehuif3x, getString(R.string.community_moremyrestore)))
        startTime2 = TimeHelper.getCurrentTime()
    }

    override fun initDataAfterView() {
        // These four loads and the progress call run whatever the connectivity; only the class
        // board request and, for userType 0, the ad request wait for an available network.
        presenter!!.loadClassInfo(classId, userId)
        presenter!!.loadBanner(userId)
        presenter!!.loadBoardInfo(userId)
        presenter!!.loadTopicList(userId)
        onProgress(0)
        if (NetworkUtils2.isNetworkAvailable(baseContext)) {
            presenter!!.loadClassBbs(classId, userId, userType, 0)
            if (userType == 0) {
                presenter!!.loadAd(sku, classType, classId)
            }
        }

    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        this.titleBar!!
                .setBgColor(R.color.white)
                .setMiddleTitle(getString(R.string.community_banjicommunity), R.color.cl_333)
                .setLeftImage(R.drawable.community_arrow_back, 10, 17, object : TitleView.OnClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                })
                .setRightImageView(R.drawable.community_gengge3x, 14, 3, object : TitleView.OnClickListener {
                    override fun onClick(v: View?) {
                        if (morePopup == null) {
                            morePopup = MoreFunctionPopup(this@CommunityHomeActivity, moreFunctions, object : BaseRecyclerAdapter.OnItemClickListener2 {
                                override fun onItemClick(view: View?, position: Int) {
                                    // Position 0 opens openReplyType2, 1 opens openReplyType3 and
                                    // 2 opens openReplyType1; any other position opens nothing but
                                    // still dismisses the popup.
                                    when (position) {
                                        0 ->
                                            CommunityNavigator.getInstance().openReplyType2(baseContext, userId, userType)
                                        1 ->
                                            CommunityNavigator.getInstance().openReplyType3(baseContext, userId, userType)
                                        2 ->
                                            CommunityNavigator.getInstance().openReplyType1(baseContext, userId, userType)
                                    }
                                    morePopup!!.dismiss()
                                }
                            })
                        }
                        val location = IntArray(2)
                        titleBar!!.getLocationOnScreen(location)
                        // The popup is placed at absolute screen coordinates: x is the screen
                        // width minus 104dp and y is 45dp plus the status bar height, so on a
                        // 1080px-wide screen where 104dp is 312px its left edge sits at 768px.
                        morePopup!!.showAtLocation(titleBar, 0, DensityUtils.screenWidth(baseContext) - DensityUtils.dpToPx(baseContext, 104f), DensityUtils.dpToPx(baseContext, 45f) + DensityUtils.statusBarHeight(baseContext))
                    }
                }
                )

        subForumAdapter = SubForumListAdapter(this)
        subforumRecycler!!.visibility = View.VISIBLE

        // Each RecyclerView gets its own new layout manager instance, because a LayoutManager can
        // be attached to only one RecyclerView at a time.
        var layoutManager1 = FullLinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false)
        val spacingInPixels = DensityUtils.dpToPx(baseContext, 15f)
        val spacingInPixels1 = DensityUtils.dpToPx(baseContext, 0f)
        subforumRecycler!!.addItemDecoration(SpacesItemDecoration(spacingInPixels, spacingInPixels1))
        subforumRecycler!!.setLayoutManager(layoutManager1)
        subforumRecycler!!.setAdapter(subForumAdapter)

        topTopicsAdapter = TopTopicsAdapter(this)
        layoutManager1 = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        topInvitationRecycler!!.setLayoutManager(layoutManager1)
        topInvitationRecycler!!.setAdapter(topTopicsAdapter)

        communityListAdapter = CommunityListAdapter(this)
        layoutManager1 = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        newInvitationRecycler!!.setLayoutManager(layoutManager1)
        newInvitationRecycler!!.setAdapter(communityListAdapter)
        // Nested scrolling is turned off so the feed does not scroll on its own inside snr_scroll
        // but moves with the enclosing scroll view.
        newInvitationRecycler!!.setNestedScrollingEnabled(false)
    }

    override fun initListener() {
        super.initListener()
        subForumAdapter!!.setOnItemClickListener(subForumItemListener)

        // Each bound view routes its taps to this activity's onClick, which dispatches on the view
        // id.
        BindingClickHelper.bindClick(choicePasteLayout, this)
        BindingClickHelper.bindClick(optimalSolutionsLayout, this)
        BindingClickHelper.bindClick(questionAnswerLayout, this)
        BindingClickHelper.bindClick(theyWatchLayout, this)

        BindingClickHelper.bindClick(afficheText, this)

        BindingClickHelper.bindClick(advertImage, this)

        BindingClickHelper.bindClick(iv_chome_top, this)

        topTopicsAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2 {
            override fun onItemClick(view: View?, position: Int) {
                CommunityNavigator.getInstance().openPasteDetail(baseContext, (topTopicsAdapter!!.items.get(position) as HomePageTopicsBean).getId())
            }
        })

        communityListAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2 {
            override fun onItemClick(view: View?, position: Int) {
                CommunityNavigator.getInstance().openPasteDetail(baseContext, (communityListAdapter!!.items.get(position) as HomePageTopicsBean).getId())
            }
        })

        // Refresh reloads the class board with flag 1 and the first 10 home topics with mode 1,
        // which showTopicsPage treats as a replace; the notice and ad are requested only for
        // userType 0. When offline, the refresh indicator is closed here because no request is
        // sent.
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isNetworkAvailable(baseContext)) {
                    presenter!!.loadClassBbs(classId, userId, userType, 1)
                    presenter!!.loadHomeTopics(0L, 10, presenter!!.getBbsId(), userId, userType, 1)
                    if (userType == 0) {
                        presenter!!.loadNotice(sku, classType, classId, userId)
                        presenter!!.loadAd(sku, classType, classId)
                    }
                } else {
                    ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                    refreshlayout.finishRefresh()
                }
            }
        })
        // Load-more passes the presenter's getLastTopicId as the cursor and mode 2, the only mode
        // showTopicsPage appends for; when offline it finishes the load-more indicator itself
        // because no request is sent.
        refreshLayout!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (NetworkUtils2.isNetworkAvailable(baseContext)) {
                    val lastTopicTime: Long = presenter!!.getLastTopicId()
                    presenter!!.loadHomeTopics(lastTopicTime, 10, presenter!!.getBbsId(), userId, userType, 2)
                } else {
                    ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                    refreshlayout.finishLoadMore()
                }
            }
        })
        snr_scroll.setScrollViewListener(object : ScrollviewNestedRecyclerview.ScrollViewListener {
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The back-to-top button appears only once the scroll offset exceeds twice the
                // screen height, for example beyond 3840px on a 1920px-tall screen, and hides
                // again below that.
                if (scrollY > DensityUtils.screenHeight(this@CommunityHomeActivity) * 2) {
                    iv_chome_top.visibility = View.VISIBLE
                } else {
                    iv_chome_top.visibility = View.GONE
                }
            }

        })

    }

    /**
     * Retry repeats only the class board load with flag 0 and, for userType 0, the notice load; it
     * requests neither topics nor the ad.
     */
    override fun retryLoad() {
        if (NetworkUtils2.isNetworkAvailable(baseContext)) {
            onProgress(0)
            presenter!!.loadClassBbs(classId, userId, userType, 0)
            if (userType == 0) {
                presenter!!.loadNotice(sku, classType, classId, userId)
            }
        } else {
            ToastUtils2.showCenter(getString(R.string.community_nonetstr))
        }

    }

    override fun onProgress(progress: Int) {
        super.onProgress(progress)
    }

    /**
     * A true argument marks the footer as having no more data, and the load-more animation is
     * finished whatever the argument is.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            footer_cmmunity.setNoMoreData(refreshing)
        }
        refreshLayout!!.finishLoadMore()
    }

    /**
     * Both sub-forum callbacks share showSubForumList, and the page argument is not used.
     */
    override fun showChildBbsPage(datas: MutableList<out ChildsbbsInfoBean>?, page: Int) {
        showSubForumList(datas)
    }

    override fun showChildBbs(datas: MutableList<out ChildsbbsInfoBean>?) {
        showSubForumList(datas)
    }

    /**
     * The ad link is stored in the tag of sd_community_advert so onClick can open it later, and
     * the image loads into advertImage at that view's current width and height with white
     * placeholders; a null bean hides the ad.
     */
    override fun showAd(bean: ADBean?) {
        if (bean != null) {
            advertImage!!.visibility = View.VISIBLE
            sd_community_advert.tag = bean.getAdLink()
            FrescoUtils.loadImagePlaceholders(baseContext, advertImage, CommunityUtils.buildImageUri(bean.getAdImgUrl()), advertImage!!.width, advertImage!!.height, resources.getDrawable(R.color.white), resources.getDrawable(R.color.white), false, 0, 0, 0)
        } else {
            advertImage!!.visibility = View.GONE
        }

    }


    /**
     * For a non-null board, requests its child boards with the id narrowed to Int and the same
     * position, fills the header, requests topics and the first 10 home topics with mode 0, then
     * hands the board's close date to the presenter for the close notice and lock state. A null
     * bean does nothing.
     */
    override fun showClassBbsAt(bean: ClassbbsInfoBean?, position: Int) {
        bean?.let {
            presenter!!.loadChildBbs(it.getId().toInt(), userId, userType, position)
            bindClassInfo(it)
            var bbsId = presenter!!.getBbsId()
            presenter!!.loadTopics(bbsId, presenter!!.getCbbsId(), userId, userType)
            presenter!!.loadHomeTopics(0L, 10, presenter!!.getBbsId(), userId, userType, 0)
            presenter!!.showCloseNoticeIfNeeded(it.getCloseDate())
            presenter!!.updateLock(it.getCloseDate())
        }
    }

    /**
     * Unlike showClassBbsAt, this only refreshes the header and starts no loads.
     */
    override fun showClassBbs(bean: ClassbbsInfoBean?) {
        bean?.let { bindClassInfo(it) }
    }


    override fun showMessage(toastStr: String) {
        ToastUtils2.showCenter(toastStr)
    }

    override fun hideLoading() {
        refreshLayout!!.finishRefresh()
    }

    override fun onError(e: Throwable) {

    }

    /**
     * Loads the board icon with two fallback drawables, then writes the board name and the
     * question and article counts, as strings, into the header.
     */
    private fun bindClassInfo(bean: ClassbbsInfoBean) {
        FrescoUtils.loadImageDrawables(baseContext, infoIcon, CommunityUtils.buildImageUri(bean.getIcon()), baseContext.getResources().getDrawable(R.drawable.community_banjitouxiang3x), baseContext.getResources().getDrawable(R.drawable.community_b_icon3x))
        classText!!.text = bean.getBbsName()
        questionText!!.text = "" + bean.getQuesNum()
        articleText!!.text = "" + bean.getArticleNum()
    }

    /**
     * With 3 items the strip is filled and the label, top-topics and post layouts are hidden; with
     * null, empty or one item the strip is hidden and the other areas shown, the post entry only
     * while the presenter does not report the board locked. The adapter is left untouched in that
     * branch.
     */
    private fun showSubForumList(datas: MutableList<out ChildsbbsInfoBean>?) {
        if (datas != null && datas.size > MIN_SUBFORUM_COUNT) {
            subforumLayout!!.visibility = View.VISIBLE
            labelLayout!!.visibility = View.GONE
            topTopicsLayout!!.visibility = View.GONE
            subForumAdapter!!.setItems(datas)
            postLayout!!.visibility = View.GONE
        } else {
            subforumLayout!!.visibility = View.GONE
            labelLayout!!.visibility = View.VISIBLE
            topTopicsLayout!!.visibility = View.VISIBLE
            if (!presenter!!.isLocked()) {
                postLayout!!.visibility = View.VISIBLE
            } else {
                postLayout!!.visibility = View.GONE
            }
        }
    }

    /**
     * Mode 2 appends to the feed; any other value, including 0 and 1, replaces it. Null data
     * leaves the feed unchanged.
     */
    override fun showTopicsPage(datas: MutableList<out HomePageTopicsBean>?, refresh: Int) {
        datas?.let {
            if (refresh == 2) {
                communityListAdapter!!.addItems(datas)
            } else {
                communityListAdapter!!.setItems(datas)
            }
        }
    }

    /**
     * A non-empty list shows the pinned header and icon and gives the recycler fresh layout params
     * with a 15dp bottom margin; null or empty hides both, and the adapter keeps its previous
     * items.
     */
    override fun showHomeTopics(datas: MutableList<out HomePageTopicsBean>?) {
        if (datas != null && datas.size > 0) {
            topTopicsIcon!!.visibility = View.VISIBLE
            ll_bg_top.visibility = View.VISIBLE
            var layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.bottomMargin = DensityUtils.dpToPx(baseContext, 15f)
            topInvitationRecycler!!.layoutParams = layoutParams
            topTopicsAdapter!!.setItems(datas)
        } else {
            ll_bg_top.visibility = View.GONE
            topTopicsIcon!!.visibility = View.GONE
        }
    }

    /**
     * Reveals the notice text and slides it in from the right.
     */
    override fun showEmpty() {
        afficheText!!.visibility = View.VISIBLE
        var animation: Animation = AnimationUtils.loadAnimation(baseContext, R.anim.community_slide_in_from_right)
        afficheText!!.startAnimation(animation)
    }

    // Hides the post entry if it is currently shown
    override fun showResult(type: Int, state: Int, code: Int, content: String?) {
        // Only the post entry's visibility is touched; type, state, code and content are not read.
        if (postLayout!!.visibility == View.VISIBLE) {
            postLayout!!.visibility = View.GONE
        }
    }

    /**
     * Both editor openers pass the same set: class id and type, the presenter's board and cbbs
     * ids, and its sku id.
     */
    override fun openQuestionEditor() {
        CommunityNavigator.getInstance().openQuestionType0(baseContext, classId, presenter!!.getBbsId(), userId, userType, classType, presenter!!.getCbbsId(), presenter!!.getSkuId())
    }

    override fun openPasteEditor() {
        CommunityNavigator.getInstance().openPostType0(baseContext, classId, presenter!!.getBbsId(), userId, userType, classType, presenter!!.getCbbsId(), presenter!!.getSkuId())
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ll_choice_paste -> CommunityNavigator.getInstance().openChoicePaste(baseContext, presenter!!.getBbsId(), presenter!!.getCbbsId(), classId, classType, presenter!!.getSkuId())
            R.id.ll_optimal_solutions -> CommunityNavigator.getInstance().openSolution(baseContext, presenter!!.getBbsId(), presenter!!.getCbbsId(), classId, classType, presenter!!.getSkuId())
            R.id.ll_question_answer -> CommunityNavigator.getInstance().openQuestionAnswer(baseContext, presenter!!.getBbsId(), presenter!!.getCbbsId(), classId, classType, presenter!!.getSkuId())
            R.id.ll_they_watch -> CommunityNavigator.getInstance().openTheyWatch(baseContext, presenter!!.getBbsId(), presenter!!.getCbbsId(), classId, classType, presenter!!.getSkuId())
            // Tapping the notice hides it, opens the notice web page with the notice, user and
            // class ids as strings, and sends a statistics event with type 1.
            R.id.tv_community_affiche -> {
                afficheText!!.visibility = View.GONE
                CommunityUtils.openNoticeWebPage(baseContext, presenter!!.getNoticeId().toString(), userId.toString(), classId.toString())
                presenter!!.sendStatistics(userId, 1, presenter!!.getNoticeId(), classId)
            }
            R.id.sd_community_advert -> {
                // Opens the link that showAd stored in this view's tag.
                CommunityNavigator.getInstance().openPayWeb(baseContext, sd_community_advert.tag.toString())
            }
            R.id.iv_chome_top -> {
                // The jump is posted so it runs after work already queued on the view; scrollTo
                // moves to the top at once and smoothScrollTo then targets the same point.
                iv_chome_top.post {
                    snr_scroll.scrollTo(0, 0)
                    snr_scroll.smoothScrollTo(0, 0)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // Reports the time since startTime2 as the value of a community_usetime event to
        // MobclickAgent, with the sku name from SessionUtils.getSkuId2 and the user label as
        // attributes; the Long difference is narrowed to Int.
        val stopTime = System.currentTimeMillis()
        // startTime2 is reset in onResume, so after a pause and resume this value counts from
        // the last resume.
        val time = stopTime - startTime2
        val map = HashMap<String, String>()
        map.put("typeAndsku", "班级社区使用时长(" + userLabel + ")" + TormeVelFrameHelper.getInstance().getSkuNameById(SessionUtils.getSkuId2(this)))
        map.put("sku", TormeVelFrameHelper.getInstance().getSkuNameById(SessionUtils.getSkuId2(this)))
        map.put("type", "班级社区使用时长(" + userLabel + ")")
        MobclickAgent.onEventValue(baseContext, "community_usetime", map, time.toInt())
    }


    /**
     * Each return to the screen restarts the usage timer and, when online, reloads the first 10
     * home topics with mode 0 and, for userType 0, the notice.
     */
    override fun onResume() {
        super.onResume()
        startTime2 = TimeHelper.getCurrentTime()
        if (NetworkUtils2.isNetworkAvailable(baseContext)) {
            presenter!!.loadHomeTopics(0L, 10, presenter!!.getBbsId(), userId, userType, 0)
            if (userType == 0) {
                presenter!!.loadNotice(sku, classType, classId, userId)
            }
        }
    }

}
