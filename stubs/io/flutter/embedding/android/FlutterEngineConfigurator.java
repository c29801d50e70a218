// Stand-in for the Flutter embedding (io.flutter, not served on Maven Central): no Dart runtime here;
// a host that sets up the engine's channels and plugins when an engine is made for it.
package io.flutter.embedding.android;

import io.flutter.embedding.engine.FlutterEngine;

public interface FlutterEngineConfigurator {
    void configureFlutterEngine(FlutterEngine flutterEngine);

    void cleanUpFlutterEngine(FlutterEngine flutterEngine);
}
