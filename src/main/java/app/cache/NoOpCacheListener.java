package app.cache;

import javax.annotation.Nullable;

/**
 * {@code NoOpCacheListener} is a no-op {@code CacheListener} implementation. This class follows the
 * singleton pattern.
 */
public class NoOpCacheListener implements CacheListener {

  @Nullable private static NoOpCacheListener instance;

  /**
   * Return the static instance of {@link NoOpCacheListener} that performs no operation.
   */
  public static synchronized NoOpCacheListener getInstance() {
    // Created on first call under the class lock; later calls return the same object.
    if (instance == null) {
      instance = new NoOpCacheListener();
    }
    return instance;
  }

  /** Hide the default constructor to prevent instantiation. */
  private NoOpCacheListener() {}

  /**
   * Each callback ignores its argument, so a null entry causes no error.
   */
  @Override
  public void onCreated(CacheEntry entry) {}

  @Override
  public void onHit(CacheEntry entry) {}

  @Override
  public void onMiss(CacheEntry entry) {}

  @Override
  public void onEvict(CacheEntry entry) {}

  @Override
  public void onUpdated(CacheEntry entry) {}

  @Override
  public void onExpired(CacheEntry entry) {}

  @Override
  public void onClearAll() {}

  @Override
  public void onRemoved(CacheEntry entry) {}
}
