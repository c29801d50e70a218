/*
 * Singleton visibility named "package", with false as the base constructor flag. It displays as
 * public with a package marker and normalizes to Protected. It compares as equal to itself, above
 * private visibilities, and below everything else.
 */
package s60;

import o60.DescriptorVisibilities;
import o60.DescriptorVisibility;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PackageVisibility extends DescriptorVisibility {
    @NotNull
    public static final PackageVisibility INSTANCE = new PackageVisibility();

    @Override
    @NotNull
    public String getInternalDisplayName() {
        return "public/*package*/";
    }

    private PackageVisibility() {
        super("package", false);
    }

    @Override
    @NotNull
    public DescriptorVisibility normalize() {
        return DescriptorVisibilities.Protected.INSTANCE;
    }

    @Override
    @Nullable
    public Integer compareTo(@NotNull DescriptorVisibility visibility) {
        if (this == visibility) {
            return 0;
        }
        if (DescriptorVisibilities.INSTANCE.isPrivate(visibility)) {
            return 1;
        }
        // Every other visibility, Internal included, counts as wider, so the result is -1, never
        // null.
        return -1;
    }
}
