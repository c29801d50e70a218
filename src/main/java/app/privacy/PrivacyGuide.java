/*
 * Keeps one lazily created PrivacyGuide, reached through getInstance or the Companion, which holds
 * a PrivacyInitializer. init or setInitializer stores the initializer and starts it with the
 * Application. After that, checkPrivacy shows the privacy fragment on the activity while the
 * initializer has not started, and otherwise tells the activity, through PrivacyGuideCallback,
 * that it passed. hasPassKey checks whether an Intent carries the pass-key extra with its expected
 * value.
 */
package app.privacy;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.JvmField;
import kotlin.jvm.JvmStatic;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import privacy.guide.PrivacyInitializer;
import privacy.guide.PrivacyInitializerProvider;

public final class PrivacyGuide {
    public static final PrivacyGuide.Companion companion = new PrivacyGuide.Companion(null);
    @Nullable
    @JvmField
    public PrivacyInitializer initializer;
    @NotNull
    private static final Lazy lazyInstance$delegate;

    public static final Lazy getLazyInstance() {
        return lazyInstance$delegate;
    }

    public final void init(@NotNull Application application) {
        this.setInitializer(application, new PrivacyInitializerProvider().getInitializer());
    }

    public final void setInitializer(@NotNull Application application, @NotNull PrivacyInitializer initializer) {
        this.initializer = initializer;
        if(initializer != null) {
            initializer.init(application);
        }

    }

    /**
     * With no initializer set, the method goes straight to the callback; an initializer whose
     * isStarted is true also lets the activity pass.
     */
    public final void checkPrivacy(@NotNull FragmentActivity activity) {
        if(this.initializer != null) {
            PrivacyInitializer current = this.initializer;
            if((current == null || !current.isStarted()) && this.initializer != null) {
                PrivacyInitializer pending = this.initializer;
                if(pending != null) {
                    pending.showPrivacyFragment(activity);
                }

                return;
            }
        }

        // Activities that do not implement PrivacyGuideCallback get no notification on this path.
        if(activity instanceof PrivacyGuideCallback) {
            ((PrivacyGuideCallback)activity).onPrivacyPassed();
        }

    }

    private PrivacyGuide() {
    }

    public PrivacyGuide(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    static {
        // The delegate builds the instance through Creator on the first getValue call.
        Lazy lazy = LazyKt.lazy(Creator.INSTANCE);
        lazyInstance$delegate = lazy;
    }

    @NotNull
    public static final PrivacyGuide getInstance() {
        return companion.getInstance();
    }

    public static final class Companion {

        @NotNull
        public final PrivacyGuide getInstance() {
            Lazy lazy = PrivacyGuide.getLazyInstance();
            return (PrivacyGuide)lazy.getValue();
        }

        @JvmStatic
        public final boolean hasPassKey(@Nullable Intent intent) {
            // The extra's name and its expected value are the same string, so only an Intent whose
            // extra equals that key passes; a null intent or a missing extra gives false.
            String pass = intent != null?intent.getStringExtra("PrivacyGuide_PASS_KEY"):null;
            return "PrivacyGuide_PASS_KEY".equals(pass);
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
