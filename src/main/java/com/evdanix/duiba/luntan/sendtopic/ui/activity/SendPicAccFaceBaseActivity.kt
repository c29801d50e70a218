package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.view.View

import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment

abstract class SendPicAccFaceBaseActivity : BaseActivity() {

    /**
     * Subclasses supply the listener that the face picker reports selections to.
     */
    abstract fun getFaceFragment(): FaceFragment.FaceFragmentListener

    /**
     * Kept abstract here so every concrete screen must handle its own clicks.
     */
    abstract override fun click(v: View)

    companion object {
        /** the "s" (source) field of a post or reply sent from this app: the Android client, as the topic API sends it */
        const val CLIENT_SOURCE = 2
    }
}
