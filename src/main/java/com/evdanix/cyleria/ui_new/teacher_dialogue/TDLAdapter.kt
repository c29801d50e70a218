/*
 * Binds a list of teacher dialogue entries into RecyclerView rows built from one layout. Each row
 * shows an avatar, course name, date and time range, subscription count, and optional courseware
 * and red envelope controls. The `states` field picks the row's icons and its content click. State
 * 0, the courseware control and the red envelope forward the bean to the `OnItemClickListener`
 * with a numeric code. Live (1) and replay (2) rows call `TormeVelFrameHelper` directly with the
 * adapter's `skuId`. `mDataArrayList` is a public var read on every bind, so callers that replace
 * or mutate it must notify the adapter themselves.
 */
package com.evdanix.cyleria.ui_new.teacher_dialogue

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.FrescoUtils
import com.evdanix.cyleria.R
import com.evdanix.cyleria.hepler.TormeVelHelper
import com.evdanix.cyleria.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.module_frame.cyleria.TeacherDialogueBean
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.FrescoImageHelper
import com.evdanix.tool_core.helper.ToastUtils2
import com.facebook.drawee.view.SimpleDraweeView
import app.util4.DateUtils
import utils.ImageUrlHelper
import app.helper.StringUtils2
import java.io.File
import java.util.ArrayList

/**
 * 名师对话-列表 adapter
 */
class TDLAdapter(
    private val mContext: Context,
    val skuId: Int,
    var mDataArrayList: ArrayList<TeacherDialogueBean>,
    private val listener: OnItemClickListener<TeacherDialogueBean>
) : RecyclerView.Adapter<TDLAdapter.ViewHolder>() {

    /**
     * The count comes straight from `mDataArrayList`, so it changes only together with that list.
     */
    override fun getItemCount(): Int {
        return mDataArrayList.size
    }

    /**
     * `viewType` is always 8 here and `ViewHolder` does nothing with it, so every row inflates the
     * same layout without attaching to the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.ai_item_teacher_dialogue_list, parent, false)
        return ViewHolder(view, viewType)
    }

    /**
     * Holders are recycled, so each optional view has its visibility set in both directions.
     * Otherwise a row without a red envelope or courseware would keep the views a previous row
     * made visible.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val teacherDialogueBean = mDataArrayList[position]
        if (teacherDialogueBean.redpackNotice == 1) {
            holder.redEnvelopeView.visibility = View.VISIBLE
            // The listener gets position 0 and code 86 rather than the adapter position, so it
            // must identify the row from the bean it receives.
            BindingClickHelper.setOnClick(holder.redEnvelopeView, ClickListener {
                listener.OnItemClick(0, teacherDialogueBean, 86)
            })
        } else {
            holder.redEnvelopeView.visibility = View.GONE
        }
        // 头像
        FrescoUtils.loadImagePlaceholders(
            mContext,
            holder.teacherAvatar,
            Uri.parse(ImageUrlHelper.getImageUrl(teacherDialogueBean.smallImg)),
            holder.teacherAvatar.layoutParams.width,
            holder.teacherAvatar.layoutParams.height,
            mContext.resources.getDrawable(R.drawable.ai_v489_def_teacher_dialogue_face),
            mContext.resources.getDrawable(R.drawable.ai_v489_def_teacher_dialogue_face),
            false,
            0, 0, 0
        )
        // 课程名
        holder.courseNameText.text = teacherDialogueBean.name
        // 时间
        val timeFormat =
            if (DateUtils.isSameYear(teacherDialogueBean.classDate)) "MM.dd" else "yyyy.MM.dd"
        // The text is the formatted date, a space, then start and end joined by a hyphen. The year
        // is included only when `isSameYear` returns false, giving `yyyy.MM.dd` instead of
        // `MM.dd`.
        holder.timeText.text =
            "${DateUtils.formatMillis(
                teacherDialogueBean.classDate,
                timeFormat
            )} ${teacherDialogueBean.classStartTime}-${teacherDialogueBean.classEndTime}"
        // 预约数
        holder.subNumText.text = "${teacherDialogueBean.subscribCount}预约"
        // 课件下载
        teacherDialogueBean.pptUrl?.let {
            // `contains` matches ".pdf" anywhere in the URL, not only as a suffix. A null `pptUrl`
            // skips this block and is hidden by the `run` branch below.
            if (StringUtils2.isNotEmpty(it) && it.contains(".pdf")) {
                holder.courseWareView.visibility = View.VISIBLE
                // Only `statePdf` 1 shows the downloading image, loaded through
                // `setResourceImage`. Every other value, including 0, shows the arrow.
                if (teacherDialogueBean.statePdf != 1) {
                    FrescoImageHelper.setImage(holder.courseWareImage, R.drawable.ai_v468_item_lesson_arror)
                } else {
                    FrescoImageHelper.setResourceImage(
                        holder.courseWareImage,
                        R.drawable.ai_v468_item_kejian_downing
                    )
                }
                // This click is set whatever `statePdf` holds. The listener receives code 82 and
                // decides what to do for the current download state.
                BindingClickHelper.setOnClick(holder.courseWareView, ClickListener {
                    listener.OnItemClick(0, teacherDialogueBean, 82)
                })
            } else {
                // A non-empty URL without ".pdf" hides the courseware view, the same as a null or
                // empty one.
                holder.courseWareView.visibility = View.GONE
            }
        } ?: kotlin.run {
            // This branch runs only when `pptUrl` is null, because the `let` block above always
            // ends with a visibility assignment, which evaluates to `Unit` and never to null.
            holder.courseWareView.visibility = View.GONE
        }
        // 根据直播状态判断
        if (teacherDialogueBean.states == 0) {
            // 未开始：显示预约状态
            holder.courseTypeIcon.setImageResource(R.drawable.ai_v542_ic_td_live)
            // A `subscribeStatus` of 1 picks the subscribed icon; any other value shows the
            // subscribe icon.
            if (teacherDialogueBean.subscribeStatus == 1) {
                FrescoImageHelper.setImage(holder.stateImage, R.drawable.ai_v542_ic_td_subed)
            } else {
                FrescoImageHelper.setImage(holder.stateImage, R.drawable.ai_v542_ic_td_sub)
            }
            // In the not-started state the whole content area forwards the bean with code 83
            // instead of opening playback here.
            BindingClickHelper.setOnClick(holder.contentView, ClickListener {
                listener.OnItemClick(0, teacherDialogueBean, 83)
            })
        } else if (teacherDialogueBean.states == 1) {
            // 直播中
            holder.courseTypeIcon.setImageResource(R.drawable.ai_v542_ic_td_live)
            FrescoImageHelper.setResourceImage(holder.stateImage, R.drawable.ai_v542_gif_living)
            BindingClickHelper.setOnClick(holder.contentView, ClickListener {
                // Playback opens only when the room id matching the type is non-empty: `ccRoomId`
                // for type 1, `genseeId` for type 2. Any other type, or a blank id, shows the
                // failure toast instead.
                if ((teacherDialogueBean.type == 1 && StringUtils2.isNotEmpty(teacherDialogueBean.ccRoomId))
                    || (teacherDialogueBean.type == 2 && StringUtils2.isNotEmpty(teacherDialogueBean.genseeId))
                ) {
                    //点击事件有效
                    TormeVelHelper.DraleLorTongJi("" + teacherDialogueBean.id.toString(), "3")
                    // The live call passes the constants 1 and true together with `redpackNotice`
                    // and the adapter's `skuId`. The statistics call above runs only on this
                    // successful path.
                    TormeVelFrameHelper.playMockLiving(
                        teacherDialogueBean.classStartTime,
                        teacherDialogueBean.classEndTime,
                        teacherDialogueBean.classId,
                        teacherDialogueBean.id,
                        teacherDialogueBean.type,
                        teacherDialogueBean?.ccRoomId,
                        teacherDialogueBean?.playPass,
                        teacherDialogueBean?.genseeId,
                        teacherDialogueBean.name,
                        teacherDialogueBean.authorityUserId,
                        teacherDialogueBean.teacherName,
                        teacherDialogueBean.liveRoomSignature,
                        1,
                        true,
                        teacherDialogueBean.redpackNotice,
                        skuId
                    )
                } else {
                    //跳转失败
                    ToastUtils2.showShortFormatted("打开直播失败！")
                }
            })
        } else if (teacherDialogueBean.states == 2) {
            // 回放
            holder.courseTypeIcon.setImageResource(R.drawable.ai_v542_ic_td_record)
            FrescoImageHelper.setImage(holder.stateImage, R.drawable.ai_v542_ic_td_replay)
            // Unlike the live branch, replay performs no id check and always calls
            // `playMockRecord`. Its download flag is true only when `downState` is 12 or 400.
            BindingClickHelper.setOnClick(holder.contentView, ClickListener {
                val start = teacherDialogueBean.classStartTime
                val end = teacherDialogueBean.classEndTime
                val classId = teacherDialogueBean.classId
                val id = teacherDialogueBean.id
                val type = teacherDialogueBean.type
                // `path` stays empty when `type` is neither 1 nor 2.
                var path = ""
                when (teacherDialogueBean.type) {
                    1 -> {
                        //CC
                        path = teacherDialogueBean.filePath
                    }
                    2 -> {
                        //Gensee
                        path = if (StringUtils2.isNotEmpty(teacherDialogueBean.filePath)) {
                            // For type 2 a directory path gets the record file appended. For
                            // example, "dir" becomes "dir/record.xml" on Android, where
                            // `File.separator` is "/". A path already ending in "record.xml" is
                            // kept unchanged, and an empty `filePath` yields "".
                            if (teacherDialogueBean.filePath.endsWith("record.xml")) {
                                teacherDialogueBean.filePath
                            } else {
                                teacherDialogueBean.filePath + File.separator + "record.xml"
                            }
                        } else {
                            ""
                        }
                    }
                }
                // 统计点击回放
                TormeVelHelper.DraleLorTongJi("" + teacherDialogueBean.id.toString(), "4")
                // 跳转
                TormeVelFrameHelper.playMockRecord(
                    start,
                    end,
                    classId,
                    id,
                    type,
                    teacherDialogueBean?.ccRoomId,
                    teacherDialogueBean?.videoId,
                    teacherDialogueBean.ccLiveId,
                    teacherDialogueBean?.playPass,
                    teacherDialogueBean?.genseeId,
                    teacherDialogueBean.name,
                    teacherDialogueBean.authorityUserId,
                    teacherDialogueBean.teacherName,
                    teacherDialogueBean.liveRoomSignature,
                    true,
                    skuId,
                    teacherDialogueBean.downState == 12 || teacherDialogueBean.downState == 400,
                    path
                )
            })
        }
    }

    /**
     * Ids equal positions, so an item's id changes whenever items are inserted or removed before
     * it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A constant view type puts all rows in a single recycled pool.
     */
    override fun getItemViewType(position: Int): Int {
        return 8
    }

    /**
     * All child views are looked up once when the holder is built, so each bind reuses the stored
     * references instead of calling `findViewById` again.
     */
    class ViewHolder(private val rootView: View, viewType: Int) : RecyclerView.ViewHolder(rootView) {
        // 头像
        val teacherAvatar: SimpleDraweeView = rootView.findViewById(R.id.dv_td_teacher)
        // 直播类型图标
        val courseTypeIcon: ImageView = rootView.findViewById(R.id.iv_td_course_type)
        // 时间
        val timeText: TextView = rootView.findViewById(R.id.tv_td_time)
        // 课程名
        val courseNameText: TextView = rootView.findViewById(R.id.tv_td_course_name)
        // 预约人数
        val subNumText: TextView = rootView.findViewById(R.id.tv_td_sub_num)
        // 课件
        val courseWareView: View = rootView.findViewById(R.id.v_td_course_ware)
        // 课件下载
        val courseWareImage: SimpleDraweeView = rootView.findViewById(R.id.sdv_td_course_ware)
        // 内容状态
        val stateImage: SimpleDraweeView = rootView.findViewById(R.id.iv_td_state)
        // 内容整体
        val contentView: View = rootView.findViewById(R.id.v_td_content)
        // 领红包
        val redEnvelopeView: View = rootView.findViewById(R.id.iv_td_red_envelope)
    }
}
