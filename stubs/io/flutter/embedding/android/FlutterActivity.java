// Stand-in for the Flutter embedding (io.flutter, not served on Maven Central): the Flutter UI cannot run here;
// the activity makes (or is given) an engine, lets itself configure it, and shows a plain word saying which
// Flutter page stands there.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity implements FlutterEngineConfigurator, LifecycleOwner {
    private FlutterEngine flutterEngine;
    private boolean ownsEngine;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            ownsEngine = true;
        }
        String route = getInitialRoute();
        if (route != null) flutterEngine.getNavigationChannel().setInitialRoute(route);
        configureFlutterEngine(flutterEngine);
        setContentView(FlutterFragment.placeholder(this, route));
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getInitialRoute() {
        if (getIntent() != null && getIntent().hasExtra("route")) return getIntent().getStringExtra("route");
        return "/";
    }

    public boolean shouldDestroyEngineWithHost() {
        return ownsEngine;
    }

    /** Called when the first Flutter frame is shown; with no Flutter UI here it is never reached by itself. */
    public void onFlutterUiDisplayed() {}

    public void onFlutterUiNoLongerDisplayed() {}

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {}

    @Override
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {}

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
        if (flutterEngine != null) {
            cleanUpFlutterEngine(flutterEngine);
            if (shouldDestroyEngineWithHost()) flutterEngine.destroy();
            flutterEngine = null;
        }
    }
}
