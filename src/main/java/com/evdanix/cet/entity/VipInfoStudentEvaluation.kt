package com.evdanix.cet.entity

/**
 * One student's comment shown on the VIP info page: name, avatar url and the comment text.
 */
class VipInfoStudentEvaluation {
    var vipStudentCommentsUserName: String? = null
    var vipStudentCommentsUserPicUrl: String? = null
    var vipStudentCommentsUserComment: String? = null
}
