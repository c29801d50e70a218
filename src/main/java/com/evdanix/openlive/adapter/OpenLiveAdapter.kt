/*
 * Binds OpenLive items in one of two list styles, where isOpenLive picks the living layout and
 * otherwise the lately layout is used. convert fills the date and times, title, teacher, image and
 * subscriber count. It then branches on states to set the tag, the action text and an icon that
 * Fresco loads with its animation playing. For the open-live style, row clicks come only from a
 * dedicated view that calls the stored listener; the other style uses the base adapter's item
 * click. Only states other than 1 and 2 make the action clickable, and that action reports through
 * OpenLiveClickListener.
 */
package com.evdanix.openlive.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.openlive.R
import com.evdanix.openlive.bean.OpenLive
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import app.util3.ResourceUris

/**
 * 描述：开放标/都直播/近期回放/预约通知 item
 */
class OpenLiveAdapter(activity: FragmentActivity?, private val isOpenLive: Boolean)
    : BaseQuickAdapter<OpenLive, BaseViewHolder>(
        if (isOpenLive) R.layout.ol_item_open_living else R.layout.ol_item_lately_living) {

    interface OpenLiveClickListener {
        fun onLiveClick(openLive: OpenLive)
    }

    private var openLiveClickListener: OpenLiveClickListener? = null
    private var itemClickListener: BaseQuickAdapter.OnItemClickListener? = null

    /**
     * For open-live lists the listener is not handed to the base adapter; convert calls it from
     * ol_open_live_click_v.
     */
    fun setItemClickListener(listener: BaseQuickAdapter.OnItemClickListener?) {
        if (isOpenLive) {
            itemClickListener = listener
        } else {
            super.setOnItemClickListener(listener)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: OpenLive) {
        if (isOpenLive) {
            // setGone shows the view when its flag is true, so the top spacer is visible only on
            // the first row.
            helper.setGone(R.id.ol_open_live_top_empty_v, helper.adapterPosition == 0)
        }

        // startDate is taken as milliseconds, formatted as year.month.day, and combined with
        // startTime and endTime in a format string.
        val date = TimeUtils.millis2String(item.startDate, "yyyy.MM.dd")
        helper.setText(R.id.ol_live_time_tv, mContext.getString(R.string.ol_live_time_format, date, item.startTime, item.endTime))

        helper.setText(R.id.ol_live_title_tv, item.title)
        helper.setText(R.id.ol_live_teacher_tv, mContext.getString(R.string.ol_live_teacher_name_format, item.teacherName))
        helper.setVisible(R.id.iv_red_envelope,item.isRedEnvelopeClass)
        val teacherImgSdv = helper.getView<SimpleDraweeView>(R.id.ol_live_teacher_sdv)
        // The original teacher image is preferred; a null or empty one falls back to livePicUrl,
        // and the chosen URL passes through HttpUrlUtils before loading.
        var remoteFile = item.teacherOriImg
        if (remoteFile.isNullOrEmpty()) {
            remoteFile = item.livePicUrl
        }
        teacherImgSdv.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(remoteFile))

        helper.setText(R.id.ol_live_people_num_tv, mContext.getString(R.string.ol_subscribe_people_num_format, item.subscribeNum))

        // Every branch assigns resId, which picks the icon loaded after the branch.
        val resId: Int
        when(item.states) {
            // Live now: the action is not clickable and the subscriber count is shown.
            1 -> {
                // 直播中
                resId = R.drawable.ol_living_icon
                helper.setText(R.id.ol_live_tag_tv, R.string.ol_status_living)
                helper.setBackgroundRes(R.id.ol_live_tag_tv, R.drawable.ol_living_tag_bg)
                helper.setTextColor(R.id.ol_live_tag_tv, ContextCompat.getColor(mContext, R.color.ol_color_1))

                helper.setText(R.id.ol_live_action_tv, mContext.getString(R.string.ol_action_living))
                helper.getView<View>(R.id.ol_live_action_ll).isClickable = false

                helper.setGone(R.id.ol_live_people_num_tv, true)
            }
            // Replay: the record tag is used and the subscriber count is hidden.
            2 -> {
                // 直播过
                resId = R.drawable.ol_record_icon
                helper.setText(R.id.ol_live_tag_tv, R.string.ol_status_record)
                helper.setBackgroundRes(R.id.ol_live_tag_tv, R.drawable.ol_record_tag_bg)
                helper.setTextColor(R.id.ol_live_tag_tv, ContextCompat.getColor(mContext, R.color.ol_color_2))

                helper.setText(R.id.ol_live_action_tv, mContext.getString(R.string.ol_action_record))
                helper.getView<View>(R.id.ol_live_action_ll).isClickable = false

                helper.setGone(R.id.ol_live_people_num_tv, false)
            }
            else -> {
                // 未直播
                resId = R.drawable.ol_subscribe_icon
                // Any other state, including unknown values, reuses the living tag style and shows
                // subscribe or subscribed text.
                helper.setText(R.id.ol_live_tag_tv, R.string.ol_status_living)
                helper.setBackgroundRes(R.id.ol_live_tag_tv, R.drawable.ol_living_tag_bg)
                helper.setTextColor(R.id.ol_live_tag_tv, ContextCompat.getColor(mContext, R.color.ol_color_1))

                if (item.isSubscribe) {
                    helper.setText(R.id.ol_live_action_tv, mContext.getString(R.string.ol_action_subscribed))
                } else {
                    helper.setText(R.id.ol_live_action_tv, mContext.getString(R.string.ol_action_subscribe))
                }
                helper.getView<View>(R.id.ol_live_action_ll).isClickable = true
                // A fresh listener is set on each bind, which replaces the one from a recycled
                // row. States 1 and 2 make the view non-clickable but keep any earlier listener.
                helper.getView<View>(R.id.ol_live_action_ll).setOnClickListener {
                    openLiveClickListener?.onLiveClick(item)
                }

                helper.setGone(R.id.ol_live_people_num_tv, true)
            }
        }

        val liveIconSdv = helper.getView<SimpleDraweeView>(R.id.ol_live_icon_sdv)
        val controller = Fresco.newDraweeControllerBuilder().setUri(ResourceUris.resourceUri(resId)).setAutoPlayAnimations(true).build()
        liveIconSdv.controller = controller

        if (isOpenLive) {
            val openLiveClickVi = helper.getView<View>(R.id.ol_open_live_click_v)
            openLiveClickVi.setOnClickListener {
                // layoutPosition is read at click time, and the header count is subtracted so the
                // index matches the data list.
                itemClickListener?.onItemClick(this, helper.itemView, helper.layoutPosition - headerLayoutCount)
            }
        }
    }

    /**
     * Defaults to the non-open-live style.
     */
    constructor(activity: FragmentActivity?) : this(activity, false)

    fun setOpenLiveClickListener(listener: OpenLiveClickListener) {
        this.openLiveClickListener = listener
    }

}
