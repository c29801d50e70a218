/*
 * Shows topic rows from a mistake notebook in a RecyclerView whose rows can be swiped to reveal a
 * menu, and works in one of two modes chosen by `mode`. When `mode` is 2 the rows are a PDF export
 * picker: tapping a row flips `isExportPdfState` on its entity, swaps the check image and tells
 * `pdfListener`. In any other mode, tapping a row passes the entity's id to
 * `listener.onSetSelected`. The close area hands the position, the shared list and this adapter to
 * `listener.bindThreeAdapter`. Because the selection lives on the entities, each rebind redraws it
 * from the data.
 */
package com.evdanix.qbank.adpater.wrongset

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

import java.util.concurrent.TimeUnit

import rxview.RxViewClicks

import io.reactivex.functions.Consumer as EventConsumer

import app.qbank.ui.WrongSetActions

/**
 * description ：错题本考点列表adapter
 */
class QbankWrongTopicSetThreeAdapter(
    var testingData: ArrayList<TestingPointsEntity>,
    private var lashIndex: Boolean,
    var listener: WrongSetActions,
    var mode: Int,
    var pdfListener: (position: Int, state: Boolean) -> Unit
) : RecyclerView.Adapter<QbankWrongTopicSetThreeAdapter.PointsThreeViewHolder>() {

    /**
     * Counts the list passed in by reference; the same list is given to
     * `listener.bindThreeAdapter`, so changes the listener makes there show up here.
     */
    override fun getItemCount(): Int {
        return testingData.size
    }

    override fun onBindViewHolder(holder: PointsThreeViewHolder, position: Int) {
        holder.nameView.text = testingData[position]?.name;
        // Adds the "道" suffix to the count, e.g. a `doTitleCount` of 12 shows as "12道".
        holder.countView.text = testingData[position].doTitleCount.toString() + "道";

        // Only the last row may hide its two divider lines, and only when `lashIndex` is true.
        // Every other row sets both lines visible.
        if (position == testingData.size - 1) {
            if (lashIndex) {
                holder.bottomLine.visibility = View.INVISIBLE
                holder.bottomLine2.visibility = View.INVISIBLE
            }
        } else {
            holder.bottomLine.visibility = View.VISIBLE
            holder.bottomLine2.visibility = View.VISIBLE
        }
        // `throttleFirst` lets the first tap through and drops any more taps within 500 ms. A new
        // subscription is made each time the row is bound.
        RxViewClicks.clicks(holder.centerLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : EventConsumer<Any> {
            override fun accept(found: Any) {
                // 导出PDF模式
                if (mode == 2) {
                    testingData[position].isExportPdfState = !testingData[position].isExportPdfState
                    if (testingData[position].isExportPdfState) {
                        holder.exportedSelectImage.setImageResource(R.drawable.qbank_exported_error_select)
                    } else {
                        holder.exportedSelectImage.setImageResource(R.drawable.qbank_exported_error_unselect)
                    }
                    // Runs after the flip, so the listener gets the new state; for example, a row
                    // going from unselected to selected sends (position, true).
                    pdfListener(position, testingData[position].isExportPdfState)
                } else {
                    listener.onSetSelected(testingData[position]!!.id)
                }
            }
        })
        // Taps are throttled to one per second. The adapter itself is passed so the listener can
        // change `testingData` and refresh this adapter.
        RxViewClicks.clicks(holder.closeLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(object : EventConsumer<Any> {
            override fun accept(found: Any) {
                listener.bindThreeAdapter(position, testingData, this@QbankWrongTopicSetThreeAdapter)
            }
        })

        // In export mode the arrow is hidden, the checkbox is shown and swiping of the row's menu
        // is turned off. Other modes undo all three, which recycled rows need.
        if (mode == 2) {
            holder.intoImage.visibility = View.GONE
            holder.exportedSelectImage.visibility = View.VISIBLE
            holder.swipeMenu.setSwipeEnable(false)
            if (testingData[position].isExportPdfState) {//已经选中
                holder.exportedSelectImage.setImageResource(R.drawable.qbank_exported_error_select)
            } else {//未选中
                holder.exportedSelectImage.setImageResource(R.drawable.qbank_exported_error_unselect)
            }
        } else {
            holder.intoImage.visibility = View.VISIBLE
            holder.exportedSelectImage.visibility = View.GONE
            holder.swipeMenu.setSwipeEnable(true)
        }


    }

    /**
     * Inflates with the parent's layout params but does not attach the view, because RecyclerView
     * adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsThreeViewHolder {
        return PointsThreeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_wrong_topic_set_three, parent, false))
    }

    /**
     * Looks up each row's views once when the holder is created, so `onBindViewHolder` can reuse
     * them without searching again.
     */
    class PointsThreeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var countView: TextView

        var nameView: TextView
        private var topLine: View
        var bottomLine: View
        var bottomLine2: View
        var closeLayout: RelativeLayout
        var centerLayout: LinearLayout
        var intoImage: ImageView
        var exportedSelectImage: ImageView//导出PDF选择按钮
        var swipeMenu: SwipeMenuLayout

        init {
            countView = itemView.findViewById(R.id.qbank_wrong_item_three_into_tv)
            closeLayout = itemView.findViewById(R.id.qbank_wrong_item_three_close_rl)
            centerLayout = itemView.findViewById(R.id.qbank_item_wrong_item_three_center_ll)
            val chooseIcon: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_three_left_ll)
            val imageViewAdd: ImageView = itemView.findViewById(R.id.qbank_item_wrong_item_three_add_iv)
            nameView = itemView.findViewById(R.id.qbank_item_wrong_item_three_tv)
            topLine = itemView.findViewById(R.id.qbank_item_wrong_item_three_top_line)
            bottomLine = itemView.findViewById(R.id.qbank_item_wrong_item_three_bottom_line)
            bottomLine2 = itemView.findViewById(R.id.qbank_item_wrong_item_three_bottom_line2)
            intoImage = itemView.findViewById(R.id.qbank_wrong_item_into_iv)
            exportedSelectImage=itemView.findViewById(R.id.qbank_wrong_item_exported_select_iv)
            swipeMenu=itemView.findViewById(R.id.qbank_wrong_slide_sml_one)
        }
    }


}
