/*
 * Maps the card type keys "r", "l", "t" and "w" to label text from string resources. The read-only
 * map is built once in the static initializer, using the context from AppContextHolder. That
 * context must be available when the class is first used, and the labels keep the text resolved at
 * that moment. Companion.getCardTypeLabels forwards to the static getter with typed generics.
 */
package app.words.cardtype;

import com.evdanix.english.words.R;
import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WordsCardTypes {
    @NotNull
    public final static WordsCardTypesCompanion Companion = new WordsCardTypesCompanion((DefaultConstructorMarker) null);
    @NotNull
    private final static Map cardTypeLabels;

    public final static Map getCardTypeLabels() {
        return cardTypeLabels;
    }

    public final static class WordsCardTypesCompanion {
        @NotNull
        public final Map<String, CharSequence> getCardTypeLabels() {
            return WordsCardTypes.getCardTypeLabels();
        }


        private WordsCardTypesCompanion() {
        }

        public WordsCardTypesCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // An unknown key yields null from get; the four entries iterate in the listed order.
        cardTypeLabels = MapsKt.mapOf(new Pair<>("r", AppContextHolder.getContext().getText(R.string.words_card_type_r)), new Pair<>("l", AppContextHolder.getContext().getText(R.string.words_card_type_l)), new Pair<>("t", AppContextHolder.getContext().getText(R.string.words_card_type_t)), new Pair<>("w", AppContextHolder.getContext().getText(R.string.words_card_type_w)));
    }
}
