/*
 * Binds one row of a shareable mock-exam ranking list from a MockRankBean.AllRankingBean entry:
 * rank, avatar, nickname, time, score, a current-user marker and a level icon. The base adapter
 * calls convert for each row, and every value is read straight from the item, with no state kept
 * between rows.
 */
package com.evdanix.qbank.adpater.report

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.UserVipHelper
import com.evdanix.qbank.bean.report.MockRankBean
import qbank3.NumberFormatter
import qbank3.QbankUrlBuilder
import qbank3.TimeFormatUtils

class QbankMockRankListShareAdapter : BaseQuickAdapter<MockRankBean.AllRankingBean, BaseViewHolder>(R.layout.nqbank_item_moke_rank_list_share){
    override fun convert(helper: BaseViewHolder, item: MockRankBean.AllRankingBean) {
        helper.apply {
            // The rank always gets a literal zero in front, so ranking 3 shows "03" and ranking 12
            // shows "012".
            setText(R.id.tv_rank, "0" + item.ranking.toString())
            RequestOptions.bitmapTransform(CircleCrop())
            val imageView = getView<ImageView>(R.id.iv_head)!!
            Glide.with(mContext)
                    .load(QbankUrlBuilder.buildUrl(item.headUrl))
                    .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
            setText(R.id.tv_nickname,item.userName)
            setText(R.id.tv_time, TimeFormatUtils.formatMinutesSeconds(item.totalTime))
            setText(R.id.tv_grade, NumberFormatter.formatNumber(item.score) + "分")
            val locationImageView = getView<ImageView>(R.id.iv_location)!!
            // The location marker shows only on the row whose userId equals the signed-in user's
            // id from UserVipHelper.
            if (item.userId == UserVipHelper.INSTANCE.getUserId())locationImageView.visibility = View.VISIBLE else locationImageView.visibility = View.GONE
            val vipImageView = getView<View>(R.id.iv_vip_tag) as ImageView
            val vipUrl = QbankUrlBuilder.buildUrl(item.levelIcon)
            // The level icon loads only when the client type is 1 and buildUrl returns a non-null
            // URL. Otherwise the view is set to GONE, so a recycled row does not keep an earlier
            // icon.
            if (QbankConfig.INSTANCE.getClientType() == 1 && vipUrl != null) {
                Glide.with(mContext).load(vipUrl).into(vipImageView)
                vipImageView.visibility = View.VISIBLE
            } else {
                vipImageView.visibility = View.GONE
            }

            val lineView = getView<View>(R.id.v_line)!!
            // Subtracting the header count turns the layout position into an index into data. With
            // one header and five items, the row at layout position 5 is the last one and loses
            // its divider.
            if (layoutPosition - headerLayoutCount == data.size-1) {
                lineView.visibility = View.GONE
            }
        }
    }
}
