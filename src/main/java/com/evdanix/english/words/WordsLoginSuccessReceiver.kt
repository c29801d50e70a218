package com.evdanix.english.words

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evdanix.english.words.bean.event.WordsIndexRefreshEvent
import org.greenrobot.eventbus.EventBus

/**
 * Registered (locally) by WordsLoginRegistrar for "<package>.loginSuccess" and the logout action:
 * the words index shows the signed-in user's book and plan, so it is told to reload.
 */
class WordsLoginSuccessReceiver private constructor() : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        EventBus.getDefault().post(WordsIndexRefreshEvent())
    }

    companion object {
        val instance: WordsLoginSuccessReceiver by lazy { WordsLoginSuccessReceiver() }
    }
}
