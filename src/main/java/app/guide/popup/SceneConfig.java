/*
 * Holds one popup scene's settings: two integer scene codes that stay mutable so they can be
 * filled in after construction, and fixed values for event names, positions, a per-day show limit
 * stored as a float, and a lock flag. The full constructor rejects null strings. The mask
 * constructor substitutes defaults for the last three values and then delegates to the full one.
 * equals, hashCode and toString read all eleven fields, so two configs are equal only when every
 * field matches, the mutable scene codes included.
 */
package app.guide.popup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SceneConfig {
    private final int id;

    
    /**
     * Mutable, unlike most fields, yet read by equals and hashCode, so changing it after the
     * object is placed in a hash-based collection leaves it filed under its old hash.
     */
    private int studyPlanScene;

    
    /**
     * Also mutable and part of equals and hashCode, so the same rule holds as for studyPlanScene.
     */
    private int serviceScene;
    
    @NotNull
    private final String crmScene;
    
    @NotNull
    private final String crmPosition;
    /**
     * Stored as a float; equals compares it as a boxed Float and hashCode uses its raw bits, so
     * both treat the value the same way.
     */
    private final float maxShowNumOfADay;
    
    @NotNull
    private final String showEventName;
    
    @NotNull
    private final String goToWxEventName;
    
    @NotNull
    private final String registScene;
    
    @NotNull
    private final String registPosition;

    private final boolean lock;

    public final int getId() {
        return this.id;
    }

    public final int getStudyPlanScene() {
        return this.studyPlanScene;
    }

    public final void setStudyPlanScene(int studyPlanScene) {
        this.studyPlanScene = studyPlanScene;
    }

    public final int getServiceScene() {
        return this.serviceScene;
    }

    public final void setServiceScene(int serviceScene) {
        this.serviceScene = serviceScene;
    }

    @NotNull
    public final String getCrmScene() {
        return this.crmScene;
    }

    @NotNull
    public final String getCrmPosition() {
        return this.crmPosition;
    }

    public final float getMaxShowNumOfADay() {
        return this.maxShowNumOfADay;
    }

    @NotNull
    public final String getShowEventName() {
        return this.showEventName;
    }

    @NotNull
    public final String getGoToWxEventName() {
        return this.goToWxEventName;
    }

    @NotNull
    public final String getRegistScene() {
        return this.registScene;
    }

    @NotNull
    public final String getRegistPosition() {
        return this.registPosition;
    }

    public final boolean isLock() {
        return this.lock;
    }

    public SceneConfig(int id, int studyPlanScene, int serviceScene, @NotNull String crmScene, @NotNull String crmPosition, float maxShowNumOfADay, @NotNull String showEventName, @NotNull String goToWxEventName, @NotNull String registScene, @NotNull String registPosition, boolean lock) {
        // Every string parameter is checked before any field is assigned, so a null argument stops
        // construction before the object is partly built.
        Intrinsics.checkNotNullParameter(crmScene, "crmScene");
        Intrinsics.checkNotNullParameter(crmPosition, "crmPosition");
        Intrinsics.checkNotNullParameter(showEventName, "showEventName");
        Intrinsics.checkNotNullParameter(goToWxEventName, "goToWxEventName");
        Intrinsics.checkNotNullParameter(registScene, "registScene");
        Intrinsics.checkNotNullParameter(registPosition, "registPosition");
        this.id = id;
        this.studyPlanScene = studyPlanScene;
        this.serviceScene = serviceScene;
        this.crmScene = crmScene;
        this.crmPosition = crmPosition;
        this.maxShowNumOfADay = maxShowNumOfADay;
        this.showEventName = showEventName;
        this.goToWxEventName = goToWxEventName;
        this.registScene = registScene;
        this.registPosition = registPosition;
        this.lock = lock;
    }

    // Uses the default registration scene, registration position and lock flag where the matching bit of mask is set.
    public SceneConfig(int id, int studyPlanScene, int serviceScene, String crmScene, String crmPosition, float maxShowNumOfADay, String showEventName, String goToWxEventName, String registScene, String registPosition, boolean lock, int mask, DefaultConstructorMarker marker) {
        // Worked example: mask 768 sets bits 256 and 512, so registScene becomes "other" and
        // registPosition "r_other" while the passed lock is kept. Mask 1024 alone forces lock to
        // false. Bits other than these three are ignored, and so is the marker argument.
        this(id, studyPlanScene, serviceScene, crmScene, crmPosition, maxShowNumOfADay, showEventName, goToWxEventName, (mask & 256) != 0 ? "other" : registScene, (mask & 512) != 0 ? "r_other" : registPosition, (mask & 1024) != 0 ? false : lock);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SceneConfig)) {
            return false;
        }
        SceneConfig sceneConfig = (SceneConfig) other;
        if (this.id != sceneConfig.id) {
            return false;
        }
        if (this.studyPlanScene != sceneConfig.studyPlanScene) {
            return false;
        }
        if (this.serviceScene != sceneConfig.serviceScene) {
            return false;
        }
        if (!Intrinsics.areEqual(this.crmScene, sceneConfig.crmScene)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.crmPosition, sceneConfig.crmPosition)) {
            return false;
        }
        // Boxing to Float makes the test follow Float.equals: NaN equals NaN, and 0.0f differs
        // from -0.0f. This matches the floatToIntBits value that hashCode folds in, so equal
        // objects keep equal hashes.
        if (!Intrinsics.areEqual(Float.valueOf(this.maxShowNumOfADay), Float.valueOf(sceneConfig.maxShowNumOfADay))) {
            return false;
        }
        if (!Intrinsics.areEqual(this.showEventName, sceneConfig.showEventName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.goToWxEventName, sceneConfig.goToWxEventName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.registScene, sceneConfig.registScene)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.registPosition, sceneConfig.registPosition)) {
            return false;
        }
        return this.lock == sceneConfig.lock;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, letting int overflow wrap. For
        // example, id 1 and studyPlanScene 2 give 1*31+2 = 33 before serviceScene is folded in.
        int result = (((((((((((((((((((this.id * 31) + this.studyPlanScene) * 31) + this.serviceScene) * 31) + this.crmScene.hashCode()) * 31) + this.crmPosition.hashCode()) * 31) + Float.floatToIntBits(this.maxShowNumOfADay)) * 31) + this.showEventName.hashCode()) * 31) + this.goToWxEventName.hashCode()) * 31) + this.registScene.hashCode()) * 31) + this.registPosition.hashCode()) * 31);
        // lock adds 1 when true and 0 when false to the final partial result.
        return result + (this.lock ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // Prints every field in declaration order, with string values unquoted.
        return "SceneC(id=" + this.id + ", studyPlanScene=" + this.studyPlanScene + ", serviceScene=" + this.serviceScene + ", crmScene=" + this.crmScene + ", crmPosition=" + this.crmPosition + ", maxShowNumOfADay=" + this.maxShowNumOfADay + ", showEventName=" + this.showEventName + ", goToWxEventName=" + this.goToWxEventName + ", registScene=" + this.registScene + ", registPosition=" + this.registPosition + ", lock=" + this.lock + ')';
    }
}
