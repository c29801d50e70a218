package popup

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.adpater.list.QbankPopTerrainAdapter
import com.evdanix.qbank.bean.list.TerrainEntity

/**
 * The area filter of the past-paper lists: a drop-down grid of areas under the filter bar. A tap
 * marks an area, "确定" takes it; closing the list in any way reports the marked area (null when
 * none was tapped). type: 3 past papers, 5 mock papers (the saved choice is kept per subject id).
 */
class TerrainPop(activity: Activity, private val id: Long, type: Int) : PopupWindow(activity) {

    interface TerrainSelectListener {
        fun onTerrainSelected(terrainEntity: TerrainEntity?)
    }

    interface OnTerrainSelectedListener {
        fun onSelected(entity: TerrainEntity?)
    }

    private val adapter = QbankPopTerrainAdapter().apply { this.type = type }
    private var listener: TerrainSelectListener? = null
    private var onSelectedListener: OnTerrainSelectedListener? = null

    init {
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        val list = RecyclerView(activity)
        list.layoutManager = GridLayoutManager(activity, 4)
        list.adapter = adapter
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val ok = TextView(activity)
        ok.text = "确定"
        ok.gravity = Gravity.CENTER
        val pad = (12 * activity.resources.displayMetrics.density).toInt()
        ok.setPadding(pad, pad, pad, pad)
        ok.setOnClickListener { dismiss() }
        root.addView(ok, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        setOnDismissListener {
            val chosen = adapter.selected
            adapter.selected = null
            listener?.onTerrainSelected(chosen)
            onSelectedListener?.onSelected(chosen)
        }
    }

    fun setListener(listener: TerrainSelectListener) {
        this.listener = listener
    }

    fun setListener(listener: OnTerrainSelectedListener) {
        this.onSelectedListener = listener
    }

    /** The areas to offer, with the saved choice marked. */
    fun updateList(list: List<TerrainEntity>?) {
        adapter.setNewData(list?.let { ArrayList(it) } ?: ArrayList())
        adapter.applyTerrainFilter(false, id)
    }

    fun setTerrainList(list: List<TerrainEntity>?) = updateList(list)

    /** Drops the grid down below the anchor with the area named selectedName marked. */
    fun show(anchor: View, selectedName: String?) {
        for (item in adapter.data) item.isSelect = item.cityName == selectedName
        adapter.notifyDataSetChanged()
        showAsDropDown(anchor)
    }
}
