/*
 * Data-binding adapter that routes the layout attribute app:bindFix on an EmptyNoPaddingTextView
 * to the static bindFix, which passes the boolean to the view's setFix.
 */
package words.binding;

import androidx.databinding.BindingAdapter;

import com.evdanix.english.words.custom_view.EmptyNoPaddingTextView;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyTextViewBindings {
    static {
        new EmptyTextViewBindings();
    }

    private EmptyTextViewBindings() {
    }

    /**
     * Data binding calls this whenever the bound expression changes, with the view first and the
     * attribute value second.
     */
    @BindingAdapter("app:bindFix")
    @JvmStatic
    public static final void bindFix(@NotNull EmptyNoPaddingTextView view, boolean fix) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setFix(fix);
    }
}
