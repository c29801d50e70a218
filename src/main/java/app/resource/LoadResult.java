/*
 * Pairs a LoadStatus with an optional data payload to report the state of a load. One shared
 * instance without data is built for each status when the class loads. The static factories return
 * those instances, and the Companion getters delegate to the factories, so every call hands back
 * the same object. Results that carry data are built with the two-argument constructor. The
 * four-argument constructor follows Kotlin's default-argument style and sets data to null when
 * mask bit 2 is set.
 */
package app.resource;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoadResult {
    /**
     * Kotlin-style companion whose getters return the shared instances.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Mask 2 replaces the data argument with null, so no shared instance carries data.
     */
    @NotNull
    private static final LoadResult completeState = new LoadResult(LoadStatus.COMPLETE, null, 2, null);
    @NotNull
    private static final LoadResult disconnectState = new LoadResult(LoadStatus.DISCONNECT, null, 2, null);
    @NotNull
    private static final LoadResult exceptionState = new LoadResult(LoadStatus.EXCEPTION, null, 2, null);
    @NotNull
    private static final LoadResult loadingState = new LoadResult(LoadStatus.LOADING, null, 2, null);
    @NotNull
    private static final LoadResult nullDataState = new LoadResult(LoadStatus.NULL_DATA, null, 2, null);
    /**
     * Payload of any type, or null; it is null in every shared instance.
     */
    @Nullable
    private final Object data;
    @NotNull
    private final LoadStatus type;

    @NotNull
    public static final LoadResult complete() {
        return completeState;
    }

    @NotNull
    public static final LoadResult disconnect() {
        return disconnectState;
    }

    @NotNull
    public static final LoadResult exception() {
        return exceptionState;
    }

    @NotNull
    public static final LoadResult loading() {
        return loadingState;
    }

    @NotNull
    public static final LoadResult nullData() {
        return nullDataState;
    }

    @NotNull
    public static final LoadResult success() {
        return successState;
    }

    /**
     * Declared after the factory methods, but like the other static fields it is set when the
     * class loads, before success() can be called.
     */
    @NotNull
    private static final LoadResult successState = new LoadResult(LoadStatus.SUCCESS, null, 2, null);

    @NotNull
    public final LoadStatus getType() {
        return this.type;
    }

    /**
     * The same load status as getType; Kotlin callers read it as the status property.
     */
    @NotNull
    public final LoadStatus getStatus() {
        return this.type;
    }

    @Nullable
    public final Object getData() {
        return this.data;
    }

    /**
     * Default-argument constructor: when mask bit 2 is set, data is replaced with null.
     */
    public LoadResult(LoadStatus loadStatus, Object data, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(loadStatus, (mask & 2) != 0 ? null : data);
    }

    public LoadResult(@NotNull LoadStatus loadStatus, @Nullable Object data) {
        this.type = loadStatus;
        this.data = data;
    }

    /**
     * A shared instance has null data, so its hash is just type.hashCode() * 31.
     */
    public int hashCode() {
        int result = this.type.hashCode() * 31;
        Object data = this.data;
        return result + (data == null ? 0 : data.hashCode());
    }

    /**
     * Only the status is compared and data is ignored, so a SUCCESS result that carries data
     * equals success().
     */
    public boolean equals(@Nullable Object obj) {
        return (obj instanceof LoadResult) && ((LoadResult) obj).type == this.type;
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final LoadResult getComplete() {
            return LoadResult.complete();
        }

        @NotNull
        public final LoadResult getDisconnect() {
            return LoadResult.disconnect();
        }

        @NotNull
        public final LoadResult getException() {
            return LoadResult.exception();
        }

        @NotNull
        public final LoadResult getLoading() {
            return LoadResult.loading();
        }

        @NotNull
        public final LoadResult getNullData() {
            return LoadResult.nullData();
        }

        @NotNull
        public final LoadResult getSuccess() {
            return LoadResult.success();
        }

        /**
         * Kotlin default-argument form of the private constructor; the marker is ignored.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
