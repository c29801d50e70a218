/*
 * Supplies the lazy initializer for the PrivacyGuide singleton: invoke builds a new PrivacyGuide
 * through its marker constructor, and INSTANCE is what LazyKt.lazy receives.
 */
package app.privacy;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Lambda;

final class Creator extends Lambda<PrivacyGuide> implements kotlin.jvm.functions.Function0<PrivacyGuide> {
    public static final Creator INSTANCE = new Creator();

    @Override
    @NotNull
    public final PrivacyGuide invoke() {
        return new PrivacyGuide(null);
    }

    Creator() {
        super(0);
    }
}
