package com.evdanix.english.words

import app.binding.DataBindingConfig
import com.evdanix.arch.base.ArchBindingActivity

/**
 * The words module's screen (opened by WordsIndexRouteCallback): its layout holds the nav host
 * (words_nav_host) in which the words pages, starting with the index, are shown.
 */
class WordsIndexBindingActivity : ArchBindingActivity() {

    override val dataBindingConfig = DataBindingConfig(R.layout.words_activity_index)
}
