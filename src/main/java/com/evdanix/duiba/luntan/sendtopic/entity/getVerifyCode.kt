package com.evdanix.duiba.luntan.sendtopic.entity

import java.io.Serializable

/**
 * Answer of the send-verification-code request (the code is sent to the phone; the answer carries
 * nothing the app reads).
 */
class getVerifyCode : Serializable
