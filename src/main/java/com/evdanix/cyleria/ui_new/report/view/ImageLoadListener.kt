/*
 * A Fresco controller listener whose six callbacks all have empty bodies, so attaching it reacts
 * to none of the image loading events.
 */
package com.evdanix.cyleria.ui_new.report.view

import android.graphics.drawable.Animatable

import com.facebook.drawee.controller.ControllerListener

import com.facebook.imagepipeline.image.ImageInfo

/**
 * Passed to loadImageCallback in LearnReportActivity's initView.
 */
class ImageLoadListener : ControllerListener<ImageInfo> {
    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
    }

    override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
    }

    override fun onRelease(id: String?) {
    }

    override fun onFinalImageSet(id: String?,
                   imageInfo: ImageInfo?,
                   animatable: Animatable?) {
    }

    override fun onSubmit(id: String?, data: Any?) {
    }

    override fun onFailure(id: String?, throwable: Throwable?) {
    }
}
