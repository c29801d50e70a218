/*
 * Takes a poster bundle from the broadcast and passes its POSTER_CLICK_DATA JSON, or an empty
 * string when the key is missing, to a new PosterClickHandler.
 */
package com.evdanix.cet.ad

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import poster.PosterClickHandler

class AdReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        val bundle = intent.getBundleExtra("POSTER_BUNDLE_NAME")
        val posterBeanJson = bundle.getString("POSTER_CLICK_DATA", "")
        val clickHandler = PosterClickHandler()
        clickHandler.onPosterClick(posterBeanJson)
    }
}
