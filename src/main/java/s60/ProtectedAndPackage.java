/*
 * Singleton visibility named "protected_and_package", with true as the base constructor flag, and
 * it normalizes to Protected. Its comparison gives 0 for itself, null against Internal, 1 against
 * private visibilities and -1 for all others.
 */
package s60;

import o60.DescriptorVisibilities;
import o60.DescriptorVisibility;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class ProtectedAndPackage extends DescriptorVisibility {
    @NotNull
    public static final ProtectedAndPackage INSTANCE = new ProtectedAndPackage();

    @Override
    @NotNull
    public String getInternalDisplayName() {
        return "protected/*protected and package*/";
    }

    private ProtectedAndPackage() {
        super("protected_and_package", true);
    }

    @Override
    @NotNull
    public DescriptorVisibility normalize() {
        return DescriptorVisibilities.Protected.INSTANCE;
    }

    @Override
    @Nullable
    public Integer compareTo(@NotNull DescriptorVisibility visibility) {
        if (Intrinsics.areEqual(this, visibility)) {
            return 0;
        }
        if (visibility == DescriptorVisibilities.Internal.INSTANCE) {
            // Null means no ordering exists against Internal, unlike PackageVisibility, which
            // returns -1 there.
            return null;
        }
        return DescriptorVisibilities.INSTANCE.isPrivate(visibility) ? 1 : -1;
    }
}
