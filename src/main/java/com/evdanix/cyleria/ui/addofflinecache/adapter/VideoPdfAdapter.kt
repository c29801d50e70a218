/*
 * Binds rows of cached download items in one of four modes fixed by downType: 1 and 2 read
 * courseList, 3 and 4 read msList. Modes 2 and 4 show the PDF cache status and the PDF icon, while
 * 1 and 3 show the unzip status and the course icon. Course rows show a chapter header only where
 * the chapter name changes from the row above. A tap passes the row's position to itemClick. The
 * list for the active mode must be non-null before the view asks for its count or binds, because
 * both use !!.
 */
package com.evdanix.cyleria.ui.addofflinecache.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.cyleria.R
import com.evdanix.cyleria.entity.CourseBean
import com.evdanix.module_frame.cyleria.TeacherDialogueBean
import com.evdanix.tool_core.helper.BindingClickHelper
import download2.DownloadHelper
import app.helper.StringUtils2

class VideoPdfAdapter(
        private val context: Context,
        var courseList: ArrayList<CourseBean>?,
        var msList: ArrayList<TeacherDialogueBean>?,
        private val downType:Int,
        var itemClick:(position:Int)->Unit
) : RecyclerView.Adapter<VideoPdfAdapter.ViewHolder>() {

    // downType 为 2、4 时显示 pdf 图标
    private var pdfMode = false

    /**
     * pdfMode is set once here; downType is a val, so the icon choice never changes for this
     * adapter.
     */
    init {
        if (downType==2 || downType==4){
            pdfMode = true
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        var chapterName = ""
        var courseName = ""
        var stateText = ""

        var isShowChapter = false
        // This default colour stays unless the status text matches one of the two literals checked
        // below.
        var colorDown = ContextCompat.getColor(context, R.color.cl_666666)

        when(downType){
            1,2->{
                val bean = courseList!![position]
                courseName = bean.courseName
                stateText = if (downType==2){
                    DownloadHelper.getCacheStatusText(bean.pdf_down_state)
                }else{
                    DownloadHelper.getUnzipStatusText(bean.down_state)
                }

                // For chapter names A, A, B, headers show at rows 0 and 2 only, so rows of one
                // chapter must sit next to each other or the header repeats.
                isShowChapter = if (position>0){
                    val chapterItemOld = courseList!![position-1]
                    chapterItemOld.chapterName!=bean.chapterName
                }else{
                    true
                }
                if (isShowChapter){
                    chapterName = bean.chapterName
                }
            }
            3,4->{
                val bean = msList!![position]
                // Rows from msList never get a chapter header.
                chapterName = ""
                courseName = bean.name
                stateText = if (downType==4){
                    DownloadHelper.getCacheStatusText(bean.statePdf)
                }else{
                    DownloadHelper.getUnzipStatusText(bean.downState)
                }
                isShowChapter = false
            }
        }


        // 状态颜色
        when (stateText) {
            "已暂停" -> colorDown = ContextCompat.getColor(context, R.color.cl_ff8b1a)
            "缓存中" -> colorDown = ContextCompat.getColor(context, R.color.cl_19ae66)
        }

        if (isShowChapter) {
            holder.chapterNameView.visibility = View.VISIBLE
            holder.chapterNameView.text = chapterName
        }else{
            holder.chapterNameView.visibility = View.GONE
        }
        holder.courseNameView.text = courseName

        // An empty status clears the text rather than leaving a recycled row's old status.
        if (StringUtils2.hasText(stateText)) {
            holder.downloadStateView.text = stateText
            holder.downloadStateView.setTextColor(colorDown)
        } else {
            holder.downloadStateView.text = ""
        }

        if (pdfMode){
            holder.stateIcon.setImageResource(R.drawable.ai_v558_ic_pdf_cache)
        }else{
            holder.stateIcon.setImageResource(R.drawable.ai_v3_0_cache_course)
        }

        // The listener is rebound on every bind and captures this bind's position, so itemClick
        // gets the index as it stood when the row was last bound.
        BindingClickHelper.bindClickThrottled1s(holder.cacheRoot,{
            itemClick.invoke(position)
        })

        // Only the last row shows the bottom spacer view; every other row hides it, so recycled
        // rows do not keep it.
        if (position==itemCount-1){
            holder.bottomReplaceView.visibility = View.VISIBLE
        }else{
            holder.bottomReplaceView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        // Any other downType gives zero rows, so nothing is ever bound.
        return when (downType) {
            1,2 -> courseList!!.size
            3,4->msList!!.size
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.ai_item_video_pdf_cache, parent, false)
        return ViewHolder(itemView, viewType)
    }

    /**
     * Ids mirror positions, so a row's id changes whenever rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Child views are looked up once per holder, so binding reuses them without searching the
     * layout again.
     */
    class ViewHolder(private val rootView: View, viewType: Int) : RecyclerView.ViewHolder(rootView) {

        val chapterNameView = rootView.findViewById<TextView>(R.id.tv_chapter_name)
        val stateIcon = rootView.findViewById<ImageView>(R.id.iv_state)
        val courseNameView = rootView.findViewById<TextView>(R.id.tv_course_name)
        val downloadStateView = rootView.findViewById<TextView>(R.id.tv_download_state)
        val cacheRoot = rootView.findViewById<View>(R.id.cl_cache_root)
        val bottomReplaceView = rootView.findViewById<View>(R.id.v_bottom_replace)
    }
}
