/*
 * Holds the three counters passed to the share screen as Navigation arguments. fromBundle reads
 * each counter under its snake_case key and uses 0 when the key is absent, matching the
 * constructor defaults, so an empty bundle yields all zeros. equals, hashCode and toString cover
 * all three fields, the way a data class would.
 */
package com.evdanix.english.words.business.record.share

import android.os.Bundle
import androidx.navigation.NavArgs

class WordsRecordShareFragmentArgs(val todayStudyNum: Int = 0, val allStudyNum: Int = 0, val allClockNumOfDay: Int = 0): NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WordsRecordShareFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = WordsRecordShareFragmentArgs::class.java.classLoader
            val __todayStudyNum: Int
            // Each key is checked first, so an absent key gives the explicit default of 0 instead
            // of relying on getInt's own fallback.
            if (bundle.containsKey("today_study_num")) {
                __todayStudyNum = bundle.getInt("today_study_num")
            } else {
                __todayStudyNum = 0
            }
            val __allStudyNum: Int
            if (bundle.containsKey("all_study_num")) {
                __allStudyNum = bundle.getInt("all_study_num")
            } else {
                __allStudyNum = 0
            }
            val __allClockNumOfDay: Int
            if (bundle.containsKey("all_clock_num_of_day")) {
                __allClockNumOfDay = bundle.getInt("all_clock_num_of_day")
            } else {
                __allClockNumOfDay = 0
            }
            return WordsRecordShareFragmentArgs(__todayStudyNum, __allStudyNum, __allClockNumOfDay)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WordsRecordShareFragmentArgs) return false
        if (todayStudyNum != other.todayStudyNum) return false
        if (allStudyNum != other.allStudyNum) return false
        if (allClockNumOfDay != other.allClockNumOfDay) return false
        return true
    }

    override fun hashCode(): Int {
        // Counters (1, 2, 3) give 1, then 31*1+2 = 33, then 31*33+3 = 1026.
        var result = todayStudyNum
        result = 31 * result + allStudyNum
        result = 31 * result + allClockNumOfDay
        return result
    }

    override fun toString(): String {
        return "WordsRecordShareFragmentArgs(todayStudyNum=$todayStudyNum, allStudyNum=$allStudyNum, allClockNumOfDay=$allClockNumOfDay)"
    }
}
