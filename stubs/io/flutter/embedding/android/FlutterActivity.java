// Stand-in for the Flutter embedding (io.flutter, not served on Maven Central): the Flutter UI cannot run here;
// the activity makes (or is given) an engine, lets itself configure it, and shows a plain view that says so.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity implements FlutterEngineConfigurator {
    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            ownsEngine = true;
        }
        String route = getInitialRoute();
        if (route != null) flutterEngine.getNavigationChannel().setInitialRoute(route);
        configureFlutterEngine(flutterEngine);
        FrameLayout page = new FrameLayout(this);
        TextView word = new TextView(this);
        word.setText("此页面由 Flutter 绘制，这里无法显示");
        page.addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(page);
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
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            cleanUpFlutterEngine(flutterEngine);
            if (shouldDestroyEngineWithHost()) flutterEngine.destroy();
            flutterEngine = null;
        }
    }
}
