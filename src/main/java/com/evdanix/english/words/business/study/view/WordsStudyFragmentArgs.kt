/*
 * Holds the navigation arguments for the words study screen: a single mode id that defaults to -1.
 */
package com.evdanix.english.words.business.study.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class WordsStudyFragmentArgs(
  val modeId: Int = -1
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WordsStudyFragmentArgs {
      // Setting the class loader lets the bundle unparcel entries that hold app classes.
      bundle.setClassLoader(WordsStudyFragmentArgs::class.java.classLoader)
      val modeId : Int
      // Checking the key first makes a missing modeId give -1 instead of getInt's default of 0.
      if (bundle.containsKey("modeId")) {
        modeId = bundle.getInt("modeId")
      } else {
        modeId = -1
      }
      return WordsStudyFragmentArgs(modeId)
    }
  }
}
