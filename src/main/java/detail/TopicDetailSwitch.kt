package detail

import android.content.Context
import com.evdanix.duiba.luntan.R

/** Whether the radio player links to the radio topic's detail page (bool lt_voiceplay_detail_enabled). */
class TopicDetailSwitch {
    fun isEnabled(context: Context): Boolean = context.resources.getBoolean(R.bool.lt_voiceplay_detail_enabled)
}
