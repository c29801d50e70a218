/*
 * Binds a list of top-level testing points into expandable RecyclerView rows, each showing a name
 * and a question count, plus a nested QbankWrongTopicSetTwoAdapter list when the point has
 * children. Only one row is expanded at a time, tracked by selectedPosition; tapping the left area
 * toggles it and rebinds the whole list. In mode 2 each row is an export selector: a center tap
 * toggles the parent's isExportPdfState, pushes the change to its children and reports it through
 * pdfListener, and the child adapter's callback recomputes the parent from its children. In other
 * modes a center tap goes to listener.onSetRefreshed and swiping is enabled.
 */
package com.evdanix.qbank.adpater.wrongset

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.qbank.ui.WrongSetActions

import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

import java.util.concurrent.TimeUnit

import viewclicks.RxViewClicks

import qbank3.TestingPointsHelper

/**
 * The list is kept by reference and its entities are changed in place (isExportPdfState), so the
 * caller and getTestingData see the same objects.
 */
class QbankWrongTopicSetOneAdapter(
    private val testingData: ArrayList<TestingPointsEntity>,
    val listener: WrongSetActions,
    val mode: Int = 1,
    val pdfListener: ((position: Int, isSelect: Boolean) -> Unit)
) :
    RecyclerView.Adapter<QbankWrongTopicSetOneAdapter.PointsOneViewHolder>() {
    /**
     * Index of the one expanded row, or -1 when none is expanded; tapping row 3 sets it to 3, and
     * tapping row 3 again sets it back to -1.
     */
    var selectedPosition = -1

    fun getTestingData(): ArrayList<TestingPointsEntity> = testingData
    /**
     * Set in onCreateViewHolder, which RecyclerView calls before any bind, so the layout managers
     * built during binding always have a context.
     */
    private lateinit var context: Context

    override fun getItemCount(): Int {
        return testingData.size
    }

    override fun onBindViewHolder(holder: PointsOneViewHolder, position: Int) {
        holder.titleText.text = testingData[position]?.name
        // doTitleCount is force-unwrapped, so a null count throws here; 道 is appended after the
        // number.
        holder.intoText.text = testingData[position]?.doTitleCount!!.toString() + "道"

        // A row can expand only when it has at least one child point; otherwise the outer else
        // branch shows the no-children icon and keeps the nested list hidden.
        if (testingData[position]?.childPoints != null && testingData[position]?.childPoints?.size!! >= 1) {
            if (selectedPosition == position) {
                holder.oneLine.visibility = View.GONE
                holder.childRecycler.layoutManager = LinearLayoutManager(context)
                // A new child adapter is built each time the expanded row is bound; the second
                // argument says whether this parent is the last row.
                holder.childRecycler.adapter = QbankWrongTopicSetTwoAdapter(
                    testingData[position]?.childPoints!!,
                    position == testingData.size - 1,
                    listener,
                    mode,
                    pdfListener = { pos: Int, isSelect: Boolean ->

                        testingData[position]?.isExportPdfState = true
                        testingData[position]!!.childPoints.forEach {
                            // The parent is first marked selected and then cleared if any child is
                            // unselected, so it ends selected only when every child is.
                            if (!it.isExportPdfState) {
                                //任一子考点未选中，则父考点设为不选中
                                testingData[position]?.isExportPdfState = false
                            }
                        }
                        if (testingData[position]?.isExportPdfState!!) {
                            // The icon and pdfListener follow the recomputed parent state, not the
                            // pos and isSelect values passed in, which this callback ignores.
                            holder.exportedIcon.setImageResource(R.drawable.qbank_exported_error_select)
                            pdfListener(position, true)
                        } else {
                            holder.exportedIcon.setImageResource(R.drawable.qbank_exported_error_unselect)
                            pdfListener(position, false)
                        }
                    })
                holder.childRecycler.layoutManager = LinearLayoutManager(context)
                holder.addIcon.setImageResource(R.drawable.nqbank_item_substact)
                holder.bottomLine.visibility = View.VISIBLE
                holder.bottomLine2.visibility = View.VISIBLE
                holder.childRecycler.visibility = View.VISIBLE
            } else {
                holder.oneLine.visibility = View.VISIBLE
                holder.childRecycler.visibility = View.GONE
                holder.addIcon.setImageResource(R.drawable.nqbank_item_add)
                holder.bottomLine.visibility = View.INVISIBLE
                holder.bottomLine2.visibility = View.INVISIBLE
            }
        } else {
            holder.childRecycler.visibility = View.GONE
            holder.addIcon.setImageResource(R.drawable.nqbank_item_nol_substact)
            holder.bottomLine.visibility = View.INVISIBLE
            holder.bottomLine2.visibility = View.INVISIBLE
        }
        // This runs after the branches above and overrides their oneLine setting: the last row
        // hides it, and every other row shows it.
        if (position == testingData.size - 1) {
            //父data的最后一条，将底线隐藏掉
            holder.oneLine.visibility = View.INVISIBLE
        } else {
            holder.oneLine.visibility = View.VISIBLE
        }
        // When the last row is the expanded one, oneLine is shown on every row, the last row
        // included.
        if (selectedPosition == testingData.size - 1) {
            //展开并且未父data的最后一条，将底线显示出来
            holder.oneLine.visibility = View.VISIBLE
        }


        //根据页面类型，跳转相应页面或者选择状态
        RxViewClicks.clicks(holder.centerLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Taps are throttled to the first one per second; in mode 2 the tap changes the export
            // flag instead of opening anything.
            if (mode == 2) {
                // A comparison with true turns null or false into true and true into false, so an
                // unset flag becomes selected on the first tap.
                testingData[position]?.isExportPdfState = testingData[position]?.isExportPdfState != true
                if (testingData[position]?.isExportPdfState!!) {
                    holder.exportedIcon.setImageResource(R.drawable.qbank_exported_error_select)
                    pdfListener(position, true)
                    if (testingData[position]?.childPoints?.isNotEmpty() == true) {
                        TestingPointsHelper.markAllExportPdf(testingData[position]!!.childPoints)
                        // Only the nested adapter is refreshed, so the child rows redraw with
                        // their new export state without rebinding the parent list; the safe call
                        // skips this when no child adapter is attached.
                        holder.childRecycler.adapter?.notifyDataSetChanged()
                    }
                } else {
                    holder.exportedIcon.setImageResource(R.drawable.qbank_exported_error_unselect)
                    pdfListener(position, false)
                    if (testingData[position]?.childPoints?.isNotEmpty() == true) {
                        TestingPointsHelper.unmarkAllExportPdf(testingData[position]!!.childPoints)
                        holder.childRecycler.adapter?.notifyDataSetChanged()
                    }
                }
            } else {
                // Outside mode 2 the row's id goes to the listener, and selection state is left
                // unchanged.
                listener.onSetRefreshed(testingData[position]!!.id)
            }
        }
        RxViewClicks.clicks(holder.leftLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Rows without children ignore the left tap, so they never become selectedPosition.
            if (testingData[position]?.childPoints != null && testingData[position]?.childPoints?.size!! > 0) {
                selectedPosition = if (selectedPosition == position) -1 else position
                listener.onSetScrolled(testingData[position]!!.id, holder.childRecycler)
                // The whole list is rebound so that the previously expanded row collapses and the
                // tapped row expands.
                notifyDataSetChanged()
            }
        }
        RxViewClicks.clicks(holder.closeLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // The close area passes the position, the shared list and this adapter to the
            // listener.
            listener.bindOneAdapter(position, testingData, this)
        }
        // Mode 2 hides the forward icon, shows the export icon from the stored flag and disables
        // swiping; other modes do the reverse.
        if (mode == 2) {
            holder.intoIcon.visibility = View.GONE
            holder.exportedIcon.visibility = View.VISIBLE
            holder.swipeMenu.setSwipeEnable(false)
            if (testingData[position]?.isExportPdfState == true) {
                holder.exportedIcon.setImageResource(R.drawable.qbank_exported_error_select)
            } else {
                holder.exportedIcon.setImageResource(R.drawable.qbank_exported_error_unselect)
            }
        } else {
            holder.intoIcon.visibility = View.VISIBLE
            holder.exportedIcon.visibility = View.GONE
            holder.swipeMenu.setSwipeEnable(true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsOneViewHolder {
        context = parent.context
        val view =
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.nqbank_item_wrong_topic_set_one,
                    parent,
                    false
                )
        return PointsOneViewHolder(
            view
        )
    }

    class PointsOneViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val intoText: TextView = itemView.findViewById(R.id.qbank_wrong_item_one_into_tv)
        val closeLayout: RelativeLayout = itemView.findViewById(R.id.qbank_wrong_item_one_close_rl)
        val centerLayout: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_one_center_ll)
        val leftLayout: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_one_left_ll)
        val addIcon: ImageView = itemView.findViewById(R.id.qbank_item_wrong_item_one_add_iv)
        val titleText: TextView = itemView.findViewById(R.id.qbank_item_wrong_item_one_tv)
        val childRecycler: RecyclerView = itemView.findViewById(R.id.qbank_item_wrong_item_two_rv)
        val oneLine: View = itemView.findViewById(R.id.qbank_item_wrong_one_line)
        private val topLine: View = itemView.findViewById(R.id.qbank_item_wrong_item_one_top_line)
        val bottomLine: View = itemView.findViewById(R.id.qbank_item_wrong_item_one_bottom_line)
        val bottomLine2: View = itemView.findViewById(R.id.qbank_item_wrong_item_one_bottom_line2)
        val intoIcon: ImageView = itemView.findViewById(R.id.qbank_wrong_item_into_iv)
        val exportedIcon: ImageView = itemView.findViewById(R.id.qbank_wrong_item_exported_select_iv)
        val swipeMenu: SwipeMenuLayout = itemView.findViewById(R.id.qbank_wrong_slide_sml_one)
    }
}
