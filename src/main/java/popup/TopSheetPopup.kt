package popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.evdanix.cet.R

/**
 * The tip that drops from the top of the ability-evaluation paper when it is shown (the screen
 * dismisses it after a while).
 */
class TopSheetPopup(context: Context) : PopupWindow(context) {
    init {
        val tip = TextView(context)
        tip.setText(R.string.cet_ae_top_sheet_tip)
        tip.setTextColor(Color.WHITE)
        tip.gravity = Gravity.CENTER
        val pad = (10 * context.resources.displayMetrics.density).toInt()
        tip.setPadding(pad, pad, pad, pad)
        contentView = tip
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#CC333333")))
    }
}
