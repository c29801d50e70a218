package tools

import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.luntan.R

/** The radio's listen count as the player shows it. */
class LessonNumFormatter {
    fun format(num: Int): String = ApplicationHelper.mAppContext.getString(R.string.lt_diantai_listen_num, num)
}
