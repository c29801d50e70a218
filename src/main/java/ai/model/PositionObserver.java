/*
 * Adapts a BaseObserver of Long to MVPModelCallbacks, passing success data, errors and exception
 * models on to the callbacks it was built with. For errors and exceptions, the base class handling
 * runs first and the callbacks run afterwards.
 */
package ai.model;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PositionObserver extends BaseObserver<Long> {
    final MVPModelCallbacks callbacks;

    PositionObserver(MVPModelCallbacks callbacks) {
        super();
        this.callbacks = callbacks;
    }

    @Override
    protected void onSuccess(@Nullable Long data) {
        this.callbacks.onSuccess(data);
    }

    @Override
    public void onError(@NotNull Throwable e) {
        super.onError(e);
        this.callbacks.onError(e);
    }

    @Override
    protected void onException(@Nullable BaseModel data) {
        super.onException(data);
        this.callbacks.onException(data);
    }
}
