package contract;

import com.evdanix.cet.entity.ECCTime;
import com.trello.rxlifecycle2.LifecycleProvider;

import org.jetbrains.annotations.NotNull;

import app.http.ResultListener;

/**
 * The essay-correction time limit: the last submit time and the server's now (bound to the
 * screen's lifecycle), and the count of demo runs kept on the device.
 */
public interface EccTimeModel {

    void loadEccTime(@NotNull LifecycleProvider<Object> lifecycleProvider, @NotNull ResultListener<ECCTime> callback);

    int getDemoCount();

    void incrementDemoCount();

    /** Forgets what is kept on the device (the demo count). */
    void clearCache();
}
