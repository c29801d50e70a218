/*
 * Singleton visibility named "protected_static", with true as the base constructor flag, displayed
 * as protected with a static marker and normalized to Protected; it keeps the base class
 * comparison.
 */
package s60;

import o60.DescriptorVisibilities;
import o60.DescriptorVisibility;

import org.jetbrains.annotations.NotNull;

public final class ProtectedStatic extends DescriptorVisibility {
    @NotNull
    public static final ProtectedStatic INSTANCE = new ProtectedStatic();

    @Override
    @NotNull
    public String getInternalDisplayName() {
        return "protected/*protected static*/";
    }

    private ProtectedStatic() {
        super("protected_static", true);
    }

    @Override
    @NotNull
    public DescriptorVisibility normalize() {
        return DescriptorVisibilities.Protected.INSTANCE;
    }
}
