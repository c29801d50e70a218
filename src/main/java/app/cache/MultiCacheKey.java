package app.cache;

import java.util.List;

/**
 * Allows multiple object keys to be coalesced together.
 */
public class MultiCacheKey implements CacheKey {

  /**
   * Order matters: equals and hashCode compare the list in order, and the first key supplies the
   * key string.
   */
  List<CacheKey> keys;

  /**
   * @return the key string of the first key
   */
  @Override
  public String getKeyString() {
    // Throws when the list is empty.
    return keys.get(0).getKeyString();
  }

  /** @return all keys represented */
  public List<CacheKey> getKeys() {
    return keys;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (o instanceof MultiCacheKey) {
      MultiCacheKey that = (MultiCacheKey) o;
      return keys.equals(that.keys);
    }

    return false;
  }

  @Override
  public int hashCode() {
    return keys.hashCode();
  }

  @Override
  public String toString() {
    return "MultiCacheKey:" + keys.toString();
  }

  @Override
  public boolean isLegacy() {
    // Never legacy, so toKeyStrings encodes this key's members.
    return false;
  }
}
