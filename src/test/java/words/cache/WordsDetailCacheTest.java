package words.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.util.cache.DiskCache;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.http.bean.WordsDetail;
import com.google.gson.Gson;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Word details kept on disk by word id for 12 hours. */
@RunWith(RobolectricTestRunner.class)
public class WordsDetailCacheTest {

    private static WordsDetail detail(long id, String english) {
        return new Gson().fromJson("{\"word\":{\"id\":" + id + ",\"english\":\"" + english + "\"},\"means\":\"m\"}",
                WordsDetail.class);
    }

    // One test only: the cache is opened once per JVM, in the cache dir of the test that first uses it.
    @Test
    public void aDetailIsServedByWordIdForTwelveHours() {
        Utils.init(RuntimeEnvironment.getApplication());
        WordsDetailCache cache = WordsDetailCache.INSTANCE;
        cache.put(detail(42L, "ample"));
        assertEquals("ample", cache.getDetail(42L).getWord().getEnglish());
        assertNull(cache.getDetail(43L));
        assertNull(cache.getDetail(0L));

        // entries as the cache writes them, stored 11 and 13 hours ago
        DiskCache disk = DiskCache.openWithSize(new File(Utils.getApp().getCacheDir(), "card_detail"), 5000000L, 300);
        long now = System.currentTimeMillis();
        disk.writeString("44", (now - 11 * 3600_000L) + "-43200 " + new Gson().toJson(detail(44L, "fresh")));
        disk.writeString("45", (now - 13 * 3600_000L) + "-43200 " + new Gson().toJson(detail(45L, "stale")));
        assertEquals("fresh", cache.getDetail(44L).getWord().getEnglish());
        assertNull(cache.getDetail(45L));

        cache.remove(42L);
        assertNull(cache.getDetail(42L));
    }
}
