/*
 * Decorator around another RequestStatePoster that shows a short toast when a disconnect or
 * exception state is posted, then forwards the state to the wrapped poster. Only setValue changes
 * anything; observe, observeForever, removeObservers and getValue pass straight through. Observers
 * and readers therefore see whatever mapState returned. Companion.create wraps a poster with fixed
 * Chinese disconnect and exception messages.
 */
package app.network;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.resource.LoadResult;
import app.resource.LoadStatus;
import app.resource.RequestStatePoster;

import kotlin.jvm.internal.Intrinsics;

public final class ToastingStatePoster implements RequestStatePoster {

    @NotNull
    public static final ToastingStatePosterCompanion Companion = new ToastingStatePosterCompanion();

    private final RequestStatePoster originPoster;
    private final String exceptionMessage;
    /**
     * Either message may be null, which turns off both the toast and any replacement of the result
     * for that status.
     */
    private final String disconnectMessage;

    public ToastingStatePoster(@NotNull RequestStatePoster originPoster, @Nullable String disconnectMessage, @Nullable String exceptionMessage) {
        Intrinsics.checkNotNullParameter(originPoster,"originPoster");
        this.originPoster = originPoster;
        this.disconnectMessage = disconnectMessage;
        this.exceptionMessage = exceptionMessage;
    }

    /**
     * getStatus must not return null, because a switch on a null enum throws NullPointerException.
     * Example: a DISCONNECT result with disconnectMessage set shows the toast and is replaced by a
     * new LoadResult built from that text. The same result with a null message passes through
     * unchanged and without a toast.
     */
    private final LoadResult mapState(LoadResult requestState) {
        LoadStatus status = requestState.getStatus();
        switch(status){
            case DISCONNECT:
                String disconnectText = this.disconnectMessage;
                if (disconnectText == null) {
                    return requestState;
                }
                ToastUtils.showShort(disconnectText);
                // Only the disconnect case builds a new result: it keeps the same status and adds
                // the configured text as the second constructor argument.
                return new LoadResult(requestState.getStatus(),this.disconnectMessage);
            case EXCEPTION:
                String exceptionText = this.exceptionMessage;
                if (exceptionText == null) {
                    return requestState;
                }
                ToastUtils.showShort(exceptionText);
                // The exception result keeps the original error so listeners still receive it.
                return requestState;
            default:
                return requestState;
        }
    }

    @Override
    public void setValue(@NotNull LoadResult requestState) {
        Intrinsics.checkNotNullParameter(requestState,"requestState");
        // A toast fires on every setValue call with a matching status, so posting the same
        // disconnect state twice shows it twice.
        this.originPoster.setValue(mapState(requestState));
    }

    @Override
    public void observe(@NotNull LifecycleOwner lifecycleOwner, @NotNull Observer<LoadResult> observer) {
        Intrinsics.checkNotNullParameter(lifecycleOwner,"lifecycleOwner");
        Intrinsics.checkNotNullParameter(observer,"observer");
        this.originPoster.observe(lifecycleOwner,observer);
    }

    @Override
    public void observeForever(@NotNull Observer<LoadResult> observer) {
        Intrinsics.checkNotNullParameter(observer,"observer");
        this.originPoster.observeForever(observer);
    }

    @Override
    public void removeObservers(@NotNull LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner,"lifecycleOwner");
        this.originPoster.removeObservers(lifecycleOwner);
    }

    @NotNull
    @Override
    public LoadResult getValue() {
        return this.originPoster.getValue();
    }

    public static final class ToastingStatePosterCompanion {
        private ToastingStatePosterCompanion() {
        }

        @NotNull
        public final ToastingStatePoster create(@NotNull RequestStatePoster originPoster) {
            Intrinsics.checkNotNullParameter(originPoster,"originPoster");
            return new ToastingStatePoster(originPoster,"网络连接异常，请检查网络","网络请求失败");
        }
    }
}
