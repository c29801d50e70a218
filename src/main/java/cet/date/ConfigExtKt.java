/*
 * Reads the words-book id from online config under WordsBookConfig's key. It hands that text and
 * WordsBookConfig's default book id to LongParseKt.toLongOrDefault to get a long.
 */
package cet.date;

import com.blankj.utilcode.util.Utils;

import org.jetbrains.annotations.NotNull;

import app.config.OnlineConfigManager;
import app.viewmodel.LongParseKt;
import app.words.WordsBookConfig;

public final class ConfigExtKt {
    public static final long getConfigLong(@NotNull final OnlineConfigManager configManager) {
        return LongParseKt.toLongOrDefault(configManager.getConfigValue(Utils.getApp(), WordsBookConfig.instance.getBookIdKey()), WordsBookConfig.instance.getDefaultBookId());
    }
}
