/*
 * Data binding adapter that lets layouts set a WordsSentenceTextView's text through the
 * app:setWordsSentenceText attribute.
 */
package binding;

import androidx.databinding.BindingAdapter;

import com.evdanix.english.words.custom_view.sentence.WordsSentenceTextView;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * 单词句子的数据绑定
 */
public final class WordsSentenceBindings {

    private WordsSentenceBindings() {
    }

    @JvmStatic
    @BindingAdapter("app:setWordsSentenceText")
    public static void setWordsSentenceText(@NotNull WordsSentenceTextView view, @NotNull CharSequence sentenceText) {
        // Both checks fail fast with the parameter name, so a null binding value throws instead of
        // reaching the view.
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(sentenceText, "sentenceText");
        // toString gives the view a plain String, so any spans on the CharSequence are not passed
        // on.
        view.setText(sentenceText.toString());
    }

    static {
        new WordsSentenceBindings();
    }
}
