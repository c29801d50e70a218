/*
 * Builds the forum home screen: a toolbar with back, customer-service message and send-topic
 * buttons above a tab strip bound to a ViewPager. onViewCreated always adds two tabs and adds up
 * to two more when ForumFeatureChecker enables them, sizes the strip and hands the same title list
 * to ForumVPAdapter. Taps on the three buttons go through ClickThrottler back into click(). The
 * message icon and its red dot are shown or hidden from static customer-service, VIP and
 * unread-count flags, re-read on creation, on EventBus events and when refreshCustomerServiceState
 * is called. Voice playback is paused when the host activity is finishing.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import app.util.DensityUtils
import app.ui.dialog.ClickThrottler
import com.evdanix.duiba.luntan.voiceplay.view.DianTaiPlayingSimpleDraweeView
import app.timer.VoicePlayer
import com.evdanix.duiba.base_core.eventbus.CustomerServiceNewMessageEvent
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.melvavik_core.view.IconFontTextView
import com.evdanix.duiba.melvavik_core.view.navigationtip.NavigationTabStrip
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.umeng.analytics.MobclickAgent
import listener.OnForumHomeFragmentClickBackListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import floating.FloatingWindowHelper
import feature.ForumFeatureChecker

/**
 * 隶属模块：论坛模块
 *
 * 文件描述：论坛模块主界面，是一个Fragment，由 标题栏(顶部) + ViewPager + Tab组成
 *
 */
class ForumHomeFragment : BaseFragment() {

    /**
     * Created in onViewCreated from the same tab list shown on the strip, so page order matches
     * title order.
     */
    private var pagerAdapter: ForumVPAdapter? = null

    override fun getLayoutId() = R.layout.lt_fragment_forum

    /**
     * Receives throttled clicks bound in onViewCreated and tells the three toolbar buttons apart
     * by comparing view identity with each looked-up view.
     */
    override fun click(view: View) {
        if (view === requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_back_sdv)) {


            /*
             * 宿主Activity实现了返回监听时直接回调，否则通过本地广播通知返回点击
             */
            if (activity is OnForumHomeFragmentClickBackListener) {

                (activity as OnForumHomeFragmentClickBackListener).refresh()
            } else {
                // The back action goes out through LocalBroadcastManager, so only receivers
                // registered locally in this process get it; nothing is sent if context is null.
                val intent = Intent()
                intent.action = "forum.home.top.left.corner.click.back"
                intent.setPackage(context?.packageName.toString())
                context?.let { ctx ->
                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
                }
            }
        } else if (view === requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_itv)) {
            // Unlike the back action, this is sent with context.sendBroadcast, and the action is
            // prefixed with the package name; setPackage limits delivery to this app.
            val intentCustomerService = Intent()
            intentCustomerService.action =
                context?.packageName + ".forum.home.top.right.corner.open.xiaoneng"
            intentCustomerService.setPackage(context?.packageName.toString())
            context?.sendBroadcast(intentCustomerService)
        } else if (view === requireView().findViewById<View>(R.id.lt_forum_home_fragment_send_topic_sdv)) {
            // Opens the topic composer with 1 as its second argument; nothing happens when the
            // fragment has no activity.
            activity?.let { ac ->
                SendTopicActivity.launch(ac, 1)
            }
        }
    }

    /**
     * Delivered on the main thread, which the view lookups below rely on; also called directly
     * with null by refreshCustomerServiceState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerServiceEvent(event: CustomerServiceNewMessageEvent?) {
        Log.d("ForumHomeFragment", "onCustomerServiceEvent ")
        // The incoming event is not read: the unread count always comes from the static
        // NEW_NESSAGE_COUNT field, which is why passing null is allowed.
        val event =
            com.evdanix.duiba.base_core.eventbus.CustomerServiceNewMessageEvent.NEW_NESSAGE_COUNT
        Log.d("ForumHomeFragment", "onCustomerServiceEvent newMessageCount = $event")
        // When customer service is off, both the icon and the red dot are hidden and the count is
        // ignored.
        if (!com.evdanix.duiba.base_core.global.config.CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE) {
            requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv).visibility =
                View.INVISIBLE
            requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_itv).visibility =
                View.INVISIBLE
            return
        }

        // With VIP distinction on, a SKU VIP user gets no icon or dot; other users fall through to
        // the count check.
        if (com.evdanix.duiba.base_core.global.config.CustomerServiceHelper.IS_DIFF_VIP) {
            if (com.evdanix.duiba.base_core.global.config.UserHelper.USER_IS_SKUVIP) {
                requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv).visibility =
                    View.INVISIBLE
                requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_itv).visibility =
                    View.INVISIBLE
                return
            }
        }
        // A count of 3 shows the dot; 0 or a negative value sets it GONE, which, unlike INVISIBLE,
        // frees its layout space.
        if (event > 0) {
            requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv).visibility =
                View.GONE
        }

    }

    /**
     * Re-runs the visibility rules from the current static flags without an event.
     */
    fun refreshCustomerServiceState() {
        onCustomerServiceEvent(null)
    }

    override fun initData() {
        refreshCustomerServiceState()

    }

    /**
     * When floating windows are not allowed for this activity, the playing-radio floating view is
     * removed from layout with GONE.
     */
    override fun initViews() {
        //检测是否允许显示悬浮窗，不允许就隐藏
        if (!FloatingWindowHelper().isFloatingWindowAllowed(activityNonNull)) {
            val sdv = requireView().findViewById<DianTaiPlayingSimpleDraweeView>(
                R.id.lt_home_page_floating_window_sdv
            )
            sdv.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        Log.d("ForumHomeFragment", "onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        Log.d("ForumHomeFragment", "onDestroyView")
        super.onDestroyView()
    }

    override fun onDetach() {
        Log.d("ForumHomeFragment", "onDetach")
        super.onDetach()
    }

    /**
     * Playback is paused only when the activity is finishing; stopping because another screen
     * covers it leaves playback running.
     */
    override fun onStop() {
        Log.d("ForumHomeFragment", "onStop")
        super.onStop()
        val activityIsFinishing = requireActivity().isFinishing
        Log.d("ForumHomeFragment", "activityIsFinishing = $activityIsFinishing")
        if (activityIsFinishing) {
            VoicePlayer.getInstance().pausePlayback()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list starts with the two fixed tabs, so after the optional ones it holds 2 to 4
        // titles, each handled by the branches below.
        val tabArray = arrayOf(
            getString(R.string.lt_forum_fm_tip_home_page),
            getString(R.string.lt_forum_fm_tip_shai_zheng)//晒证
        )
        val tabList = tabArray.toMutableList()


        // Optional tabs are appended in this order, help then radio, so with both enabled the
        // radio tab is at index 3.
        val isOpenQiuZhu = ForumFeatureChecker.isQiuZhu(activityNonNull)
        val isOpenDianTai = ForumFeatureChecker.isDianTai(activityNonNull)


        if (isOpenQiuZhu) {
            tabList.add(getString(R.string.lt_forum_fm_tip_qiu_zhu))//求助
        }

        if (isOpenDianTai) {
            tabList.add(getString(R.string.lt_forum_fm_tip_dian_tai))//电台
        }


        requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)
            .let {
                // 每个tab按45dp计算导航栏宽度
                val layoutParams = it.layoutParams
                // The strip width is 45dp per tab: three tabs give 135f, passed to
                // DensityUtils.dip2px before being set on the layout params.
                layoutParams.width = DensityUtils.dip2px(context, tabList.size * 45f)
                requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)
                    .layoutParams = layoutParams

                // setTitles is called with one argument per title, so each list size has its own
                // branch.
                if (tabList.size == 1) {
                    requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)
                        .setTitles(
                            tabList[0]
                        )
                } else if (tabList.size == 2) {
                    requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)
                        .setTitles(
                            tabList[0],
                            tabList[1]
                        )
                } else if (tabList.size == 3) {
                    requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)
                        .setTitles(
                            tabList[0],
                            tabList[1],
                            tabList[2]
                        )

                } else if (tabList.size == 4) {
                    requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)
                        .setTitles(
                            tabList[0],
                            tabList[1],
                            tabList[2],
                            tabList[3]
                        )
                }
            }

        // Setting the limit to the tab count keeps every page's fragment alive when switching
        // tabs.
        requireView().findViewById<ViewPager>(R.id.lt_forum_home_fragment_vp)?.offscreenPageLimit =
            tabList.size
        // childFragmentManager ties the page fragments to this fragment's lifecycle rather than
        // the activity's.
        pagerAdapter = ForumVPAdapter(childFragmentManager, activityNonNull, tabList)
        val viewPager = requireView().findViewById<ViewPager>(R.id.lt_forum_home_fragment_vp)
        viewPager.adapter = pagerAdapter


        // The strip is attached after the adapter is set, so it binds to a pager that already has
        // its pages.
        requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)
            ?.setViewPager(requireView().findViewById<ViewPager>(R.id.lt_forum_home_fragment_vp))

        // The back button's clicks are rate-limited by ClickThrottler and then routed to click()
        // on this fragment.
        val bar =
            requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_back_sdv) as SimpleDraweeView?
        if (bar != null) {
            ClickThrottler.INSTANCE.bindThrottledClick(bar, this)
        }

        requireView().findViewById<NavigationTabStrip>(R.id.lt_forum_home_fragment_toolbar_nts)
            .setOnTabStripSelectedIndexListener(object :
                NavigationTabStrip.OnTabStripSelectedIndexListener {
                override fun onStartTabSelected(title: String?, index: Int) {
                    // Matching uses literal titles, so an analytics event fires only when a tab's
                    // resource text equals one of these strings; selecting the radio tab logs
                    // GROUP_ID followed by "diantai".
                    when (title) {
                        "推荐" -> {
                            MobclickAgent.onEvent(
                                context,
                                com.evdanix.duiba.base_core.global.config.SkuHelper.GROUP_ID.toString() + "tuijian"
                            )
                        }
                        "电台" -> {
                            MobclickAgent.onEvent(
                                context,
                                com.evdanix.duiba.base_core.global.config.SkuHelper.GROUP_ID.toString() + "diantai"
                            )
                        }
                        else -> {
                        }
                    }
                }

                override fun onEndTabSelected(title: String?, index: Int) {

                }


            })

        // The flags are read once here, so the icon's initial state reflects their values at view
        // creation.
        val isNeadCustomerService =
            com.evdanix.duiba.base_core.global.config.CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE
        val isDiffVip = com.evdanix.duiba.base_core.global.config.CustomerServiceHelper.IS_DIFF_VIP
        val userIsSkuvip = com.evdanix.duiba.base_core.global.config.UserHelper.USER_IS_SKUVIP
        val bar2 =
            requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_itv) as IconFontTextView?
        if (bar2 != null) {
            // Decision table: service off hides the icon; service on without VIP distinction shows
            // it; with distinction, a SKU VIP user gets it hidden and others see it.
            if (!isNeadCustomerService) {
                requireView().findViewById<IconFontTextView>(R.id.lt_forum_home_fragment_toolbar_message_itv).visibility =
                    View.INVISIBLE
            } else {
                if (!isDiffVip) {
                    requireView().findViewById<IconFontTextView>(R.id.lt_forum_home_fragment_toolbar_message_itv).visibility =
                        View.VISIBLE
                } else {
                    if (userIsSkuvip) {
                        requireView().findViewById<IconFontTextView>(R.id.lt_forum_home_fragment_toolbar_message_itv).visibility =
                            View.INVISIBLE
                    } else {
                        requireView().findViewById<IconFontTextView>(R.id.lt_forum_home_fragment_toolbar_message_itv).visibility =
                            View.VISIBLE
                    }
                }
            }
            // The click is bound even when the icon is invisible; an invisible view does not
            // receive touches.
            ClickThrottler.INSTANCE.bindThrottledClick(bar2, this)
        }
        // The send-topic button is not null-checked, unlike the two toolbar buttons above.
        val sdv =
            requireView().findViewById<SimpleDraweeView>(R.id.lt_forum_home_fragment_send_topic_sdv)
        ClickThrottler.INSTANCE.bindThrottledClick(sdv, this)

    }

    /**
     * No threadMode is given, so EventBus uses its default and delivers on the thread that posted
     * the login event.
     */
    @Subscribe
    fun onloginSuccessEvent(loginSuccess: LoginSuccessEvent) {
        val isNeadCustomerService =
            com.evdanix.duiba.base_core.global.config.CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE
        if (!isNeadCustomerService) {
            requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv).visibility =
                View.INVISIBLE
            requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_itv).visibility =
                View.INVISIBLE
            return
        }
        // The unread count is read only after the service check, since it is not needed when
        // everything is hidden.
        val event =
            com.evdanix.duiba.base_core.eventbus.CustomerServiceNewMessageEvent.NEW_NESSAGE_COUNT
        val isDiffVip = com.evdanix.duiba.base_core.global.config.CustomerServiceHelper.IS_DIFF_VIP

        // Without VIP distinction the icon is always shown and the dot follows the count,
        // INVISIBLE at zero here rather than GONE as in onCustomerServiceEvent.
        if (!isDiffVip) {
            if (event > 0) {
                requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv).visibility =
                    View.INVISIBLE
            }
            requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_itv).visibility =
                View.VISIBLE
        } else {
            // A SKU VIP user gets both icon and dot hidden; any other user is handled like the
            // non-distinction case.
            val userIsSkuvip = com.evdanix.duiba.base_core.global.config.UserHelper.USER_IS_SKUVIP
            if (userIsSkuvip) {
                requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv).visibility =
                    View.INVISIBLE
                requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_itv).visibility =
                    View.INVISIBLE
            } else {
                if (event > 0) {
                    requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_reddot_sdv).visibility =
                        View.INVISIBLE
                }
                requireView().findViewById<View>(R.id.lt_forum_home_fragment_toolbar_message_itv).visibility =
                    View.VISIBLE
            }
        }
    }


}
