/*
 * Holds a serializable list of strings with a picture size, a recording state starting at
 * AudioFragment.readyState, and a verify flag.
 */
package com.evdanix.duiba.luntan.sendtopic.entity

import com.evdanix.duiba.luntan.topiclist.ui.fragment.AudioFragment

import java.io.Serializable
import java.util.ArrayList

class SelectPic (listm: ArrayList<String>): Serializable {

    var list: ArrayList<String> = listm
    var picSize: Int = 0
    var recodeState: Int = AudioFragment.readyState
    var showVerify:Int = 0
}
