/*
 * Shows a subject's chapter list in a RecyclerView and loads the picked chapter's papers into the
 * same adapter. createViewModel stores the view model, observes both LiveData streams, and then
 * requests the top-level chapters into chapterListData. A chapter pick or onResume requests data
 * by chapterId into paperListData. The picked id stays in chapterId, so resuming refreshes the
 * same chapter. Arguments set the title row, the VIP image and the no-data listener.
 */
package com.evdanix.qbank.ui.chapter

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.chapter.QbankChapterOneAdapter
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.ui.chapter.viewmodel.QbankTestChapterViewModel
import app.qbank.ui.OnTopicSelectedListener

class QbankTestChapterFragment : QbankBaseFragment() {
    /**
     * Read from the "model_vip_state" argument in initView. It toggles the VIP image and is passed
     * to each new adapter.
     */
    var vipState: Boolean = false
        private set
    var homeNotDataListener: QbankHomeNotDataListener? = null
        private set
    /**
     * Id of the last chapter picked in the list. It stays 0 until a pick, and onResume reloads
     * with it.
     */
    var chapterId: Long = 0
    var showTitle = true
        private set

    private lateinit var rv: RecyclerView
    lateinit var oneAdapter: QbankChapterOneAdapter
    lateinit var qbankTestChapterViewModel: QbankTestChapterViewModel
    lateinit var ll_chapter_layout: LinearLayout
    lateinit var chapterCl: ConstraintLayout
    lateinit var qbank_gv_vip: ImageView

    /**
     * Builds a new fragment that carries the bundle as its arguments. The instance this is called
     * on is left unchanged.
     */
    fun newInstance(bundle: Bundle): QbankTestChapterFragment {
        val fragment = QbankTestChapterFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * 加载数据
     */
    override fun createViewModel(): QbankBaseViewModel =
            ViewModelProviders.of(this).get(QbankTestChapterViewModel::class.java).apply {
                // Stored before the loads so that reload, onResume and both observers can reach
                // it. The first load uses parentId 0, so no chapterId is sent and the result goes
                // to chapterListData.
                qbankTestChapterViewModel = this
                qbankTestChapterViewModel.chapterListData.observe(this@QbankTestChapterFragment, chapterListObserver)
                qbankTestChapterViewModel.paperListData.observe(this@QbankTestChapterFragment, paperListObserver)
                qbankTestChapterViewModel.loadChapters(QbankConfig.INSTANCE.getSubId(), 0, 1)
            }


    /**
     * 重新加载
     */
    override fun reload() {
        super.reload()
        qbankTestChapterViewModel.loadChapters(QbankConfig.INSTANCE.getSubId(), 0, 1)
    }

    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_list_chapter
    }

    override fun initDataBeforeView(bundle: Bundle?) {
    }

    override fun initView(view: View) {
        ll_chapter_layout = view.findViewById(R.id.ll_chapter_layout)
        qbank_gv_vip = view.findViewById(R.id.qbank_gv_vip)
        if (arguments != null) {
            try {
                // If "flistener" is missing or has another type, the cast throws. The catch then
                // also skips the next line, so vipState stays false.
                homeNotDataListener = arguments!!.getParcelable<Parcelable>("flistener") as QbankHomeNotDataListener
                vipState = arguments!!.getBoolean("model_vip_state", false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // With no arguments the title row stays visible.
        showTitle = arguments?.getBoolean("showTitle", true) ?: true
        if (showTitle) {
            ll_chapter_layout.visibility = View.VISIBLE
        } else {
            ll_chapter_layout.visibility = View.GONE
        }
        if (vipState) {
            qbank_gv_vip.visibility = View.VISIBLE
        } else {
            qbank_gv_vip.visibility = View.GONE
        }
        rv = view.findViewById(R.id.qbank_fragment_list_chapter_rv)
        chapterCl = view.findViewById(R.id.qbank_fragment_list_chapter_cl)
        rv.layoutManager = LinearLayoutManager(activity)
        stateLayout.setTopOffset(150f)
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun onResume() {
        super.onResume()
        // Type 2 sends the result to paperListData. While chapterId is still 0, the request
        // carries only subId.
        qbankTestChapterViewModel.loadChapters(QbankConfig.INSTANCE.getSubId(), chapterId, 2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An empty or null result notifies the host listener and hides the chapter container. The
     * fragment's own empty or error state is shown only when the title row is hidden. A non-empty
     * list replaces the adapter with a new one, dropping any paper data already loaded.
     */
    private val chapterListObserver = object : Observer<ArrayList<TestChapterEntity>?> {
        override fun onChanged(list: ArrayList<TestChapterEntity>?) {
            if (list != null) {
                if (list.size == 0) {
                    homeNotDataListener?.onNoData()
                    if (!showTitle) {
                        qbankTestChapterViewModel.showEmpty()
                    }
                    chapterCl.visibility = View.GONE
                } else {
                    qbankTestChapterViewModel.showContent()
                    chapterCl.visibility = View.VISIBLE
                    oneAdapter = QbankChapterOneAdapter(list, chapterClickListener, vipState, fragmentManager)
                    rv.adapter = oneAdapter
                }
            } else {
                homeNotDataListener?.onNoData()
                if (!showTitle) {
                    qbankTestChapterViewModel.showError()
                }
                chapterCl.visibility = View.GONE
            }
        }
    }

    val chapterClickListener: OnTopicSelectedListener = object : OnTopicSelectedListener {
        override fun onTopicSelected(id: Long, topicType: Int) {
            // Kept so that a later onResume asks for this chapter's papers again.
            chapterId = id
            qbankTestChapterViewModel.loadChapters(QbankConfig.INSTANCE.getSubId(), id, 2)
        }
    }

    /**
     * Only the first entry's paperList is passed to the adapter. A null list, an empty list, or an
     * adapter that chapterListObserver has not built yet all throw, and the catch absorbs the
     * exception.
     */
    private val paperListObserver = object : Observer<ArrayList<TestChapterEntity>?> {
        override fun onChanged(list: ArrayList<TestChapterEntity>?) {
            try {
                oneAdapter.loadTwoLevelData(list!![0]?.paperList)
                oneAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
