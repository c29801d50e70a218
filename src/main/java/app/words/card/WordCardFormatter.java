/*
 * Turns a Words bean into labelled text for a word card. buildCardMap gathers each non-empty field
 * of the bean under its localized label, taken from string resources. buildCardText then writes
 * one line per entry, the label followed directly by its value, and trims the final line break.
 * Lines come out in the map's iteration order. Because the map is an androidx ArrayMap, that order
 * comes from key hashes, not from the order in which the code adds the entries.
 */
package app.words.card;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.evdanix.cet.http.bean.Words;
import com.evdanix.english.words.R;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WordCardFormatter {

    public static final WordCardFormatter instance = new WordCardFormatter();

    private WordCardFormatter() {
    }

    public @NotNull
    String buildCardText(@NotNull Context context, @Nullable Words word) {
        // Example: entries A→x and B→y build "Ax\nBy\n", which is returned as "Ax\nBy", while an
        // empty map yields "".
        StringBuilder sb = new StringBuilder();
        Map<CharSequence, String> hashMap = buildCardMap(context, word);
        for (Map.Entry<CharSequence, String> entry : hashMap.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue()).append("\n");
        }
        // Drop the trailing line break
        if (sb.indexOf("\n") > -1) {
            // Only one trailing newline is removed, since every entry appended exactly one.
            return sb.substring(0, sb.length() - 1);
        }
        return sb.toString();
    }

    public @NotNull
    Map<CharSequence, String> buildCardMap(@NotNull Context context, @Nullable Words word) {
        Map<CharSequence, String> map = new ArrayMap<>();
        // A null word produces an empty map, which buildCardText turns into an empty string.
        if (word != null) {
            // TextUtils.isEmpty skips both null and "" values, so a card shows only the fields
            // that have content.
            if (!TextUtils.isEmpty(word.getFc())) {
                // The keys are the label CharSequences from getText, so two resources with the
                // same text would share one entry, and the later value would win.
                map.put(context.getText(R.string.words_card_fc), word.getFc());
            }
            if (!TextUtils.isEmpty(word.getDsds())) {
                map.put(context.getText(R.string.words_card_dsds), word.getDsds());
            }
            if (!TextUtils.isEmpty(word.getDsfs())) {
                map.put(context.getText(R.string.words_card_dsfs), word.getDsfs());
            }
            if (!TextUtils.isEmpty(word.getXzfc())) {
                map.put(context.getText(R.string.words_card_xzfc), word.getXzfc());
            }
            if (!TextUtils.isEmpty(word.getGqfc())) {
                map.put(context.getText(R.string.words_card_gqfc), word.getGqfc());
            }
            if (!TextUtils.isEmpty(word.getGqs())) {
                map.put(context.getText(R.string.words_card_gqs), word.getGqs());
            }
            if (!TextUtils.isEmpty(word.getBjj())) {
                map.put(context.getText(R.string.words_card_bjj), word.getBjj());
            }
            if (!TextUtils.isEmpty(word.getZgj())) {
                map.put(context.getText(R.string.words_card_zgj), word.getZgj());
            }
        }
        return map;
    }

}
