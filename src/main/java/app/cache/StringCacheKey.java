package app.cache;

import util.StringNormalizer;

/** Simple String class which implements CacheKey */
public class StringCacheKey implements CacheKey {

  final String key;
  /**
   * Returned as isLegacy. When true, CacheKeys.toKeyStrings uses the key string unencoded.
   */
  final boolean flag;

  public StringCacheKey(String key) {
    this(key, false);
  }

  /**
   * @param key The key to use
   * @param useForLogging Whether the key string should be used as is, without encoding
   */
  public StringCacheKey(String key, boolean useForLogging) {
    // Equality and hashing use the normalized string, so inputs that normalize alike give equal
    // keys.
    this.key = StringNormalizer.normalize(key);
    this.flag = useForLogging;
  }

  @Override
  public String getKeyString() {
    return key;
  }

  @Override
  public boolean isLegacy() {
    return flag;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (o instanceof StringCacheKey) {
      StringCacheKey that = (StringCacheKey) o;
      // flag is not compared, so keys differing only in it are equal.
      return this.key.equals(that.key);
    }

    return false;
  }

  @Override
  public int hashCode() {
    return this.key.hashCode();
  }

  @Override
  public String toString() {
    return key;
  }
}
