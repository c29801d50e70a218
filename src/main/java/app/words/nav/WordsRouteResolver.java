/*
 * Single-method contract that maps non-null WordVoiceData to a String, with the mapping left to
 * each implementation.
 */
package app.words.nav;

import cet.words.voice.WordVoiceData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WordsRouteResolver {
    // 根据入参解析目标，可能为 null
    @Nullable
    String resolveTarget(@NotNull WordVoiceData data);
}
