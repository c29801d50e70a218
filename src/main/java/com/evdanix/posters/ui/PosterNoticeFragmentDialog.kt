/*
 * Shows one notice image in a dialog and sends a tap on it to a page chosen by the poster's type.
 * The image comes from a bitmap handed in directly, or else is loaded from the poster's image URL.
 * The factories put the poster into the arguments, and withBitmap keeps an optional ready bitmap
 * in a field. onViewCreated reads the arguments, picks the notice id and image source, and wires
 * both clicks. onDismiss then appends that id to NoticeManager's shared id list and stores the
 * list as JSON.
 */
package com.evdanix.posters.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.util.SpUtils
import app.helper.StringUtils2
import clipboard.NoticeManager
import clipboard.UrlHelper
import clipboard.PosterManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.evdanix.posters.R
import com.evdanix.posters.model.PosterBean
import com.google.gson.Gson
import android.content.DialogInterface

class PosterNoticeFragmentDialog : DialogFragment() {
    companion object {
        /**
         * The poster goes into the arguments, but the bitmap is only held in a field, so
         * onViewCreated shows it without loading any URL.
         */
        fun newInstanceWithBitmap(bitmap: Bitmap, posterBean: PosterBean): PosterNoticeFragmentDialog {
            val posterDialogFragment = PosterNoticeFragmentDialog()
            val bundle = Bundle()
            bundle.putSerializable("poster_bean", posterBean)
            return posterDialogFragment
                    .withBitmap(bitmap)
                    .apply {
                        arguments = bundle
                    }
        }

        fun newInstance(posterBean: PosterBean): PosterNoticeFragmentDialog {
            val posterDialogFragment = PosterNoticeFragmentDialog()
            val bundle = Bundle()
            bundle.putSerializable("poster_bean", posterBean)
            posterDialogFragment.arguments = bundle
            return posterDialogFragment
        }
    }

    private var bitmap: Bitmap? = null
    private var noticeList: List<PosterBean>? = null
    private var posterBean: PosterBean? = null
    /**
     * Stays -1 when the arguments hold neither a list nor a poster; onDismiss records it whatever
     * its value.
     */
    private var noticeId = -1// 通知id

    fun withBitmap(bitmap: Bitmap): PosterNoticeFragmentDialog {
        this.bitmap = bitmap
        return this
    }

    private var onDismissCallback: (() -> Unit)? = null

    /**
     * Each axis is scaled on its own, so the aspect ratio is kept only if the caller's size keeps
     * it; a 300x200 bitmap asked for 720x480 gets factor 2.4 on both axes.
     */
    fun scaleBitmap(bm: Bitmap, Width: Int, Height: Int): Bitmap? {
        val width = bm.width
        val height = bm.height
        val scaleW = Width / width.toFloat()
        val scaleH = Height / height.toFloat()
        val matrix = Matrix()
        matrix.postScale(scaleW, scaleH)
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestFeature must run before the dialog's content is set, which is why it happens
        // here, before the layout is returned.
        dialog!!.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //设置窗口背景透明
            it.requestFeature(Window.FEATURE_NO_TITLE) //关闭标题
        }
        return inflater.inflate(R.layout.fragment_notice_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 通知列表或单个海报数据
        arguments?.let {
            // A notice list in the arguments wins over a single poster bean; only one of them is
            // read.
            if (it.containsKey("notice_list_data")) {
                val noticeListSerializableArg = it.getSerializable("notice_list_data")
                noticeList = noticeListSerializableArg as List<PosterBean>
            } else if (it.containsKey("poster_bean")) {
                posterBean = it.getSerializable("poster_bean") as PosterBean
            }
        }

        var imgUrl = ""
        // The list's first item supplies both the URL and the id, and a null id falls back to 0.
        if (noticeList?.isNotEmpty() == true) {
            // 有通知列表时展示第一条
            imgUrl = UrlHelper.companion.buildUrl(noticeList?.get(0)?.imgUrl)
            noticeId = noticeList?.get(0)?.id ?: 0
        } else if (posterBean != null) {
            imgUrl = UrlHelper.companion.buildUrl(posterBean?.imgUrl)
            noticeId = posterBean!!.id
        }

        // A bitmap from withBitmap is shown as it is, unscaled; only without one is imgUrl
        // fetched.
        if (bitmap != null) {
            view.findViewById<ImageView>(R.id.iv_notice_ad)?.let {
                it.setImageBitmap(bitmap)
            }
        } else {
            val width = StringUtils2.getScreenWidth()
            Glide.with(requireContext()).asBitmap().load(imgUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                            // Targets two thirds of the screen width and keeps the source ratio: a
                            // 1080 screen gives 720, and a 1000x500 image then gets 720*500/1000 =
                            // 360.
                            val resWidth = 2 * width / 3
                            val resHeight = resWidth * resource.height / resource.width
                            val imgBitmap = scaleBitmap(resource, resWidth, resHeight)
                            // Reads the fragment's current view, so if it is gone when the load
                            // ends, no image is set.
                            this@PosterNoticeFragmentDialog.view?.findViewById<ImageView>(R.id.iv_notice_ad)?.let {
                                it.setImageBitmap(imgBitmap)
                            }
                        }
                    })
        }

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        view.findViewById<ImageView>(R.id.iv_notice_ad)?.setOnClickListener {
            val bean = if (noticeList?.isNotEmpty() == true) {
                noticeList?.get(0)
            } else if (posterBean != null) {
                posterBean
            } else {
                null
            }

            bean?.let {
                // Records a statistics event for the id first. Type 1 uses the manager's own
                // routing, and type 2 opens a web page, using the agent variant when jumpType is
                // 22. Any other type goes nowhere, and the dialog is dismissed in every case, even
                // with no bean.
                PosterManager.instance.postNoticeStatistics(requireContext(), it.id, 2)
                if (it.type == 1) {
                    PosterManager.instance.jumpByPosterType(requireContext(), it)
                } else if (it.type == 2) {
                    // 如果 jumpType 为 22
                    if (it.jumpType == 22) {
                        PosterAgentWebActivity.startWithPoster(requireContext(), it)
                    } else {
                        PosterWebActivity.start(requireContext(), it)
                    }
                }
            }

            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 本地记住已关闭过的提示id
        if (NoticeManager.companion.noticeIds.isNullOrEmpty()) {
            NoticeManager.companion.noticeIds.add(noticeId)
        } else {
            // Drops the oldest id before adding, once more than ten are stored, so the list
            // settles at eleven: 11 entries become 10, then 11 again. Repeated ids are not
            // checked.
            if (NoticeManager.companion.noticeIds.size > 10) {
                NoticeManager.companion.noticeIds.removeFirst()
            }
            NoticeManager.companion.noticeIds.add(noticeId)
        }
        // The whole list is written back on each dismissal, and the callback runs only after that.
        SpUtils.putString(context, "duia_poster_notice", Gson().toJson(NoticeManager.companion.noticeIds))
        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // 设置进入退出动画
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
