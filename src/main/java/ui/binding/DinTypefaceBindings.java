/*
 * Data binding adapter that gives a TextView the bold condensed typeface supplied by the shared
 * FontHelper.
 */
package ui.binding;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

import font.FontHelper;

public final class DinTypefaceBindings {

    static {
        new DinTypefaceBindings();
    }

    private DinTypefaceBindings() {
    }

    @BindingAdapter({"app:enableDINCondTypeFace"})
    @JvmStatic
    public static final void enableDinCondTypeface(@NotNull TextView textView, boolean enableDINCondTypeFace) {
        // The typeface comes from FontHelper's lazily created instance, so the first call may
        // create it.
        textView.setTypeface(FontHelper.getLazyInstance().getValue().getBoldCondensedTypeface());
    }
}
