/*
 * Holds the current LoadResult of a request in an InactiveCacheLiveData seeded with an initial
 * state, and forwards observing, removing, writing and reading to it. Each public entry point
 * rejects null arguments through Kotlin intrinsics before it delegates. getValue also checks that
 * the stored state is non-null before returning it.
 */
package app.network;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.evdanix.arch.component.view_model.InactiveCacheLiveData;

import org.jetbrains.annotations.NotNull;

import app.resource.LoadResult;
import app.resource.RequestStatePoster;

import kotlin.jvm.internal.Intrinsics;

public class RequestStateHolder implements RequestStatePoster {

    private final InactiveCacheLiveData<LoadResult> liveData;

    /**
     * 创建数据加载状态持有者。
     *
     * @param initializeState 指定加载状态快照（初始状态）。
     */
    public RequestStateHolder(@NotNull LoadResult initializeState) {
        Intrinsics.checkNotNullParameter(initializeState, "initializeState");
        this.liveData =  new InactiveCacheLiveData<LoadResult>(initializeState);
    }

    @Override
    public void observeForever(@NotNull Observer<LoadResult> observer) {
        Intrinsics.checkNotNullParameter(observer,"observer");
        this.liveData.observeForever(observer);
    }

    @Override
    public void removeObservers(@NotNull LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner,"lifecycleOwner");
        this.liveData.removeObservers(lifecycleOwner);
    }

    @Override
    public void setValue(@NotNull LoadResult requestState) {
        // Null states are rejected here, which keeps the non-null guarantee that getValue relies
        // on for as long as every write goes through this holder.
        Intrinsics.checkNotNullParameter(requestState,"requestState");
        this.liveData.setValue(requestState);
    }

    @Override
    public void observe(@NotNull LifecycleOwner lifecycleOwner, @NotNull Observer<LoadResult> observer) {
        Intrinsics.checkNotNullParameter(lifecycleOwner,"lifecycleOwner");
        Intrinsics.checkNotNullParameter(observer,"observer");
        this.liveData.observe(lifecycleOwner,observer);
    }

    @NotNull
    @Override
    public LoadResult getValue() {
        LoadResult value = this.liveData.getValue();
        // Both checks throw when the live data holds null, so getValue never returns null; once
        // the first check passes, the second one always passes too.
        Intrinsics.checkNotNull(value);
        Intrinsics.checkNotNullExpressionValue(value,"liveData.value!!");
        return value;
    }

    /**
     * With no argument, the holder starts from the complete state (nothing loading).
     */
    public RequestStateHolder() {
        this(LoadResult.Companion.getComplete());
    }

}
