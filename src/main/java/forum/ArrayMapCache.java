/*
 * Holds one process-wide two-level map from a Long key, to an inner Long key, to a String. Callers
 * reach it through the static getCache or through the Companion. The nested SingletonHolder holds
 * the single ArrayMapCache instance, and the companions' getInstance methods reach it through that
 * holder.
 */
package forum;

import androidx.collection.ArrayMap;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ArrayMapCache {

  @NotNull
  private static ArrayMap<Long, ArrayMap<Long, String>> cache = new ArrayMap<>();

  @NotNull
  public static final ArrayMap<Long, ArrayMap<Long, String>> getCache() {
    return cache;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    @NotNull
    public final ArrayMap<Long, ArrayMap<Long, String>> getCache() {
      return ArrayMapCache.getCache();
    }

    @NotNull
    public final ArrayMapCache getInstance() {
      // SingletonHolder's static fields are initialised only on its first use, which makes
      // creation of the instance lazy.
      return SingletonHolder.companion.getInstance();
    }

    public static final class SingletonHolder {
      public static final HolderCompanion companion = new HolderCompanion(null);

      @NotNull
      private static final ArrayMapCache instance = new ArrayMapCache();

      @NotNull
      public static final ArrayMapCache getInstance() {
        return instance;
      }

      public static final class HolderCompanion {
        private HolderCompanion() {
        }

        public HolderCompanion(DefaultConstructorMarker marker) {
          this();
        }

        @NotNull
        public final ArrayMapCache getInstance() {
          return SingletonHolder.getInstance();
        }
      }
    }
  }

  public static final Companion instance = new Companion(null);
}
