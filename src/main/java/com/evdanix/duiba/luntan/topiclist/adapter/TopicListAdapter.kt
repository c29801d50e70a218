/*
 * Binds a mixed list of forum topics to five row layouts (activity, news, radio, other and pinned
 * top-three), keyed by the negative type ids in the companion object. convert casts every item to
 * TopicPublic and fills the shared author, title, content and counter views. It then runs the part
 * specific to the row type, which for general topics includes an ad banner and a nested image
 * grid. Praise taps go through ClickThrottler to PraiseClickListener. That listener removes the
 * row's click listener while its request runs, rebinds it when the request ends, and stores each
 * request's Disposable in the host AppConfig. In collect and personal lists the right-hand label
 * becomes an unfavorite button: it opens an action sheet, removes the row at once and sends the
 * request without waiting for its result.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import app.util2.NetworkUtils2
import app.util.DensityUtils
import app.util.ToastUtils2
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.melvavik.webivew.promotion.PromotionWebviewActivity
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble
import com.evdanix.duiba.base_core.divider.SpacesGridLayoutManagerItemDecoration
import com.evdanix.duiba.base_core.divider.SpacesItemDecoration
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.ResponseCode
import com.evdanix.duiba.base_core.util.TimeUtil
import com.evdanix.duiba.melvavik_core.ShowBigImage.ShowImageArrayActivity
import com.evdanix.duiba.melvavik_core.bean.TextbookAreaInfo
import com.evdanix.duiba.melvavik_core.baseui.BaseClickHandler
import com.evdanix.duiba.melvavik_core.view.ActionSheetDialog
import com.evdanix.duiba.melvavik_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.topiclist.ui.activity.OtherPersionPageActivity
import com.evdanix.duiba.luntan.topiclist.ui.activity.WebActivity
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import forum.ForumBroadcaster
import forum.DateFormatter
import ui2.CountFormatter
import app.ui.dialog.ClickThrottler
import app.topic.detail.TopicDetailApi
import app.topic.detail.TopicDetailModuleImpl
import topiclist.TopicListModuleImp
import luntan.topiclist.AppConfig
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import pay.freelogin.WapJumpUtils

/**
 * The host AppConfig supplies useWhere, the activity, disposables and showError. mChildrenViewPool
 * is shared by every nested image grid so their child views recycle across rows.
 */
class TopicListAdapter(
        val iForumListRVView: AppConfig,
        datas: List<MultiItemEntity>, private val mChildrenViewPool: RecyclerView.RecycledViewPool) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(datas) {
    /**
     * Screen width in pixels, read on the first convert call while it is still zero and reused to
     * size the ad banner.
     */
    private var imageWidth: Int = 0

    /**
     * Shared by every PraiseClickListener to send praise requests.
     */
    val topicDetailApi: TopicDetailApi = TopicDetailModuleImpl()

    /**
     * Passed to getDianTaiFileSize when binding radio rows.
     */
    private val timeUtil = TimeUtil()
    /**
     * Requests textbook area data when an adType 5 banner is tapped; the private setter means only
     * this class can replace it.
     */
    var promotionPresenter: TopicListModuleImp? = TopicListModuleImp()
        private set
    //是否显示取消收藏按钮
    private var showCancelCollect: Boolean = false


    /**
     * Registers one layout per item type and decides showCancelCollect once, so a later change to
     * useWhere or the user ids does not reach this adapter.
     */
    init {
        addItemType(TYPE_HUODONG, R.layout.lt_item_topic_list_huodong)
        addItemType(TYPE_ZIXUN, R.layout.lt_item_topic_list_zixun)
        addItemType(TYPE_DIANTAI, R.layout.lt_item_topic_list_diantai)
        addItemType(TYPE_OTHER, R.layout.lt_item_topic_list_other)
        addItemType(TYPE_TOP3, R.layout.lt_topic_list_she_qu_home_page_top3)
        // Only the three collect modes and the personal page can show the unfavorite button; in
        // every other mode showCancelCollect keeps its default false.
        if (iForumListRVView.useWhere == AppConfig.USE_WHERE_COLLECT || iForumListRVView.useWhere == AppConfig.USE_WHERE_COLLECT_SPECIAL
                || iForumListRVView.useWhere == AppConfig.USE_WHERE_COLLECT_GENERAL || iForumListRVView.useWhere == AppConfig.USE_WHERE_PERSONAL) {
            // The button appears for the viewer's own list: a POST_PERSON_UID of 0, or one equal
            // to USERID, gives true, while POST_PERSON_UID 123 with USERID 456 gives false.
            if (UserHelper.POST_PERSON_UID.toInt() != 0 && UserHelper.POST_PERSON_UID.toInt() != UserHelper.USERID) {
                showCancelCollect = false
            } else {
                showCancelCollect = true
            }
        }
    }


    /**
     * 即将取消收藏显示对话框
     */
    private fun showUnfavoriteDialog(forumView: AppConfig, position: Int, topicId: Long, isSpecial: Boolean) {
        // Builds a one-item action sheet on the host activity; back or a touch outside dismisses
        // it, and only a tap on the item acts.
        ActionSheetDialog(forumView.activity)
                .builder()
                .isCancelable(true)
                .isCanceledOnTouchOutside(true)
                .addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Blue, ActionSheetDialog.OnSheetItemClickListener
                {
                    // When offline, the row stays in place and only a toast is shown.
                    if (!NetworkUtils2.isNetworkConnected(mContext)) {
                        ToastUtils2.showTextToast(mContext, mContext.getString(R.string.net_error))
                        return@OnSheetItemClickListener
                    }
                    // The row is removed locally before the request is sent, and the null
                    // listeners mean a failed request does not put it back.
                    this@TopicListAdapter.remove(position)
                    // Once the last row has been removed, the host is told to show its error
                    // state.
                    if(data == null || data.size == 0){
                        forumView.showError(Throwable("data is null after removeing."))
                    }
                    val detailApi = TopicDetailModuleImpl()
                    // Special topics are unfavorited through collectTopic and all others through
                    // followTopic, both with the current user's id.
                    if (isSpecial) {
                        detailApi.collectTopic(UserHelper.USERID.toLong(), topicId, null,
                                null)
                    } else {
                        detailApi.followTopic(UserHelper.USERID.toLong(), topicId, null,
                                null)
                    }
                }).show()

    }

    /**
     * 打开小程序
     */
    private fun openMiniProgram(context: Context, path: String) {
        // The API object is built with the app id from resources; without WeChat installed, only a
        // toast is shown and no request is sent.
        val iwxapi = WXAPIFactory.createWXAPI(context, context.getString(R.string.diff_ali_wechat_appid))
        if (!iwxapi.isWXAppInstalled) {
            Toast.makeText(context, "下载微信后可跳转", Toast.LENGTH_SHORT).show()
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = context.getString(R.string.mini_program_appid) // 填小程序原始id
        req.path = path
        // miniprogramType is 0 only when API_ENV equals "release"; every other environment sends
        // 2.
        if ("release" == ApiEnvHelper.API_ENV) {
            req.miniprogramType = 0// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = 2// 可选打开 开发版，体验版和正式版
        }
        iwxapi.sendReq(req)
    }

    /**
     * Wraps a fresh PraiseClickListener in ClickThrottler. convert calls this on every bind, and
     * both praise callbacks call it again to restore the listener that click removed.
     */
    private fun bindPraiseClick(context: Context, layout: LinearLayout?, praiseTextView: TextView?, praiseIconView: IconFontTextView?, tp: TopicPublic) {
        ClickThrottler.INSTANCE.bindThrottledClick(layout, PraiseClickListener(context, layout, praiseTextView, praiseIconView, tp))
    }

    /**
     * 点赞点击监听
     */
    private inner class PraiseClickListener(private val context: Context, private val layout: LinearLayout?, private val praiseTextView: TextView?, private val praiseIconView: IconFontTextView?, private val topic: TopicPublic) : BaseClickHandler {

        /**
         * A topic whose isPraised is already true only gets a toast, and no request is sent.
         */
        override fun click(v: View) {
            if (topic.isPraised) {
                //已经点赞
                ToastUtils2.showResToast(context, R.string.lt_list_click_zan_already_zan)
                return
            }
            if (!NetworkUtils2.isNetworkConnected(context)) {
                ToastUtils2.showResToast(context, R.string.net_error)
                return
            }
            // Removing the listener blocks repeated taps while the request is pending; both
            // callback classes rebind it when the request ends, whether it succeeds or fails.
            layout?.setOnClickListener(null)
            // TopicSpecial topics get PraiseSpecialListener and all others PraiseGeneralListener;
            // both send praiseTopic with the same arguments.
            if (topic is TopicSpecial) {
                topicDetailApi.praiseTopic(UserHelper.USERID.toLong(), topic.id, null,
                        PraiseSpecialListener())
            } else {
                topicDetailApi.praiseTopic(UserHelper.USERID.toLong(), topic.id, null,
                        PraiseGeneralListener())
            }
        }


        /**
         * Handles the reply for a special topic; on failure it only toasts and rebinds, leaving
         * the count and color unchanged.
         */
        private inner class PraiseSpecialListener : OnHttpResponseListenner2<PraiseTopicResInfo> {
            override fun onFailure(info: PraiseTopicResInfo?, throwable: Throwable) {
                ToastUtils2.showResToast(context, R.string.lt_list_click_zan_fail)
                bindPraiseClick(context, layout, praiseTextView, praiseIconView, topic)
            }

            override fun onSuccsess(info: PraiseTopicResInfo?) {
                // On success the topic object is marked praised and takes upNum from the reply
                // when there is one, so later binds of this row show the praised state.
                topic.isPraise = TopicPublic.ALREADY_PRAISE
                if (info != null) {
                    topic.upNum = info.upNum
                }
                ToastUtils2.showResToast(context, R.string.lt_list_click_zan_success)
                bindPraiseClick(context, layout, praiseTextView, praiseIconView, topic)
                // The views captured at bind time are updated directly, in the same highlight
                // color that convert uses for praised topics.
                praiseTextView?.text = CountFormatter().formatCount(topic.upNum)
                praiseTextView?.setTextColor(mContext.resources?.getColor(R.color.bang_color5) ?: R.color.bang_color8)
                praiseIconView?.setTextColor(mContext.resources?.getColor(R.color.bang_color5) ?: R.color.bang_color8)
            }

            /**
             * The subscription goes into the host's disposables so the host can cancel requests
             * that are still pending.
             */
            override fun onSubscribe(disposable: Disposable) {
                this@TopicListAdapter.iForumListRVView.disposables.add(disposable)
            }
        }

        /**
         * Same steps as PraiseSpecialListener, used for topics that are not TopicSpecial.
         */
        private inner class PraiseGeneralListener : OnHttpResponseListenner2<PraiseTopicResInfo> {
            override fun onFailure(info: PraiseTopicResInfo?, throwable: Throwable) {
                ToastUtils2.showResToast(context, R.string.lt_list_click_zan_fail)
                bindPraiseClick(context, layout, praiseTextView, praiseIconView, topic)
            }

            override fun onSuccsess(info: PraiseTopicResInfo?) {
                topic.isPraise = TopicPublic.ALREADY_PRAISE
                if (info != null) {
                    topic.upNum = info.upNum
                }
                ToastUtils2.showResToast(context, R.string.lt_list_click_zan_success)
                bindPraiseClick(context, layout, praiseTextView, praiseIconView, topic)
                praiseTextView?.text = CountFormatter().formatCount(topic.upNum)
                praiseTextView?.setTextColor(mContext.resources?.getColor(R.color.bang_color5) ?: R.color.bang_color8)
                praiseIconView?.setTextColor(mContext.resources?.getColor(R.color.bang_color5) ?: R.color.bang_color8)
            }

            override fun onSubscribe(disposable: Disposable) {
                this@TopicListAdapter.iForumListRVView.disposables.add(disposable)
            }

        }
    }

    /**
     * Binds a row in a fixed order: shared setup, then either the pinned-top branch or the general
     * branch, which ends with the per-type when block. Every item must be a TopicPublic, because
     * it is cast without a check.
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        bindViewClickListener(helper)
        Log.d("TopicListAdapter", "convert  = " + helper.adapterPosition)
        // The screen width is read once and cached for all later rows.
        if (imageWidth == 0) {
            imageWidth = DensityUtils.getScreenWidth(mContext)
        }
        val topicPublic = item as TopicPublic
        val userBean = topicPublic.user
        // The VIP badge shows only when vip is 1; with a null user the badge keeps whatever state
        // the recycled view had.
        userBean?.apply {
            val vipImg: ImageView? = helper.getView<SimpleDraweeView>(R.id.lt_item_topic_list_user_vip_sdv)
            vipImg?.visibility = if (vip == 1) View.VISIBLE else View.GONE
        }
        // 特殊case(首页置顶)
        if (item is TopicGeneralTop3) {
            val jTopicTitleTv: TextView? = helper.getView(R.id.lt_item_topic_list_topic_title_tv)
            val jTopicImgSdv: SimpleDraweeView? = helper.getView(R.id.lt_item_topic_list_home_page_top3_sdv)
            val jhpTop3JiaJingTv: TextView? = helper.getView(R.id.lt_item_topic_list_home_page_top3_jia_jing_tv)
            val jTopicDateTv: TextView? = helper.getView(R.id.lt_item_topic_list_send_topic_data_tv)
            val jTopicReplyNumTv: TextView? = helper.getView(R.id.lt_item_topic_list_home_page_top3_reply_num_tv)

            jTopicTitleTv?.setText(topicPublic.title)
            // The first image, if any, becomes the thumbnail; a null or empty list uses the
            // no-image drawable.
            val imgUrl = if (topicPublic.imgs != null && topicPublic.imgs!!.size > 0) topicPublic.imgs!![0] else ""
            if (TextUtils.isEmpty(imgUrl)) {
                jTopicImgSdv?.setActualImageResource(R.drawable.lt_topic_list_top3_no_img)
            } else {
                jTopicImgSdv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(imgUrl))
            }
            //设置加精
            jhpTop3JiaJingTv?.setVisibility(if (item.isHightLight()) View.VISIBLE else View.GONE)
            // 设置日期
            jTopicDateTv?.setText(topicPublic.getDuiaTopicTime())
            jTopicReplyNumTv?.setText(CountFormatter().formatCount(topicPublic.replyNum))
        } else { // 普通帖子
            val authUserHeadSdv: SimpleDraweeView? = helper.getView(R.id.lt_item_topic_list_header_img_sdv)
            val authUserNameTv: TextView? = helper.getView(R.id.lt_item_topic_list_user_name_tv)
            val authUserLevelIconIfv: SimpleDraweeView? = helper.getView(R.id.lt_item_topic_list_user_emblem_sdv)
            val jZxTopicRplyNumTv: TextView? = helper.getView(R.id.lt_item_topic_list_user_right_tv)
            val jInstantTopicTimeTv: TextView? = helper.getView(R.id.lt_item_topic_list_send_topic_data_tv)
            val jTopicTitleInstTv: TextView? = helper.getView(R.id.lt_item_topic_list_topic_title_tv)
            val jTopicContentInstTv: TextView? = helper.getView(R.id.lt_item_topic_list_topic_content_tv)
            val jCommonLayout: LinearLayout? = helper.getView(R.id.lt_item_topic_list_common_layout)
            val auHeadUrl = topicPublic.user?.picUrl
            // The head image URL goes through checkTuUrlIsCompleteAlsoCompletion, as every other
            // image URL in this adapter does.
            authUserHeadSdv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(auHeadUrl))

            // Tapping the row opens the topic detail; a viewer with USERID 0 or less gets a login
            // broadcast instead.
            ClickThrottler.INSTANCE.bindThrottledClick(jCommonLayout, object : BaseClickHandler {
                override fun click(v: View) {
                    if (UserHelper.USERID <= 0) {
                        ForumBroadcaster().sendOpenLoginBroadcast(mContext, "r_plzc_bbsregister")
                        return
                    }
                    TopicDetailActivity.startWithType(mContext, topicPublic.id, topicPublic.typeName, TopicDetailActivity.defaultStatusCode, topicPublic.topicCoverUrl)
                }
            })

            // Tapping the avatar opens that author's page; nothing happens when the topic has no
            // user.
            ClickThrottler.INSTANCE.bindThrottledClick(authUserHeadSdv, object : BaseClickHandler {
                override fun click(v: View) {
                    val userBean = (item as TopicPublic).user
                    if (userBean != null) {
                        OtherPersionPageActivity.start(mContext, userBean.id)
                    }
                }
            })
            // The display name falls back to the user id: an empty username with id 42 shows "42",
            // and a null user shows "-1".
            val authUserName: String?
            if (TextUtils.isEmpty(topicPublic.user?.username)) {
                authUserName = (topicPublic.user?.id ?: -1L).toString()
            } else {
                authUserName = topicPublic.user?.username ?: ""
            }
            authUserNameTv?.setText(authUserName)
            authUserLevelIconIfv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(topicPublic.user?.medal))
            // 设置日期
            jInstantTopicTimeTv?.setText(topicPublic.getDuiaTopicTime())
            // 设置标题
            jTopicTitleInstTv?.setText(topicPublic.title)

            // 设置内容
            if (TextUtils.isEmpty(topicPublic.content)) {
                // Empty content hides the text view and clears it, so a recycled view shows no
                // stale text.
                jTopicContentInstTv?.setVisibility(View.GONE)
                jTopicContentInstTv?.setText("")
            } else {
                // When beginDate is set, the content is prefixed as begin-end followed by three
                // spaces, each date as yyyy/MM/dd; otherwise the plain content is shown.
                val beginDateStr = topicPublic.beginDate?.let { DateFormatter.formatTime(it, "yyyy/MM/dd") }
                val endDateStr = topicPublic.endDate?.let { DateFormatter.formatTime(it, "yyyy/MM/dd") }
                jTopicContentInstTv?.setVisibility(View.VISIBLE)
                beginDateStr?.let { jTopicContentInstTv?.setText(beginDateStr + "-" + endDateStr + "   " + topicPublic.content) }
                        ?: jTopicContentInstTv?.setText(topicPublic.content)
            }

            //浏览
            val jReadViewNum: TextView? = helper.getView(R.id.lt_item_topic_list_read_num_tv)
            // Zero views show the fallback read label instead of a count; viewNum is narrowed to
            // Int before formatting.
            if (topicPublic.viewNum > 0) {
                jReadViewNum?.setText(CountFormatter().formatCount(topicPublic.viewNum.toInt()))
            } else {
                jReadViewNum?.setText(mContext.getString(R.string.lt_list_read_text))
            }

            //评论
            val jCommonNumTv: TextView? = helper.getView(R.id.lt_item_topic_list_common_num_tv)
            // Comments use the same fallback: a replyNum of 0 shows the comment label.
            if (topicPublic.replyNum > 0) {
                jCommonNumTv?.setText(CountFormatter().formatCount(topicPublic.replyNum))
            } else {
                jCommonNumTv?.setText(mContext.getString(R.string.lt_list_comment_text))
            }

            //特殊类型处理
            if (item is TopicSpecial) {
                // Special topics show their category name from typeToNameMap and their cover in
                // the big picture view.
                val jTopicTypeInstTv: TextView? = helper.getView(R.id.lt_item_topic_list_public2_category_tv)
                jTopicTypeInstTv?.setText(TopicSpecial.typeToNameMap.get(item.type))
                val typeIconInstSdv: SimpleDraweeView? = helper.getView(R.id.lt_item_topic_list_big_pic_sdv)
                typeIconInstSdv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(topicPublic.topicCoverUrl))
                // The right-hand label doubles as an 18sp unfavorite button or an empty 12sp
                // label; the else branch clears the listener so a recycled row does not keep an
                // old one.
                if (showCancelCollect) {
                    jZxTopicRplyNumTv?.setText(mContext.getString(R.string.lt_cancel_collect_bt))
                    jZxTopicRplyNumTv?.textSize = 18f
                    jZxTopicRplyNumTv?.setOnClickListener {
                        // The position is read at tap time, not at bind time, so it follows any
                        // rows removed above this one.
                        showUnfavoriteDialog(iForumListRVView, helper.adapterPosition, topicPublic.id, true)
                    }
                } else {
                    jZxTopicRplyNumTv?.setText("")
                    jZxTopicRplyNumTv?.textSize = 12f
                    jZxTopicRplyNumTv?.setOnClickListener(null)
                }
            } else {
                // Non-special topics reuse the same button; the dialog gets isSpecial false, so
                // followTopic is used.
                if (showCancelCollect) {
                    jZxTopicRplyNumTv?.textSize = 18f
                    jZxTopicRplyNumTv?.setText(mContext.getString(R.string.lt_cancel_collect_bt))
                    jZxTopicRplyNumTv?.setOnClickListener {
                        showUnfavoriteDialog(iForumListRVView, helper.adapterPosition, topicPublic.id, false)
                    }
                } else {
                    //普通类型处理
                    val topicGeneral = item as TopicGeneral
                    // This branch casts the item to TopicGeneral, so every non-special item must
                    // be one. For the help-request type the label shows solved when acceptReplyId
                    // is positive and unsolved otherwise; other types show nothing.
                    jZxTopicRplyNumTv?.textSize = 12f
                    if (topicGeneral.type == TopicGeneral.TOPIC_TYPE_QIU_ZHU) {
                        jZxTopicRplyNumTv?.setText(if (topicGeneral.acceptReplyId > 0) mContext.getString(R.string.lt_list_already_fix) else mContext.getString(R.string.lt_list_un_fix))
                    } else {
                        jZxTopicRplyNumTv?.setText("")
                    }
                }
            }

            // Praise views are bound only for the other, radio and news row types; activity rows
            // skip this block.
            if (helper.getItemViewType() == TYPE_OTHER
                    || helper.getItemViewType() == TYPE_DIANTAI
                    || helper.getItemViewType() == TYPE_ZIXUN) {
                //点赞
                val praiseLayout: LinearLayout? = helper.getView(R.id.lt_item_topic_list_zan_layout)
                val praiseNumTv: TextView? = helper.getView(R.id.lt_item_topic_list_zan_num_tv)
                val jClickZanIfv: IconFontTextView? = helper.getView(R.id.lt_item_topic_list_zan_ictv)
                bindPraiseClick(mContext, praiseLayout, praiseNumTv, jClickZanIfv, topicPublic)
                // With upNum 0, the fallback praise label replaces the count.
                if (topicPublic.upNum > 0) {
                    praiseNumTv?.setText(CountFormatter().formatCount(topicPublic.upNum))
                } else {
                    praiseNumTv?.setText(mContext.getString(R.string.lt_list_click_zan_text))
                }
                // Praised topics get the highlight color and others the plain one, so a recycled
                // row never keeps the previous item's color.
                if (topicPublic.isPraised) {
                    //有点赞状态
                    praiseNumTv?.setTextColor(mContext.resources?.getColor(R.color.bang_color5) ?: R.color.bang_color8)
                    jClickZanIfv?.setTextColor(mContext.resources?.getColor(R.color.bang_color5) ?: R.color.bang_color8)
                } else {
                    //无点赞状态
                    praiseNumTv?.setTextColor(mContext.resources?.getColor(R.color.bang_color8) ?: R.color.bang_color8)
                    jClickZanIfv?.setTextColor(mContext.resources?.getColor(R.color.bang_color8) ?: R.color.bang_color8)
                }
            }

            // Type-specific parts; each branch casts the item to the subclass that its row type
            // carries.
            when (helper.getItemViewType()) {
                TYPE_HUODONG -> {
                    val topicSpecial = item as TopicSpecial
                    val ll_visit = helper.getView<RelativeLayout>(R.id.ll_visit);
                    // The visit area is hidden when activityStatus is 0 and shown for any other
                    // value.
                    ll_visit.visibility = if (topicSpecial.activityStatus == 0) View.GONE else View.VISIBLE;
                    val jJoinNumTv: TextView? = helper.getView(R.id.lt_item_topic_list_huodong_join_num_tv)
                    val jJoinCommnImgRv = helper.getView<RecyclerView>(R.id.lt_item_topic_list_huodong_common_himg_rv)
                    jJoinNumTv?.setText(CountFormatter().formatCount(topicSpecial.actNum).toString())
                    // Participant avatars use a horizontal list that gets a new layout manager and
                    // a new adapter on every bind; a null usersList sets no adapter.
                    val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                    jJoinCommnImgRv?.setLayoutManager(linearLayoutManager)
                    if (jJoinCommnImgRv.getItemDecorationCount() > 0 && jJoinCommnImgRv.getItemDecorationAt(0) == null) {
                        jJoinCommnImgRv.addItemDecoration(SpacesItemDecoration(DensityUtils.dp2px(mContext, 5f), 0))
                    }
                    val usersList = topicSpecial.usersList
                    val adapter = if (usersList != null) TopicHuoDongJoinHImgAdapter(usersList) else null
                    jJoinCommnImgRv.setAdapter(adapter)
                    // Tapping an avatar opens that participant's page, using the id of the tapped
                    // entry.
                    adapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                        val usersList = adapter.getData()[position] as TopicSpecial.UsersListBean
                        OtherPersionPageActivity.start(mContext, usersList.id)
                    })
                }
                // News rows need nothing beyond the shared binding above.
                TYPE_ZIXUN -> {
                }
                TYPE_DIANTAI -> {
                    val topicSpecial: TopicSpecial?
                    topicSpecial = item as TopicSpecial
                    val jTopicItemDianTaiTimeTv: TextView? = helper.getView(R.id.lt_item_topic_list_dianta_topic_time_tv)
                    val jTopicItemDianTaiListenerNumTv: TextView? = helper.getView(R.id.lt_item_topic_list_dianta_topic_lesson_num_tv)
                    // The duration text comes from getDianTaiFileSize, using the shared timeUtil.
                    jTopicItemDianTaiTimeTv?.setText(topicSpecial.getDianTaiFileSize(timeUtil))
                    jTopicItemDianTaiListenerNumTv?.setText(CountFormatter().formatCount(topicSpecial.listenNum))
                    // Taps on the picture area are reported through the adapter's child click
                    // listener for the host to handle.
                    helper.addOnClickListener(R.id.lt_item_topic_list_dianta_pic_layout)
                }
                TYPE_OTHER -> {
                    val imgRv: RecyclerView? = helper.getView(R.id.lt_item_topic_list_topic_imgs_rv);
                    val general = item as TopicGeneral
                    val sdv: SimpleDraweeView? = helper.getView(R.id.image)
                    // The banner fills the screen width at a 760:170 ratio; on a 1080 px screen
                    // the height is 1080 * 170 / 760 = 241 after integer division.
                    val lp = sdv!!.layoutParams
                    lp.width = imageWidth
                    lp.height = imageWidth * 170 / 760
                    sdv.layoutParams = lp
                    val adTopic: TopicGeneral? = item as TopicGeneral
                    // The banner shows only when both adImgUrl and adLink are non-empty; otherwise
                    // it is hidden.
                    if (!TextUtils.isEmpty(adTopic!!.adImgUrl) && !TextUtils.isEmpty(adTopic.adLink)) {
                        sdv.visibility = View.VISIBLE
                        // GIF banners get a controller with autoplay so they animate; other images
                        // load directly by URI.
                        if (adTopic.adImgUrl!!.endsWith(".gif")) {
                            val uri = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(adTopic.adImgUrl)
                            sdv.controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.parse(uri))
                                    .setAutoPlayAnimations(true)
                                    .build()
                        } else {
                            sdv.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(adTopic.adImgUrl))
                        }
                        sdv.setOnClickListener {
                            // The analytics event name ends with a 1-based row index:
                            // layoutPosition 3 with one header gives a suffix of guanggao3.
                            MobclickAgent.onEvent(mContext, "${SkuHelper.GROUP_ID}guanggao${helper.layoutPosition - headerLayoutCount + 1}")
                            // adType picks the target: 0 opens WebActivity, 5 the textbook flow, 6
                            // a mini program, 7 a web page, 8 a web page after a login check, and
                            // any other value a topic detail.
                            if (general.adType == 0) {
                                WebActivity.start(mContext, general.adLink!!)
                            } else if (general.adType == 5) {
                                //教材选课
                                if (promotionPresenter != null) {
                                    // Fetches the textbook area for the current user, SKU and app
                                    // type. The failure and completion callbacks are empty, so a
                                    // failed request leaves the tap without any visible effect.
                                    promotionPresenter!!.getTextbookArea(LoginUserInfoHelper.getInstance().userId.toLong(), SkuHelper.SKU_ID_CURRENT, AppTypeHelper.APP_TYPE, object : ApiObserver<BaseModle<TextbookAreaInfo>>(false) {
                                        override fun onSubscribe(d: Disposable) {
                                        }

                                        override fun onSuccess(baseModule: BaseModle<TextbookAreaInfo>) {
                                            if (baseModule.state == ResponseCode.STATE_SUCCESS) {
                                                // A bookId of 0 together with hasUserArea "0" ends
                                                // with a toast and no navigation.
                                                if (baseModule?.resInfo?.bookId == 0 && baseModule?.resInfo?.hasUserArea == "0") {
                                                    Toast.makeText(mContext, "图书商品正在整理，敬请期待", Toast.LENGTH_SHORT).show()
                                                    return
                                                }
                                                // Logged-in users without an area go to the book
                                                // detail page, and those with one open the area
                                                // screen; logged-out users go to the book detail
                                                // page.
                                                if (LoginUserInfoHelper.getInstance().isLogin) {
                                                    if (baseModule?.resInfo?.hasUserArea == "0") {
                                                        //未完善个人信息
                                                        WapJumpUtils.jumpToBookDetail(mContext, (baseModule?.resInfo?.bookId
                                                                ?: null).toString(), "")
                                                    } else {
                                                        //已经完善了个人信息
                                                        MobclickAgent.onEvent(mContext, "${SkuHelper.GROUP_ID}jiaocai")
                                                        val intent = Intent()
                                                        // The area screen is started by action, and the
                                                        // package is limited to this app, so only this app's
                                                        // components can receive the intent.
                                                        intent.action = "com.evdanix.area.ui.AreaActivity"
                                                        intent.setPackage(mContext.packageName)
                                                        mContext.startActivity(intent)
                                                    }
                                                } else {
                                                    //未登录的
                                                    WapJumpUtils.jumpToBookDetail(mContext, (baseModule?.resInfo?.bookId
                                                            ?: null).toString(), "")
                                                }
                                            }
                                        }

                                        override fun onFailure(modle: BaseModle<TextbookAreaInfo>?, e: Throwable) {
                                        }

                                        override fun onComplete() {
                                        }
                                    })
                                }

                            } else if (general.adType == 6) {
                                //小程序
                                if (LoginUserInfoHelper.getInstance().isLogin) {
                                    // The user id is appended after "&userId=": the link
                                    // pages/x?from=ad with USERID 42 becomes
                                    // pages/x?from=ad&userId=42. Logged-out users are sent to
                                    // login instead.
                                    val pathTmp = general.adLink + "&userId=" + UserHelper.USERID
                                    openMiniProgram(mContext, pathTmp)
                                } else {
                                    UserHelper.startDuiaLoginActivity(mContext, "ad", "ad")
                                }
                            } else if (general.adType == 7) {
                                //链接
                                val adLink = general.adLink
                                // A null adLink makes a type 7 tap do nothing; type 8 follows the
                                // same rule after its login check.
                                if (adLink != null) {
                                    PromotionWebviewActivity.start(mContext, adLink)
                                }
                            } else if (general.adType == 8) {
                                //需登录的链接
                                if (LoginUserInfoHelper.getInstance().isLogin) {
                                    val adLink = general.adLink
                                    if (adLink != null) {
                                        PromotionWebviewActivity.start(mContext, adLink)
                                    }
                                } else {
                                    UserHelper.startDuiaLoginActivity(mContext, "", "")
                                }
                            } else {
                                // For any other adType, adLink holds the topic id; a link that
                                // does not parse as Long is caught and only printed.
                                try {
                                    TopicDetailActivity.startWithStatus(mContext,
                                            general.adLink!!.toLong(), general.getAdvertTypeName(),
                                            general.adImgUrl, general.activityStatus)
                                } catch (t: Throwable) {
                                    t.printStackTrace()
                                }

                            }
                        }
                    } else {
                        sdv.visibility = View.GONE
                    }
                    // Topics with images show a three-column grid; a null or empty list clears the
                    // adapter and hides the grid.
                    if (general.imgs != null && general.imgs!!.size != 0) {
                        var photoList: MutableList<String>? = if (general.imgs != null) general.imgs!!.toMutableList() else null
                        if (photoList != null) {
                            if (photoList.size > 9) {
                                photoList = ArrayList(photoList!!.subList(0, 8))
                            }
                        }
                        imgRv?.visibility = View.VISIBLE
                        // Setup runs only while the grid has no adapter; on later binds of the
                        // same view, the existing TopicOtherImgListAdapter receives the new list
                        // through setNewData.
                        if (imgRv?.adapter == null) {
                            val layoutManager = GridLayoutManager(ApplicationHelper.mAppContext, 3)
                            layoutManager.recycleChildrenOnDetach = true
                            imgRv?.layoutManager = layoutManager
                            imgRv?.itemAnimator = DefaultItemAnimator()
                            imgRv?.isNestedScrollingEnabled = false
                            // The grids in all rows draw child views from the shared pool passed
                            // to the constructor.
                            imgRv?.setRecycledViewPool(mChildrenViewPool)
                            imgRv?.addItemDecoration(SpacesGridLayoutManagerItemDecoration(TopicOtherImgListAdapter.ITEM_MARGIN / 2, TopicOtherImgListAdapter.ITEM_MARGIN))
                            val adapter = if (photoList != null) TopicOtherImgListAdapter(photoList) else null
                            imgRv?.adapter = adapter
                            // A finger lift on the grid counts as a tap on the whole row and is
                            // consumed; all other touch events pass on.
                            imgRv?.setOnTouchListener(object : View.OnTouchListener {
                                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                                    if (event?.action == MotionEvent.ACTION_UP) {
                                        this@TopicListAdapter.onItemClickListener.onItemClick(this@TopicListAdapter, helper.itemView, helper.adapterPosition)
                                        return true
                                    }
                                    return false
                                }
                            })
                            if (adapter != null) {
                                adapter.setOnItemClickListener(object : OnItemClickListenerNoDouble() {
                                    override fun itemClickListenerNoDoubleClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                                        val items = adapter.getData()[position] as String
                                        if (items == TopicOtherImgListAdapter.placeholderImg) {
                                            // 点到占位图时按整条帖子的点击处理
                                            onItemClick(this@TopicListAdapter, null, helper.adapterPosition)
                                        } else {
                                            // A tap on an image opens the viewer with the
                                            // placeholder removed. The index shifts down by one
                                            // when a placeholder was removed and position is above
                                            // 1: for data a, b, placeholder, c, tapping c at 3
                                            // opens index 2, which is c.
                                            val wrap = adapter.getData()
                                            val imgs = wrap as ArrayList<String>
                                            val newImgs = ArrayList<String>()
                                            newImgs.addAll(imgs)
                                            val removeStatus = newImgs.remove(TopicOtherImgListAdapter.placeholderImg)
                                            ShowImageArrayActivity.start3(iForumListRVView.activity, newImgs, if (removeStatus && position > 1) position - 1 else position)
                                        }
                                    }
                                })
                            }

                        } else (imgRv?.adapter as TopicOtherImgListAdapter).setNewData(photoList)
                    } else {
                        // Clearing the adapter makes the next bind that has images run the full
                        // grid setup again.
                        imgRv?.adapter = null
                        imgRv?.visibility = View.GONE
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The type ids are negative and their setters private, so these values can change only inside
     * the companion.
     */
    companion object {
        var TYPE_HEADER_DEFAULT = -100
            private set
        // 类型
        // 活动
        var TYPE_HUODONG = -1
            private set
        // 资讯
        var TYPE_ZIXUN = -2
            private set
        // 电台
        var TYPE_DIANTAI = -3
            private set
        // 其他
        var TYPE_OTHER = -4
            private set
        // 置顶
        var TYPE_TOP3 = -5
            private set
        /**
         * 60 * 1000 = 60000 ms per minute; HOUR_MILLIS and DAY_MILLIS follow the same way as
         * 3600000 and 86400000.
         */
        var MINUTE_MILLIS = (60 * 1000).toLong()
            private set
        var HOUR_MILLIS = (60 * 60 * 1000).toLong()
            private set
        var DAY_MILLIS = (60 * 60 * 24 * 1000).toLong()
            private set
        /**
         * DATE_FORMAT is shared and public; TIME_FORMAT and MINUTE_SECOND_FORMAT are private to
         * the companion.
         */
        val DATE_FORMAT = SimpleDateFormat("yyyy/MM/dd")
        private val TIME_FORMAT = SimpleDateFormat("HH:mm:ss")
        private val MINUTE_SECOND_FORMAT = SimpleDateFormat("mm:ss")
    }

}
