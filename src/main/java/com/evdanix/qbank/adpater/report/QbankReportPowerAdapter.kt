/*
 * Fills one report row per knowledge point. Each row shows the point name, a trend arrow picked
 * from `fluctuate`, and two rows of stars for the accuracy before and after. The library calls
 * `convert` for each bound row, and `convert` hands both star layouts to `setStars`. `setStars`
 * first restores every star to its inflated image and then lights the stars for the rate's band.
 * Because of that reset, a recycled holder carries no stars over from an earlier item.
 */
package com.evdanix.qbank.adpater.report

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity

/*细化数据适配器*/

class QbankReportPowerAdapter : BaseQuickAdapter<ReportEntity.PointInfos, QbankReportPowerAdapter.ReportPowerViewHodler>(R.layout.nqbank_item_report_power_view) {

    override fun convert(helper: ReportPowerViewHodler, item: ReportEntity.PointInfos) {

        helper.apply {
            nameView.text = item.pointName
            // Any `fluctuate` value other than 1, 0 or -1 sets no image, so the divider keeps
            // whatever image the holder last showed.
            when (item.fluctuate) {
                1 -> divider.setImageResource(R.drawable.nqbank_report_up_daynight)
                0 -> divider.setImageResource(R.drawable.nqbank_report_right_daynight)
                -1 -> divider.setImageResource(R.drawable.nqbank_report_down_daynight)
            }
            /*回去正确率进行判断 进行显示星星*/
            setStars(item.beforeAccuracRate, leftStars)
            // The left layout shows `beforeAccuracRate` and the right layout shows
            // `afterAccuracRate`, so the two rows can be compared side by side.
            setStars(item.afterAccuracRate, rightStars)

        }
    }

    class ReportPowerViewHodler(view: View) : BaseViewHolder(view) {
        /**
         * The views are looked up once per holder rather than on every bind.
         */
        val nameView: TextView = view.findViewById(R.id.qbank_tv_r_pointname)
        val leftStars: LinearLayout = view.findViewById(R.id.qbank_ll_r_leftstart)
        val divider: ImageView = view.findViewById(R.id.qbank_iv_t_diline)
        val rightStars: LinearLayout = view.findViewById(R.id.qbank_ll_r_rightstart)
    }


    /**
     * Lights 1 to 5 leading stars by rate band: (0,40) one, [40,60) two, [60,80) three, [80,100)
     * four, 100 or more five; e.g. 65f lights three. Zero or below lights none. Each star is first
     * put back to the image it was inflated with, kept in its tag, so recycled rows start clean. The layout
     * must have at least five ImageView children, and a null layout throws on the cast.
     */
    fun setStars(value: Float,  layout1: LinearLayout?) {
        // On the first bind a star's tag is empty, so its inflated drawable is saved there. Every
        // later bind copies it back. Children that are not `ImageView`s, or a null layout, are
        // skipped here.
        for (i in 0 until 5) {
            val star = layout1?.getChildAt(i) as? ImageView ?: continue
            val initial = star.tag as? Drawable
            if (initial == null) star.tag = star.drawable else star.setImageDrawable(initial)
        }
        when {
            // A NaN rate fails every comparison and lights nothing. A rate of exactly 40 falls
            // into the two-star branch, not this one.
            value > 0f && value < 40f -> {
                (layout1?.getChildAt(0) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            }
            value >= 40f && value < 60f -> {
                (layout1?.getChildAt(0) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
                (layout1?.getChildAt(1) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            }
            value >= 60f && value < 80f -> {
                (layout1?.getChildAt(0) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
                (layout1?.getChildAt(1) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
                (layout1?.getChildAt(2) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            }
            value >= 80f && value < 100f -> {
                (layout1?.getChildAt(0) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
                (layout1?.getChildAt(1) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
                (layout1?.getChildAt(2) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
                (layout1?.getChildAt(3) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            }
            // There is no upper cap, so a rate of 120 also lights all five stars.
            value >= 100f -> {
                (layout1?.getChildAt(0) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
                (layout1?.getChildAt(1) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
                (layout1?.getChildAt(2) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
                (layout1?.getChildAt(3) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
                (layout1?.getChildAt(4) as ImageView).setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            }
        }
    }

}
