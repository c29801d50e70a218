/*
 * RecyclerView adapter for notice posters: DIFF lets ListAdapter work out which rows changed when
 * a new list is submitted, NoticeHolder caches each row's two views, and onBindViewHolder fills
 * them and wires the tap to PosterManager.
 */
package com.evdanix.posters.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import clipboard.PosterManager
import clipboard.UrlHelper
import com.bumptech.glide.Glide
import com.evdanix.posters.R
import com.evdanix.posters.model.PosterBean

/**
 * The important-notice list: each notice shows its title and picture; a tap records the click
 * and opens the notice the way the notice dialog does.
 */
class PosterNoticeListAdapter :
    ListAdapter<PosterBean, PosterNoticeListAdapter.NoticeHolder>(DIFF) {

    class NoticeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.poster_tv_notice_title)
        val image: ImageView = itemView.findViewById(R.id.poster_iv_notice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.poster_item_notice_list, parent, false)
        return NoticeHolder(view)
    }

    override fun onBindViewHolder(holder: NoticeHolder, position: Int) {
        val bean = getItem(position)
        // topTitle stands in when title is null.
        holder.title.text = bean.title ?: bean.topTitle
        val imgUrl = UrlHelper.companion.buildUrl(bean.imgUrl)
        // Both visibility branches are set because holders are reused; without the GONE branch a
        // row with no image would keep a recycled row's picture.
        if (imgUrl.isEmpty()) {
            holder.image.visibility = View.GONE
        } else {
            holder.image.visibility = View.VISIBLE
            Glide.with(holder.image).load(imgUrl).into(holder.image)
        }
        holder.itemView.setOnClickListener {
            // Reports the tap first, with the value 2 as its action, then opens the notice.
            PosterManager.instance.postNoticeStatistics(it.context, bean.id, 2)
            PosterManager.instance.handlePosterClick(it.context, bean)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<PosterBean>() {
            override fun areItemsTheSame(oldItem: PosterBean, newItem: PosterBean): Boolean =
                oldItem.id == newItem.id

            // Only id, title and imgUrl count as content, so a change in topTitle or the jump
            // fields alone does not rebind the row.
            override fun areContentsTheSame(oldItem: PosterBean, newItem: PosterBean): Boolean =
                oldItem.id == newItem.id && oldItem.title == newItem.title && oldItem.imgUrl == newItem.imgUrl
        }
    }
}
