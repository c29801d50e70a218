/*
 * Binds TopicGeneral items into list rows showing title, content, time and category. A delete icon
 * is shown and wired only when a remove listener has been set. Tapping it opens an action sheet,
 * then a confirmation dialog, and only on confirm does the listener get the item's id and
 * position. The adapter does not drop the row on confirm. removeItem and clearData change the
 * backing list mData and notify the view.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.melvavik_core.view.ActionSheetDialog
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import app.ui.dialog.BangDialogUtil
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

class MyPostAdapter(context: Context, data: List<TopicGeneral>?) :
        BaseQuickAdapter<TopicGeneral, BaseViewHolder>(R.layout.lt_activity_mine_my_post_item, data) {
    private val context: Context
    private var removeListener: OnRemoveClickListener? = null
    /**
     * Returns the context given to the constructor; the confirmation dialog is shown with it.
     */
    val hostContext: Context
        get() = context

    interface OnRemoveClickListener  {
        fun onDeleteClick(topicId: Long, position: Int)
    }

    init {
        this.context = context
    }

    fun setRemoveClickListener(removeClickListener: OnRemoveClickListener) {
        removeListener = removeClickListener
    }

    fun getRemoveClickListener(): MyPostAdapter.OnRemoveClickListener? {
        return removeListener
    }

    /**
     * Empties the backing list and redraws every row.
     */
    fun clearData() {
        mData.clear()
        notifyDataSetChanged()
    }

    /**
     * The position must be within mData. For example, removing 2 from 5 items leaves 4, and the
     * rows after it shift up.
     */
    fun removeItem(position: Int) {
        mData.removeAt(position)
        notifyItemRemoved(position)
    }


    /**
     * This runs only when a remove listener exists, so otherwise the icon keeps the visibility set
     * in the layout.
     */
    private fun bindOptionView(b: BaseViewHolder?) {
        val option = b?.itemView?.findViewById<View>(R.id.option_ic) as TextView?
        if (option!=null){
            option!!.visibility = View.VISIBLE
        }

        option?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this as View.OnClickListener)
                // The position is read when the icon is tapped, not when the row is bound.
                showDeleteDialog(b!!.position)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * b is the row position, used as an index into mData.
     */
    private fun showDeleteDialog(b: Int) {
        ActionSheetDialog(context)
                .builder()
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        // Ask for confirmation before reporting the delete
                        BangDialogUtil.showBangDialog(hostContext,"取消","确认","确认删除？",false,{
                            if (removeListener != null) {
                                // mData is read only after confirmation, so the id reported is the
                                // one at position b at that moment.
                                removeListener!!.onDeleteClick(mData.get(b).id, b)
                            }
                        },{
                        })
                    }

                }).show()
    }

    /**
     * When general is null, each text view is set to null. The option icon is bound only while a
     * remove listener is set.
     */
    override fun convert(helper: BaseViewHolder, general: TopicGeneral?) {
        helper.setText(R.id.activity_mine_my_post_title_tv,general?.title)
        helper.setText(R.id.activity_mine_reply_me_content_tv, general?.content)
        helper.setText(R.id.activity_mine_my_post_time_tv, general?.getDuiaTopicTime())
        helper.setText(R.id.activity_mine_my_post_categary_tv, general?.cateName)

        if (removeListener != null) {
            bindOptionView(helper)
        }

    }
}
