/*
 * Lists post categories from a shared mutable TopicCates list and lets the user pick at most one.
 * Each bind sets the name, hides rows whose type is 1, and shows the open or close drawable
 * according to isSelect. A throttled click clears every isSelect flag, then either leaves nothing
 * chosen or marks the tapped entry, updates selectedId and redraws all rows.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 * canShow is the row count and must not exceed cates.size, or binding indexes past the list.
 */
class TopicChooseAdapter(private val cates: MutableList<TopicCates>, private val canShow: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ViewHolder constructor(v: View) : RecyclerView.ViewHolder(v) {
        val imageView: SimpleDraweeView = v.findViewById(R.id.lt_choose_img)
        val textView: TextView = v.findViewById(R.id.lt_choose_text)
        val rootView: View = v

    }

    //当前选中分类的id，未选中时为0
    var selectedId = 0
        private set

    /**
     * With 10 categories and canShow 6, only the first 6 are bound; hidden type-1 rows still
     * count.
     */
    override fun getItemCount(): Int {
        return canShow
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        holder.textView.text = cates.get(position).cateName
        if (cates[position].type == 1) {
            holder.rootView.visibility = View.GONE
        } else {
            holder.rootView.visibility = View.VISIBLE
        }
        if (cates[position].isSelect) { //如果为真则更改背景
            val uri: Uri = Uri.parse("res:///" + R.drawable.lt_type_open)
            holder.imageView.let {
                FrescoApi.setImageURI(it, uri)
            }
        } else {
            val uri: Uri = Uri.parse("res:///" + R.drawable.lt_type_close)
            holder.imageView.let { FrescoApi.setImageURI(it, uri) }
        }

        // A new click subscription is made on each bind; throttleFirst drops further taps within
        // one second of the first.
        RxView.clicks(holder.rootView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onComplete() {

            }

            override fun onError(e: Throwable) {

            }

            override fun onNext(t: Any) {

                   // position is captured at bind time; tapping the selected row deselects all and
                   // sets selectedId to 0.
                   if (cates[position].isSelect) {
                       for (i in cates.indices) {
                           cates[i].isSelect=(false)
                       }
                       selectedId = 0
                       notifyDataSetChanged()
                   } else {
                       for (i in cates.indices) {
                           cates[i].isSelect=(false)
                       }
                       selectedId = cates[position].id
                       cates[position].isSelect=(true)
                       notifyDataSetChanged()
                   }
            }

            override fun onSubscribe(d: Disposable) {

            }

        })


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lt_item_choose, parent, false))
    }

    /**
     * Returning the position makes each row its own view type, so holders are not recycled between
     * positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
