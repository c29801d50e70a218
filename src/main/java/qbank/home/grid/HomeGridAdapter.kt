/*
 * Shows one page of a shared list of home modules in a grid. mData holds every entry, and this
 * adapter exposes only the slice that starts at curIndex * pageSize. getItem, getItemId and
 * getView all add that offset to the position on the page, and getView reuses rows through a
 * ViewHolder2 kept in the view tag.
 */
package qbank.home.grid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.home.HomeModelInfoEntity

class HomeGridAdapter(context: Context, private val mData: ArrayList<HomeModelInfoEntity>, private val curIndex: Int, private val pageSize: Int) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class ViewHolder2 {
        lateinit var title: TextView
        lateinit var icon: ImageView
        lateinit var vipBadge: ImageView
    }

    override fun getCount(): Int {
        // The last page holds only the remainder: with 10 items and pageSize 8, page 0 gives 8 and
        // page 1 gives 10 - 8 = 2.
        return if (mData.size <= (curIndex + 1) * pageSize) {
            mData.size - (curIndex * pageSize)
        } else {
            pageSize
        }
    }

    override fun getItem(position: Int): Any {
        return mData[position + curIndex * pageSize]
    }

    /**
     * The id is the index into the full list, not the position on the page.
     */
    override fun getItemId(position: Int): Long {
        return (position + curIndex * pageSize).toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val v: View
        val holder: ViewHolder2
        if (convertView == null) {
            v = inflater.inflate(R.layout.nqbank_home_item_gridview, parent, false)
            holder = ViewHolder2()
            holder.title = v.findViewById(R.id.qbank_gv_tv)
            holder.vipBadge = v.findViewById(R.id.qbank_gv_vip)
            holder.icon = v.findViewById(R.id.qbank_gv_iv)
            v.tag = holder
        } else {
            v = convertView
            // A recycled row carries the holder set when it was inflated, so its views are not
            // looked up again.
            holder = v.tag as ViewHolder2
        }
        val p = position + curIndex * pageSize
        bindIcon(holder.icon, mData[p].code)
        holder.title.text = mData[p].modelName
        // The badge shows only when isVip equals 2; any other value hides it.
        holder.vipBadge.visibility = if (mData[p].isVip == 2) View.VISIBLE else View.GONE
        return v
    }

    fun bindIcon(iv: ImageView, code: Int) {
        // Codes not listed here set no image and leave the ImageView as it was.
        when (code) {
            1 -> iv.setImageResource(R.drawable.nqbank_home_gvp_khlx)
            2 -> iv.setImageResource(R.drawable.nqbank_home_gvp_zjcs)
            3 -> iv.setImageResource(R.drawable.nqbank_home_gvp_lszt)
            8 -> iv.setImageResource(R.drawable.nqbank_home_gvp_zxlx)
            5 -> iv.setImageResource(R.drawable.nqbank_home_gvp_nbyt)
            12 -> iv.setImageResource(R.drawable.nqbank_home_gvp_kslx)
            20 -> iv.setImageResource(R.drawable.nqbank_home_gvp_txjx)
            21 -> iv.setImageResource(R.drawable.nqbank_home_gvp_kdlx)
        }
    }
}
