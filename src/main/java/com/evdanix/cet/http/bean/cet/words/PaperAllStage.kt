/*
 * Groups five PaperStage question lists read by Gson, and a key absent from the JSON leaves its
 * stage null.
 */
package com.evdanix.cet.http.bean.cet.words

import com.google.gson.annotations.SerializedName

open class PaperAllStage {

    @SerializedName("firstStage")
    var firstStage: PaperStage? = null
    @SerializedName("secondStage")
    var secondStage: PaperStage? = null
        /**
         * Outside code can reassign only firstStage, but Gson still sets these because it writes
         * the backing fields directly.
         */
        private set
    @SerializedName("thirdStage")
    var thirdStage: PaperStage? = null
        private set
    @SerializedName("fourthStage")
    var fourthStage: PaperStage? = null
        private set
    @SerializedName("fifthStage")
    var fifthStage: PaperStage? = null
        private set

}
