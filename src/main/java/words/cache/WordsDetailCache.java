/*
 * Enum singleton that stores word detail objects as Gson JSON in a disk cache under the app cache
 * directory, keyed by word id as a decimal string. The DiskCache is opened when the enum is first
 * used, so the application from Utils must already be available then.
 */
package words.cache;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.http.bean.Words;
import com.evdanix.cet.http.bean.WordsDetail;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.cache.DiskCache;

import kotlin.jvm.internal.Intrinsics;

@NBSInstrumented
public enum WordsDetailCache {
    INSTANCE;

    private final long cacheMaxSize = 5000000L;
    private final int cacheMaxCount = 300;
    private final int cacheMaxAge = 43200;
    @NotNull
    private final String cacheFolder = "card_detail";
    @NotNull
    private final DiskCache diskCache;

    private final String idToKey(long id) {
        return String.valueOf(id);
    }

    @Nullable
    public final WordsDetail getDetail(@Nullable Long id) {
        // Null and 0 ids both return null without reading the disk.
        if ((id == null ? 0 : id.longValue()) == 0) {
            return null;
        }
        if (id == null) {
            return null;
        }
        // An empty or missing entry returns null without any attempt to parse it.
        String json = this.diskCache.readString(idToKey(id.longValue()));
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return (WordsDetail) NBSGsonInstrumentation.fromJson(new Gson(), json, WordsDetail.class);
    }

    public final void clear() {
        this.diskCache.clear();
    }

    public final void remove(@Nullable Long id) {
        if (id != null) {
            this.diskCache.remove(idToKey(id.longValue()));
        }
    }

    public final void put(@Nullable WordsDetail wordsDetail) {
        if (wordsDetail != null) {
            String json = NBSGsonInstrumentation.toJson(new Gson(), wordsDetail);
            Words word = wordsDetail.getWord();
            if (word != null) {
                // Entries are keyed by the word's id, so a detail whose word is null is not
                // stored. The stored value is the write time in milliseconds, a dash, 43200 and a
                // space, then the JSON, e.g. t-43200 {...}.
                this.diskCache.writeString(idToKey(word.getId()), System.currentTimeMillis() + "-" + this.cacheMaxAge + " " + json);
            }
        }
    }

    private WordsDetailCache() {
        DiskCache open = DiskCache.openWithSize(new File(Utils.getApp().getCacheDir(), cacheFolder), cacheMaxSize, cacheMaxCount);
        Intrinsics.checkNotNullExpressionValue(open, "get(File(Utils.getApp().cacheDir, CACHE_FOLDER_NAME),\n            CACHE_MAX_SIZE, CACHE_MAX_COUNT)");
        this.diskCache = open;
    }
}
