package helper

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * The application context, for code that has no context of its own at hand.
 */
fun context(): Context = Utils.getApp()
