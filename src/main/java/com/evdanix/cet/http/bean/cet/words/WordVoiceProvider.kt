/*
 * Declares three nullable voice strings, labelled UK, US and default, for implementers to supply.
 */
package com.evdanix.cet.http.bean.cet.words

interface WordVoiceProvider {

    val ukVoice: String?

    val usVoice: String?

    val defVoice: String?
}
