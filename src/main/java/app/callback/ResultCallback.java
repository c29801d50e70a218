/*
 * Callback for a view that receives a BaseModle result carrying a String payload.
 */
package app.callback;

import com.evdanix.cet.entity.BaseModle;

import app.rx.ViewCallback;

public interface ResultCallback extends ViewCallback {
    void deliverResult(BaseModle<String> result);
}
