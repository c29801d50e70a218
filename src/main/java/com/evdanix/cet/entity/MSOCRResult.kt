/*
 * The top-level OCR response: the recognition results plus the processing status string, mapped by
 * Gson field names.
 */
package com.evdanix.cet.entity

import com.google.gson.annotations.SerializedName

data class MSOCRResult(
    /**
     * 数组，其中每个元素代表识别的文字。
     */
    @SerializedName("recognitionResults")
    val recognitionResults: List<RecognitionResult>,
    /**
     * 当前文件的处理状态
     */
    @SerializedName("status")
    val status: String
)
