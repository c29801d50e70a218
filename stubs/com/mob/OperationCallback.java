// Stand-in for MobSDK, the base of ShareSDK (not served on Maven Central): just enough for the app's calls;
// nothing to set up.
package com.mob;

/** Told how an SDK operation ended. */
public abstract class OperationCallback<T> {
    public void onComplete(T result) {
    }

    public void onFailure(Throwable error) {
    }
}
