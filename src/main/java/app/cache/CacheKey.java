package app.cache;

/** Clients should implement this interface to represent cache keys. */
public interface CacheKey {
  /** Return the String representation of this key to use in the cache. */
  String getKeyString();

  /** Whether the key string should be used as is, without encoding. */
  boolean isLegacy();

  /** @return true when key objects that represent identical data should match. */
  @Override
  boolean equals(Object o);

  /** @return A hash code value for this Object. */
  @Override
  int hashCode();
}
