package com.evdanix.cyleria.ui_new.course_home.bean

/**
 * 类的介绍：保障的具体信息类
 */
data class InsuranceBean(
    var insureId: Int,
    var insureStatus: Int,
    var insureType: Int,
    var periodId: Int,
    var signStatus: Int,
    var signDate: Long,
    var dataProcessStatus: Int,
    var showStatus: Int,
    var claimStatus: Int,
)
