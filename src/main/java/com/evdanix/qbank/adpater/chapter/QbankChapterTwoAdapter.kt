/*
 * Binds each test paper to a row showing its name, attempt text, difficulty and an action button
 * whose label and colours follow the paper's last status. The inflating Context is captured when a
 * holder is created and reused by every bind and click. A button tap is throttled, then checked in
 * order: login first, then the VIP requirement when `isModelVipState` is set. Depending on those
 * checks, the tap sends a login broadcast, shows a redeem or consult dialog, or opens the paper
 * through `QbankPaperIntentBuilder`.
 */
package com.evdanix.qbank.adpater.chapter

import app.account.UserInfoUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankPaperIntentBuilder
import com.evdanix.qbank.api.UserVipHelper
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import app.qbank.dialog.CommonDialog
import qbank3.QbankBroadcastSender
import qbank3.VipRedeemDialog
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer

/**
 * `paperData` is held by reference, so the caller can change the list and then notify the adapter.
 * A null `fragmentManager` always sends non-VIP users to the consult dialog instead of the redeem
 * dialog.
 */
class QbankChapterTwoAdapter(
    private val paperData: ArrayList<TestChapterEntity.PaperVoBean>,
    val isModelVipState: Boolean, val fragmentManager: FragmentManager?
) : RecyclerView.Adapter<QbankChapterTwoAdapter.ChapterTwoViewHolder>() {

    /**
     * Assigned in `onCreateViewHolder`. Reading it before any holder exists throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var context: Context

    /**
     * Returns the backing list itself, so changes made through it change what this adapter shows.
     */
    fun getData(): ArrayList<TestChapterEntity.PaperVoBean> {
        return paperData
    }

    override fun getItemCount(): Int {
        return paperData.size
    }

    override fun onBindViewHolder(holder: ChapterTwoViewHolder, position: Int) {
        holder.titleView.text = paperData[position]?.name

        holder.numberView.text = paperData[position]?.doCountString
        holder.difficultyView.text = paperData[position].difficulty.toString()

        // Status -1, status 0 or 2, and status 100 each choose a label, text colour and background
        // drawable. Any other value sets none of them, so the button keeps whatever an earlier
        // bind gave that recycled view.
        when (paperData[position].lastDoStatus) {
            -1 -> {
                holder.intoView.text = "开始测试"
                holder.intoView.setTextColor(context.resources.getColor(R.color.qbank_c_ffffff))
                holder.intoView.background = context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg1)
            }
            0, 2 -> {
                holder.intoView.text = "继续练习"
                holder.intoView.setTextColor(context.resources.getColor(R.color.qbank_color_main))
                holder.intoView.background = context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg2)
            }
            100 -> {
                holder.intoView.text = "查看报告"
                holder.intoView.setTextColor(context.resources.getColor(R.color.qbank_color_vice))
                holder.intoView.background = context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg3)
            }
        }

        // Only the final row hides its connecting lines. For example, with 3 papers, position 2
        // hides both lines and positions 0 and 1 show them.
        if (position == paperData.size - 1) {
            holder.bottomLine.visibility = View.INVISIBLE
            holder.centerLine.visibility = View.INVISIBLE
        } else {
            holder.bottomLine.visibility = View.VISIBLE
            holder.centerLine.visibility = View.VISIBLE
        }
        // `throttleFirst` lets the first tap through and drops further taps for one second, which
        // stops the same paper from being opened twice.
        RxView.clicks(holder.intoView)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : Consumer<Any> {
                override fun accept(`object`: Any) {
                    // Login is checked before the VIP rule, so a logged-out user always gets the
                    // login broadcast, even for VIP-only content.
                    if (UserInfoUtils.isLogin2()) {
                        if (isModelVipState) {
                            if (UserVipHelper.INSTANCE.isUserVip()) {
                                // Type 2 and the paper's last status are passed to the builder. A
                                // null `lastDoUserPaperId` is sent as an empty string.
                                QbankPaperIntentBuilder(
                                    context,
                                    2,
                                    paperData[position].lastDoStatus
                                )
                                    .setPaperId(paperData[position].id.toString())
                                    .setUserPaperNumber(
                                        paperData[position].lastDoUserPaperId ?: ""
                                    )
                                    .start()
                            } else {
                                // The redeem dialog needs both the boolean in the "qbank-setting"
                                // preferences, which defaults to false, and a non-null
                                // `fragmentManager`. Otherwise the consult dialog is shown.
                                if (SPUtils.getInstance("qbank-setting").getBoolean("sp_qbank_have_integral_shop", false) && fragmentManager != null) {
                                    VipRedeemDialog.showIntegralRedeemDialog(context, fragmentManager)
                                } else {
                                    CommonDialog(context)
                                        .withContent("本项目只有VIP成员可以学习哈!")
                                        .withButtonStyle(1)
                                        .withButtonText("点击咨询")
                                        .withIcon(R.drawable.nqbank_dialog_common_consult)
                                        .withCloseVisible(true)
                                        .withCancelable(false)
                                        .withConfirmListener(object : CommonDialog.ClickListener {
                                            override fun onClick() {
                                                // This uses `QbankConfig`'s login state rather than
                                                // `UserInfoUtils`. If logged in, a consult event is
                                                // broadcast with its source tag; otherwise a long
                                                // toast is shown.
                                                if (QbankConfig.INSTANCE.isLoggedIn()) {
                                                    QbankBroadcastSender.sendConsultEvent("c_guide_vip")
                                                } else {
                                                    Toast.makeText(
                                                        context,
                                                        "暂未开通咨询功能",
                                                        Toast.LENGTH_LONG
                                                    ).show()
                                                }
                                            }
                                        }).show()
                                }

                            }
                        } else {
                            // When the module has no VIP requirement, any logged-in user opens the
                            // paper with the same arguments as the VIP path.
                            QbankPaperIntentBuilder(
                                context,
                                2,
                                paperData[position].lastDoStatus
                            )
                                .setPaperId(paperData[position].id.toString())
                                .setUserPaperNumber(paperData[position].lastDoUserPaperId ?: "")
                                .start()
                        }
                    } else {
                        // Requests login by broadcast with a source tag, and leaves this screen
                        // unchanged.
                        QbankBroadcastSender.sendLoginFromIndex("r_ztmkzczj_tikuregister")
                    }
                }
            })
    }

    /**
     * The parent's Context is stored here for later binds and click handlers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterTwoViewHolder {
        context = parent.context
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_chapter_two, parent, false)
        return ChapterTwoViewHolder(view)
    }

    /**
     * Looks up each row's child views once, when the holder is created, so binding only sets
     * values on them.
     */
    class ChapterTwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView =
            itemView.findViewById(R.id.qbank_item_chapter_item_two_tv)
        private val topLine: View = itemView.findViewById(R.id.qbank_item_chapter_item_two_top_line)
        val centerLine: View =
            itemView.findViewById(R.id.qbank_item_chapter_item_two_center_line)
        val bottomLine: View =
            itemView.findViewById(R.id.qbank_item_chapter_item_two_bottom_line)
        val intoView: TextView = itemView.findViewById(R.id.qbank_chapter_item_into_tv)
        val difficultyView: TextView =
            itemView.findViewById(R.id.qbank_item_chapter_item_two_difficulty)

        val numberView: TextView =
            itemView.findViewById(R.id.qbank_item_chapter_item_two_number)
        private val root: View = itemView
    }
}
