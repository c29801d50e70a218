package adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.adpater.home.QbankSubjectListAdapter
import com.evdanix.qbank.bean.home.HomeSubjectEntity

/**
 * The subject picker of the question-bank home: a drop-down list of the subjects under the title,
 * the current one (index) marked; a pick goes to the listener and closes the list.
 */
class QbankAdapters(
    context: Context,
    subjects: ArrayList<HomeSubjectEntity>,
    index: Int,
    listener: SubjectClickListener,
    private val dismissListener: DismissListener?
) : PopupWindow(context) {

    interface SubjectClickListener {
        fun onClick(position: Int)
    }

    interface DismissListener {
        fun onDismiss()
    }

    init {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = QbankSubjectListAdapter(listener, subjects, index, this)
        contentView = list
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        setOnDismissListener { dismissListener?.onDismiss() }
    }

    /** Drops the list down below the anchor (the title). */
    fun show(anchor: View) {
        showAsDropDown(anchor)
    }
}
