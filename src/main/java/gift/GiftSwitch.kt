package gift

import android.content.Context
import com.evdanix.duiba.luntan.R

/** Whether this app build lets users reward a radio topic with gifts (bool lt_voiceplay_gift_enabled). */
class GiftSwitch {
    fun isEnabled(context: Context): Boolean = context.resources.getBoolean(R.bool.lt_voiceplay_gift_enabled)
}
