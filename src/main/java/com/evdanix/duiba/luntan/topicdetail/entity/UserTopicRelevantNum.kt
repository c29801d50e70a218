package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * Description：关于帖子的数量统计返回类
 */
data class UserTopicRelevantNum(
        val mon: Int, //到达等级数
        val topicNum: Int,//发帖数
        val replyNum: Int,//回复数
        val shareTopicNum: Int,//分享帖子数
        val shareReplyNum: Int,//分享回复数
        val collectNum: Int,//收藏数
        val collectShareNum: Int,//同时收藏+分享 数
)
