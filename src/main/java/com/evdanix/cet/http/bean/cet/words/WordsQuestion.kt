package com.evdanix.cet.http.bean.cet.words

import com.evdanix.cet.http.bean.Words
import com.google.gson.annotations.SerializedName

/**
 * @Description 测验题
 */
data class WordsQuestion(
    @SerializedName("id")
    val id: Long,
    @SerializedName("wordId")
    val wordId: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("imgUrl")
    val imgUrl: String?,
    @SerializedName("answer")
    val answer:String,
    @SerializedName("userAnswer")
    val userAnswer:String?,
    @SerializedName("itemA")
    val itemA: String,
    @SerializedName("itemB")
    val itemB: String,
    @SerializedName("itemC")
    val itemC: String,
    @SerializedName("itemD")
    val itemD: String,
    @SerializedName("itemASource")
    val itemASource: String,
    @SerializedName("itemBSource")
    val itemBSource: String,
    @SerializedName("itemCSource")
    val itemCSource: String,
    @SerializedName("itemDSource")
    val itemDSource: String,
    @SerializedName("soundmarkUk")
    val soundMarkUK: String,
    @SerializedName("soundmarkUsa")
    val soundMarkUS: String,
    @SerializedName("chinese")
    val chinese: String,
    @SerializedName("enWords")
    val word: Words,
    var showImg: Boolean =false
)
