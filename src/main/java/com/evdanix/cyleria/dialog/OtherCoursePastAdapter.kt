/*
 * Lists other classes in a RecyclerView, one row per OtherClassBean, showing the teacher's name
 * and avatar, the class number and a date label. onCreateViewHolder inflates a single row layout
 * and ViewHolder looks up its views once. onBindViewHolder fills them from the item at that
 * position and makes the row clickable. A click opens the offline cache screen for the adapter's
 * classId and that item.
 */
package com.evdanix.cyleria.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import utils.ImageUrlHelper
import com.evdanix.cyleria.R
import com.evdanix.cyleria.entity.OtherClassBean
import com.evdanix.cyleria.hepler.TormeVelHelper
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.FrescoImageHelper
import com.evdanix.tool_core.helper.TimeHelper
import com.facebook.drawee.view.SimpleDraweeView

class OtherCoursePastAdapter(private  val  mContext: Context?,
                             private var mDataArrayList: List<OtherClassBean>,
                             val classId:Int
) : RecyclerView.Adapter<OtherCoursePastAdapter.ViewHolder>() {

    /**
     * Every row reports the same view type, so one layout serves all rows. ViewHolder receives the
     * value but does not use it.
     */
    override fun getItemViewType(position: Int): Int {
        return 27
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataArrayList[position]
        // The listener is bound again on every bind so that a recycled holder opens the item it
        // now shows, not the one it showed before.
        BindingClickHelper.bindClick(
            holder.contentLayout,
            object : ClickListener {
                override fun onClick(v: View?) {
                    item.classId
                    // The adapter-wide classId from the constructor is passed here, not the item's
                    // own classId.
                    TormeVelHelper.jumpAddOfflineCacheActivity(mContext, classId
                        , null, item, true)
                }
            }
        )
        holder.teacherNameView.text = item.username
        holder.classNameView.text = item.classNo
        FrescoImageHelper.setImage(holder.headImageView, ImageUrlHelper.toImageUrl(item.teacherSmallImg))
        // The current time is compared directly with completeEndTime, so both must use the same
        // unit. A row past its end shows the fixed "ended" text; otherwise it shows classDate.
        if (TimeHelper.getCurrentTime() > item.completeEndTime) {
            holder.dateView.text = "已结课"
        } else {
            holder.dateView.text = item.classDate
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_otherclass2, parent, false)
        return ViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        return mDataArrayList.size
    }

    /**
     * Ids equal positions, so an item's id changes whenever the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    /**
     * View lookups happen once per holder at creation, so binding only sets values on fields that
     * are already resolved.
     */
    class ViewHolder internal constructor(view: View, viewType: Int)  : RecyclerView.ViewHolder(view) {
        internal var teacherNameView: TextView
        internal var dateView: TextView
        internal var classNameView: TextView
        internal var contentLayout: RelativeLayout
        internal var headImageView: SimpleDraweeView
        init {
            teacherNameView = itemView.findViewById(R.id.tv_teacher_name)
            dateView = itemView.findViewById(R.id.tv_date)
            classNameView = itemView.findViewById(R.id.tv_classname)
            contentLayout = itemView.findViewById(R.id.c_content_layout)
            headImageView = itemView.findViewById(R.id.sdv_head_img)

        }
    }
}
