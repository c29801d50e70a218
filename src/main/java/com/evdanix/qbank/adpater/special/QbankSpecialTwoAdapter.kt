/*
 * Renders the second-level practice items shown inside an expanded first-level row. Each item
 * shows its accuracy, colored against the standardNum threshold, its attempt count, and a button
 * whose label and style follow lastDoStatus. Taps on the button are throttled and then routed
 * through a login check and an optional VIP gate, set by modelVipState, before a paper screen is
 * opened with QbankPaperIntentBuilder. VIP-gated items show non-VIP users either an integral
 * redeem dialog or a consult dialog, depending on a stored setting and whether a FragmentManager
 * was supplied.
 */
package com.evdanix.qbank.adpater.special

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
import com.evdanix.qbank.bean.special.SpecialListEntity

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import viewclick.RxViewClicks
import qbank3.PointStarHelper
import qbank3.QbankBroadcastSender
import qbank3.VipRedeemDialog
import io.reactivex.functions.Consumer

import app.account.UserInfoUtils
import app.qbank.dialog.CommonDialog

/**
 * standardNum is the accuracy threshold for coloring, and modelVipState decides whether opening a
 * paper requires VIP. Both are fixed for the adapter's lifetime.
 */
class QbankSpecialTwoAdapter(
    val data: ArrayList<SpecialListEntity>,
    private val standardNum: Int,
    val modelVipState: Boolean, //考点，是否vip状态
    val fragmentManager: FragmentManager?
) :
    RecyclerView.Adapter<QbankSpecialTwoAdapter.SpecialTwoViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SpecialTwoViewHolder, position: Int) {
        holder.tvName.text = data[position]?.name
        holder.tvAccuracy.text =
            PointStarHelper.percentToLabel(data[position].lastAccuracy).toString() + "%"
        holder.tvDifficulty.text = data[position].doCount.toString()

        // Zero or negative accuracy gets one color, values below the threshold a second, and
        // values at or above it the third. For example, with standardNum 60, a lastAccuracy of 0
        // gives qbank_c_6c6f76, 45 gives qbank_c_f5444b, and 75 gives qbank_color_main.
        if (data[position].lastAccuracy <= 0) {
            holder.tvAccuracy.setTextColor(context.getResources().getColor(R.color.qbank_c_6c6f76))
        } else if (data[position].lastAccuracy < this.standardNum) {
            //准确率小于标准线的颜色
            holder.tvAccuracy.setTextColor(context.getResources().getColor(R.color.qbank_c_f5444b))
        } else if (data[position].lastAccuracy >= this.standardNum) {
            holder.tvAccuracy.setTextColor(context.getResources().getColor(R.color.qbank_color_main))
        }


        // Status -1 sets the random-practice label and overrides the accuracy color chosen above.
        // Status 0 or 2 sets the continue label, and 100 sets the view-report label. Any other
        // status leaves tvInto's text and style as the recycled holder last had them.
        when (data[position]?.lastDoStatus) {
            -1 -> {
                holder.tvInto.text = "随机练习"
                holder.tvInto.setTextColor(context.getResources().getColor(R.color.qbank_c_ffffff))
                holder.tvInto.background =
                    context.getResources().getDrawable(R.drawable.nqbank_bzt_btn_bg1)
                holder.tvAccuracy.setTextColor(context.getResources().getColor(R.color.qbank_c_6c6f76))
            }

            0, 2 -> {
                holder.tvInto.text = "继续练习"
                holder.tvInto.setTextColor(context.getResources().getColor(R.color.qbank_color_main))
                holder.tvInto.background =
                    context.getResources().getDrawable(R.drawable.nqbank_bzt_btn_bg2)
            }

            100 -> {
                holder.tvInto.text = "查看报告"
                holder.tvInto.setTextColor(context.getResources().getColor(R.color.qbank_color_vice))
                holder.tvInto.background =
                    context.getResources().getDrawable(R.drawable.nqbank_bzt_btn_bg3)
            }
        }

        //最后一个特殊处理
        if (position == data.size - 1) {
            // The last item hides both connector lines so that the vertical connector stops at it.
            holder.lineCenter.visibility = View.INVISIBLE
            holder.lineBottom.visibility = View.INVISIBLE
        } else {
            holder.lineCenter.visibility = View.VISIBLE
            holder.lineBottom.visibility = View.VISIBLE
        }
        // throttleFirst passes only the first tap in each one-second window, so a quick double tap
        // opens one screen or dialog, not two.
        RxViewClicks.clicks(holder.tvInto)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : Consumer<Any> {
                @Throws(Exception::class)
                override fun accept(o: Any) {
                    // A user who is not logged in only triggers a login broadcast, and no paper is
                    // opened.
                    if (!UserInfoUtils.isLogin2()) {
                        QbankBroadcastSender.sendLoginFromIndex("r_ztmkzczx_tikuregister")
                    } else {
                        // With the VIP gate on, only VIP users reach the paper, and others are
                        // offered a dialog instead.
                        if (modelVipState) {
                            if (UserVipHelper.INSTANCE.isUserVip()) {
                                // The paper is opened with mode 8 and the item's lastDoStatus. A
                                // null lastDoUserPaperId is passed as an empty string.
                                QbankPaperIntentBuilder(context, 8, data[position].lastDoStatus)
                                    .setPaperId(data[position].id.toString())
                                    .setUserPaperNumber(data[position].lastDoUserPaperId ?: "")
                                    .start()
                            } else {
                                // The redeem dialog needs both the stored integral-shop flag and a
                                // non-null FragmentManager; if either is missing, the fallback is
                                // the consult dialog below.
                                if (SPUtils.getInstance("qbank-setting")
                                        .getBoolean("sp_qbank_have_integral_shop", false)
                                    && this@QbankSpecialTwoAdapter.fragmentManager != null
                                ) {
                                    //积分兑换
                                    VipRedeemDialog.showIntegralRedeemDialog(
                                        context,
                                        this@QbankSpecialTwoAdapter.fragmentManager
                                    )
                                } else {
                                    // The dialog cannot be cancelled by back or outside touch, but
                                    // its close button is visible, so it is dismissed through that
                                    // button or the confirm action.
                                    val dialog = CommonDialog(
                                        context
                                    )
                                    dialog.withContent("本项目只有VIP成员可以学习哈!")
                                        .withButtonStyle(1)
                                        .withButtonText("点击咨询")
                                        .withIcon(R.drawable.nqbank_dialog_common_consult)
                                        .withCloseVisible(true)
                                        .withCancelable(false)
                                        .withConfirmListener(object :
                                            CommonDialog.ClickListener {
                                            override fun onClick() {
                                                // The confirm action sends the consult event only
                                                // when QbankConfig reports a login; otherwise it
                                                // just shows a toast.
                                                if (QbankConfig.INSTANCE.isLoggedIn()) {
                                                    QbankBroadcastSender.sendConsultEvent("c_guide_vip")
                                                } else {
                                                    Toast.makeText(
                                                        context,
                                                        "暂未开通咨询功能",
                                                        Toast.LENGTH_LONG
                                                    )
                                                        .show()
                                                }
                                            }
                                        })
                                        .show()
                                }
                            }
                        } else {
                            // Without the VIP gate, any logged-in user opens the paper directly,
                            // with the same arguments as the VIP path.
                            QbankPaperIntentBuilder(context, 8, data[position].lastDoStatus)
                                .setPaperId(data[position].id.toString())
                                .setUserPaperNumber(data[position].lastDoUserPaperId ?: "")
                                .start()
                        }
                    }
                }
            })
    }

    /**
     * Assigned in onCreateViewHolder before any bind, and also used later inside the click handler
     * and the dialog listener.
     */
    private lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecialTwoViewHolder {
        context = parent.context
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.nqbank_item_special_two, parent, false)
        return SpecialTwoViewHolder(view)
    }

    class SpecialTwoViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.qbank_item_special_item_two_tv)
        var lineTop: View = itemView.findViewById(R.id.qbank_item_special_item_two_top_line)
        var lineCenter: View = itemView.findViewById(R.id.qbank_item_special_item_two_center_line)
        var lineBottom: View = itemView.findViewById(R.id.qbank_item_special_item_two_bottom_line)
        var tvInto: TextView = itemView.findViewById(R.id.qbank_special_item_into_tv)
        var tvDifficulty: TextView = itemView.findViewById(R.id.qbank_item_special_item_two_difficulty)
        var tvAccuracy: TextView = itemView.findViewById(R.id.qbank_item_special_item_two_accuracy)
        var rootView: View = itemView
    }
}
