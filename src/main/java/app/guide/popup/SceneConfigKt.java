/*
 * Extension helpers that fill in a SceneConfig's two mutable scene codes from audit and
 * course-type values and then return the same instance, so calls can be chained.
 */
package app.guide.popup;

import app.share2.GeneralizationPathMapper;
import app.share2.MiniProgramHelper;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SceneConfigKt {
    @NotNull
    public static final SceneConfig applyScene(@NotNull SceneConfig sceneConfig, int audit, int courseType) {
        Intrinsics.checkNotNullParameter(sceneConfig, "<this>");
        // Both codes are written onto the passed object itself, so every holder of this reference
        // sees the new values.
        sceneConfig.setStudyPlanScene(GeneralizationPathMapper.INSTANCE.getGeneralizationCode(audit, courseType));
        sceneConfig.setServiceScene(MiniProgramHelper.INSTANCE.getCourseCodeByType(audit, courseType));
        return sceneConfig;
    }

    @NotNull
    public static final SceneConfig applyServiceScene(@NotNull SceneConfig sceneConfig, int courseType) {
        Intrinsics.checkNotNullParameter(sceneConfig, "<this>");
        // The course type is passed on as its decimal string, e.g. 3 becomes "3". Only
        // serviceScene changes, so studyPlanScene keeps whatever applyScene or the constructor
        // set.
        sceneConfig.setServiceScene(MiniProgramHelper.INSTANCE.getCourseTypeCode(String.valueOf(courseType)));
        return sceneConfig;
    }
}
