package app.guide.popup

import com.blankj.utilcode.util.Utils
import com.umeng.analytics.MobclickAgent

/**
 * Builds a popup scene the way GuidePopupManager names its settings: stateValue is the study-plan
 * scene code, serviceRatio the day's show limit, pvEventName the show event, studyPlanScene /
 * studyPlanPosition the registration scene and position, isUseUserDialogState the lock flag.
 */
fun sceneConfigOf(
    id: Int,
    stateValue: Int,
    serviceScene: Int,
    crmPosition: String,
    crmScene: String,
    serviceRatio: Float,
    pvEventName: String,
    goToWxEventName: String,
    studyPlanPosition: String = "r_other",
    studyPlanScene: String = "other",
    isUseUserDialogState: Boolean = false
): SceneConfig = SceneConfig(
    id, stateValue, serviceScene, crmScene, crmPosition, serviceRatio, pvEventName,
    goToWxEventName, studyPlanScene, studyPlanPosition, isUseUserDialogState
)

/** Reports a click on a popup scene (its scene and position, where and how it was clicked). */
fun recordSceneClick(config: SceneConfig, clickSource: Int, clickType: Int) {
    MobclickAgent.onEvent(
        Utils.getApp(), "guide_scene_click", mapOf(
            "scene" to config.crmScene, "position" to config.crmPosition,
            "source" to clickSource.toString(), "type" to clickType.toString()
        )
    )
}
