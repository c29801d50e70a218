/*
 * Carries a single navigation flag, skipEnable, with value equality and a reader that builds it
 * from a Bundle. The flag defaults to false both in the constructor and when the bundle lacks the
 * key.
 */
package com.evdanix.english.words.business.plan

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

class PersonalityPlanFragmentArgs(
    val skipEnable: Boolean = false
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as PersonalityPlanFragmentArgs

        if (skipEnable != other.skipEnable) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is 1 for true and 0 for false, so it agrees with equals, which compares only
        // this field.
        var result = if (skipEnable) 1 else 0
        return result
    }

    override fun toString(): String {
        return "PersonalityPlanFragmentArgs(skipEnable=$skipEnable)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PersonalityPlanFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = PersonalityPlanFragmentArgs::class.java.classLoader
            val __skipEnable : Boolean
            // A missing key yields false, matching the constructor default, so
            // fromBundle(Bundle()) equals PersonalityPlanFragmentArgs().
            if (bundle.containsKey("skipEnable")) {
                __skipEnable = bundle.getBoolean("skipEnable")
            } else {
                __skipEnable = false
            }
            return PersonalityPlanFragmentArgs(__skipEnable)
        }
    }
}
