package com.evdanix.posters.model

import java.io.Serializable

/**
 * Serializable, so an instance can be passed whole between components; every field is non-null in
 * Kotlin, so a value left null after parsing only fails when it is read.
 */
data class ShareContentBean(
            var id :Int, //主键id
            var appId :Int, // 应用标识
            var skuId :Int, // 标识id
            var shareTypeId :Int, // 分享类型
            var txTitle :String, //腾讯分享标题
            var txContent :String, //腾讯分享内容
            var txLink :String, //腾讯分享链接
            var weiboLink:String, //微博分享链接
            var weiboContent :String, //微博分享内容
            var shareTypeName :String, //分享类型名称
            var userOriLink:Int  //链接使用的内容
) : Serializable
