package words.binding;

import androidx.databinding.BindingAdapter;

import com.evdanix.english.words.custom_view.EmptyNoPaddingTextView;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.m_2;

public final class EmptyTextViewBindings {
    static {
        new EmptyTextViewBindings();
    }

    private EmptyTextViewBindings() {
    }

    @BindingAdapter("app:bindFix")
    @JvmStatic
    public static final void bindFix(@NotNull EmptyNoPaddingTextView view, boolean fix) {
        m_2.f(view, "view");
        view.setFix(fix);
    }
}
