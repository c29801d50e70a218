package com.evdanix.cyleria.ui_new.report.view

import android.graphics.drawable.Animatable

import ur.d_2

import ws.g_2

/**
 * Passed as the avatar load callback; every event is ignored.
 */
class ImageLoadListener : d_2<g_2> {
    override fun a(id: String?, imageInfo: g_2?) {
    }

    override fun b(id: String?, throwable: Throwable?) {
    }

    override fun c(id: String?) {
    }

    override fun d(id: String?,
                   imageInfo: g_2?,
                   animatable: Animatable?) {
    }

    override fun e(id: String?, data: Any?) {
    }

    override fun f(id: String?, throwable: Throwable?) {
    }
}
