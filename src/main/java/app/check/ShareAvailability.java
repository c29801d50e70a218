/*
 * Reports sharing as available unless the guide repository's small program name equals "none"; a
 * null name counts as available.
 */
package app.check;

import guide.wx.GuideWxRepository;

import kotlin.jvm.internal.Intrinsics;

public final class ShareAvailability {

    public static final boolean isAvailable() {
        String smallProgramName = new GuideWxRepository().getSmallProgramName();
        return !Intrinsics.areEqual("none", smallProgramName);
    }
}
