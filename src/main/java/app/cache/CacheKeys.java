package app.cache;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/** Encodes cache keys into the strings used by the cache. */
public final class CacheKeys {

  /**
   * A multi key uses only its first key. The legacy flag is not checked here, so even legacy keys
   * come back encoded.
   */
  public static String toKeyString(CacheKey key) {
    try {
      if (key instanceof MultiCacheKey) {
        // Throws if the multi key's list is empty.
        return encodeKey(((MultiCacheKey) key).getKeys().get(0));
      } else {
        return encodeKey(key);
      }
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  public static List<String> toKeyStrings(CacheKey key) {
    try {
      List<String> keyStrings;

      if (key instanceof MultiCacheKey) {
        List<CacheKey> cacheKeys = ((MultiCacheKey) key).getKeys();
        keyStrings = new ArrayList<>(cacheKeys.size());
        for (int i = 0; i < cacheKeys.size(); ++i) {
          keyStrings.add(encodeKey(cacheKeys.get(i)));
        }
      } else {
        keyStrings = new ArrayList<>(1);
        // Only a plain legacy key keeps its raw string. Keys nested in a MultiCacheKey are always
        // encoded.
        keyStrings.add(key.isLegacy() ? key.getKeyString() : encodeKey(key));
      }

      return keyStrings;
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  private static String encodeKey(CacheKey cacheKey) throws UnsupportedEncodingException {
    // UTF-8 bytes, then URL-safe Base64 on one line (fit for a file name), so the same key string
    // always yields the same encoded key.
    return Base64.encodeToString(cacheKey.getKeyString().getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
  }
}
