package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * A picture chosen for a new topic: the original file ([picPath]) and its compressed copy that is
 * shown and sent ([picCatePath]). The list's trailing "add" cell has empty paths and the add
 * button's drawable in [resId].
 */
class SendPicEntity(var picPath: String, var picCatePath: String, var resId: Int)
