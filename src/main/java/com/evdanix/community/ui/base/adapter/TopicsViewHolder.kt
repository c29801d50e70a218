/*
 * Holds the views of one topic row in a RecyclerView list, looked up once from the row's layout
 * when the holder is created so binding code can reach them without searching again. A row layout
 * can carry a text section, a solution section and an image section, each with its own title and
 * body fields, above a bottom bar with browse, collect and restore counters.
 */
package com.evdanix.community.ui.base.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.community.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Only avatar and contentImage are declared non-null, so every layout this holder wraps must
 * contain those two ids. Every other field is nullable and is null when the inflated layout lacks
 * that id.
 */
class TopicsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val avatar: SimpleDraweeView = itemView.findViewById(R.id.sd_topics_userhead)
    val contentImage: SimpleDraweeView = itemView.findViewById(R.id.sd_img_img)
    val titleIcon: ImageView? = itemView.findViewById(R.id.iv_img_title)
    val imageTitle: TextView? = itemView.findViewById(R.id.tv_img_title)
    val username: TextView? = itemView.findViewById(R.id.tv_topics_username)
    val vipLevel: SimpleDraweeView? = itemView.findViewById(R.id.sdv_viplevel)
    val teacherFlag: LinearLayout? = itemView.findViewById(R.id.ll_topics_teacherflag)
    val createTime: TextView? = itemView.findViewById(R.id.tv_topics_creattime)
    val textLayout: View? = itemView.findViewById(R.id.in_topics_tx)
    val textTitle: TextView? = itemView.findViewById(R.id.tv_txt_title)
    val textTopics: TextView? = itemView.findViewById(R.id.tv_txt_topics)
    /**
     * The ts-prefixed fields below sit inside this solution section.
     */
    val solutionLayout: View? = itemView.findViewById(R.id.in_topics_solution)
    val tsTitle: TextView? = itemView.findViewById(R.id.tv_ts_title)
    val tsTopics: TextView? = itemView.findViewById(R.id.tv_ts_topics)
    val tsSolution: TextView? = itemView.findViewById(R.id.tv_ts_solution)
    val imgLayout: View? = itemView.findViewById(R.id.in_topics_img)
    val imgTopics: TextView? = itemView.findViewById(R.id.tv_img_topics)
    val browseLayout: LinearLayout? = itemView.findViewById(R.id.ll_browse)
    val browseText: TextView? = itemView.findViewById(R.id.tv_bottom_browse)
    val collectLayout: LinearLayout? = itemView.findViewById(R.id.ll_collect)
    val collectText: TextView? = itemView.findViewById(R.id.tv_bottom_collect)
    val collectIcon: ImageView? = itemView.findViewById(R.id.iv_bottom_collect)
    val restoreLayout: LinearLayout? = itemView.findViewById(R.id.ll_restore)
    val restoreText: TextView? = itemView.findViewById(R.id.tv_bottom_restore)
    val sameQuestion: TextView? = itemView.findViewById(R.id.tv_samequestion)
    val animText: TextView? = itemView.findViewById(R.id.tv_botton_anim)
    val pasteInfo: LinearLayout? = itemView.findViewById(R.id.ll_pasteinfo)
    val contentLayout: View? = itemView.findViewById(R.id.ll_topics_content)

    /**
     * There are two fire icons, one for the solution section and one for the text section, and
     * each is null in layouts without it.
     */
    val tsFireIcon: ImageView? = itemView.findViewById(R.id.iv_ts_huo)
    val textFireIcon: ImageView? = itemView.findViewById(R.id.iv_txt_huo)

}
