/*
 * Event type whose nested enum names two sources: book switch, plan change.
 */
package com.evdanix.english.words.bean.event

class WordsIndexRefreshEvent {
    enum class Source {
        SWITCH_BOOK, CHANGE_PLAN
    }
}
