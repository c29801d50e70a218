/*
 * Binds reply-to-me items into list rows and adds swipe-to-delete. Attaching to a RecyclerView
 * stores it and registers an ItemSlideHelper, which calls back here to find the row under a touch,
 * its view holder and the width of its delete button. Tapping a row's delete view sends that
 * item's id and position to the registered listener. removeItem and clearData then change the list
 * and notify the view.
 */
package com.evdanix.duiba.luntan.reply.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.reply.view.ItemSlideHelper
import com.evdanix.duiba.luntan.sendtopic.view.FaceEdiText
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe

class DorroTorAdapter(context: Context, data: MutableList<TopicGeneralRelyMe>?) : BaseQuickAdapter<TopicGeneralRelyMe, BaseViewHolder>(R.layout.lt_item_mine_reply_me_item, data), ItemSlideHelper.ItemSlideCallback {

    interface RemoveClickListener{
        fun onItemRemove(id:Long,position:Int)
    }

    private var recyclerView:RecyclerView?=null

    private var removeListener:RemoveClickListener?=null

    override fun convert(helper: BaseViewHolder, item: TopicGeneralRelyMe?) {
        // Turns the reply text into a spannable with face images; the red dot shows only when
        // isRead is 0, so a null item hides it.
        val res= FaceEdiText.getFaceSpannable(mContext,item?.getReplyContent());
        helper.setText(R.id.activity_mine_reply_me_content_tv,res)
           .setText(R.id.activity_mine_reply_me_time_tv,item?.getDuiaTopicTime())
           .setVisible(R.id.activity_mine_reply_me_reddot_sdv,item?.isRead==0)
        // The position is read at tap time, not bind time, so a row moved by earlier removals
        // reports its current index; NO_POSITION means the row is leaving or not laid out.
        helper.itemView?.findViewById<TextView>(R.id.tv_delete)?.setOnClickListener ({
            val pos = helper.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                requestRemove(pos)
            }
        })
    }

    fun setRemoveClickListener(listener:RemoveClickListener){
        removeListener=listener;
    }

    fun requestRemove(pos:Int){
        if(removeListener!=null){
            // This only notifies the listener, and the row stays until removeItem is called.
            removeListener?.onItemRemove(mData[pos].id,pos)
        }
    }

    fun clearData(){
        mData.clear()
        notifyDataSetChanged()
    }

    fun removeItem(pos:Int){
        // pos must be a valid index in mData, or removeAt throws.
        mData.removeAt(pos)
        notifyItemRemoved(pos)
    }

    /**
     * 获取正常内容布局
     * @param x
     * @param y
     * @return
     */
    override fun getChildViewUnder(x: Float, y: Float): View? {
        return recyclerView?.findChildViewUnder(x, y)
    }

    /**
     * 获取删除按钮的宽度
     * @param holder
     * @return
     */
    override fun getDeleteButtonWidth(holder: RecyclerView.ViewHolder): Int {
        // The width comes from the second child's layout params, so a MATCH_PARENT or WRAP_CONTENT
        // delete view gives -1 or -2.
        if (holder.itemView is LinearLayout) {
            val linearlayout = holder.itemView as LinearLayout
            val delView = linearlayout.getChildAt(1)
            return delView.layoutParams.width
        } else {
            return 0
        }
    }

    /**
     * 获取ItemViewHolder
     * @param childView
     * @return
     */
    override fun getChildViewHolder(childView: View): RecyclerView.ViewHolder? {
        // This returns null until onAttachedToRecyclerView has stored the view.
        this.recyclerView?.also {
            return it.getChildViewHolder(childView)
        }
        return null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // The helper gets this adapter as its callback, so its touch handling uses the overrides
        // above.
        recyclerView.addOnItemTouchListener(ItemSlideHelper(recyclerView.context, this))
    }
}
