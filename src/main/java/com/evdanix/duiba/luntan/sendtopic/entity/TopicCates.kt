package com.evdanix.duiba.luntan.sendtopic.entity

import java.io.Serializable

/**
 * A topic category of the forum (answer of the categories request); the send screens only need
 * to know that the list has arrived.
 */
class TopicCates : Serializable
