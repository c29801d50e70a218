package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * Event of the phone verification view: whether it is shown ([isVisbel]) and whether the user
 * has been verified ([isVerifySuccess]), after which picking pictures or audio may go on.
 */
class AudioVerifyNotify(var isVisbel: Boolean = false, var isVerifySuccess: Boolean = false)
