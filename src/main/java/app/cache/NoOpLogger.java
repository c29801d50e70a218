package app.cache;

import javax.annotation.Nullable;

/** {@code NoOpLogger} is a no-op {@code CacheLogger} implementation */
public class NoOpLogger implements CacheLogger {

  @Nullable
  private static NoOpLogger instance;

  /**
   * Return the static instance of {@link NoOpLogger} that performs no operation.
   */
  public static synchronized NoOpLogger getInstance() {
    // Lazy creation under the class lock; every caller gets the same instance.
    if (instance == null) {
      instance = new NoOpLogger();
    }
    return instance;
  }

  private NoOpLogger() {}

  /**
   * Discards every argument, so a null throwable causes no error.
   */
  @Override
  public void log(
      LogLevel level, Class<?> clazz, String message, @Nullable Throwable throwable) {}
}
