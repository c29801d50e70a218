/*
 * Callbacks for the start and the outcome of an ad load. DeferredAdLoadListener ignores the start
 * and, only on a successful result, calls its optional callback's onSuccess with null; a failed
 * result or a null callback does nothing.
 */
package app.ad;

import org.jetbrains.annotations.Nullable;

import app.rx.Callback2;

public interface AdLoadListener {
    void onLoadStart();

    void onLoadResult(boolean success);

    final class DeferredAdLoadListener implements AdLoadListener {

        @Nullable
        private final Callback2<?> deferred;

        public DeferredAdLoadListener(@Nullable Callback2<?> deferred) {
            this.deferred = deferred;
        }


        @Override
        public void onLoadResult(boolean success) {
            if (success) {
                Callback2<?> callback2 = deferred;
                if (callback2 != null) {
                    callback2.onSuccess(null);
                }

            }
        }

        @Override
        public void onLoadStart() {
        }

    }

}
