/*
 * Holds one integer navigation argument, remainNum, for a dialog, with value-based equality and a
 * factory that rebuilds it from a Bundle. The constructor and fromBundle both fall back to 0 when
 * no value is given.
 */
package com.evdanix.english.words.business.plan

import androidx.navigation.NavArgs

class CustomPlanDialogFragmentArgs(
  val remainNum: Int = 0
) : NavArgs {









    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other == null || other::class.java != this::class.java) return false

        val otherArgs = other as com.evdanix.english.words.business.plan.CustomPlanDialogFragmentArgs

        // Equality depends on remainNum alone, since the class has no other state.
        return remainNum == otherArgs.remainNum

    }

    override fun hashCode(): Int {

        // The int itself serves as the hash, so equal args always give equal hashes.
        return remainNum

    }

    override fun toString(): String {

        return "CustomPlanDialogFragmentArgs(remainNum=${this.remainNum})"

    }






    companion object {

        @JvmStatic
        fun fromBundle(bundle: android.os.Bundle): com.evdanix.english.words.business.plan.CustomPlanDialogFragmentArgs {

            bundle.classLoader = com.evdanix.english.words.business.plan.CustomPlanDialogFragmentArgs::class.java.classLoader

            val __remainNum : Int

            // A missing key gives 0, the constructor default. For example, an empty Bundle yields
            // remainNum 0.
            if (bundle.containsKey("remainNum")) {

                __remainNum = bundle.getInt("remainNum")

            } else {

                __remainNum = 0

            }
            return com.evdanix.english.words.business.plan.CustomPlanDialogFragmentArgs(__remainNum)

        }

    }

}
