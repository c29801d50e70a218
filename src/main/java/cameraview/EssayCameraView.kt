package cameraview

import com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment

/**
 * The screen that shows the camera steps that are fragments: it adds one (returning the instance
 * it shows) or removes them all.
 */
interface EssayCameraView {
    fun addChildFragment(fragment: BaseCameraChildFragment): BaseCameraChildFragment

    fun resetFragments()
}
