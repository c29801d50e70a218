/*
 * Declares the image operations FrescoApi implements: setup, building URIs from URLs or resource
 * ids, and showing a URI in a view.
 */
package com.evdanix.duiba.base_core.api.fresco

import android.content.Context
import android.net.Uri
import com.facebook.drawee.view.SimpleDraweeView

interface IFrescoApi {

    fun initialize(context: Context)

    fun getUriByNetUrl(url:String): Uri

    fun getUriByRes(res:Int): Uri

    fun setImageURI(simpleDraweeView: SimpleDraweeView,uri:Uri)
}
