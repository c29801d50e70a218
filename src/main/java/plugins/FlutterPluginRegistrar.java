package plugins;

import com.evdanix.cet.cet_flutter_platform.CetFlutterPlatformPlugin;

import flutter.FlutterPlatformPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.PluginRegistry;

/**
 * Adds the app's own Flutter plugins (the common platform channel and the CET platform channel) to
 * an engine, once each.
 */
public final class FlutterPluginRegistrar {
    private FlutterPluginRegistrar() {
    }

    public static void register(FlutterEngine flutterEngine) {
        PluginRegistry plugins = flutterEngine.getPlugins();
        if (!plugins.has(FlutterPlatformPlugin.class)) {
            plugins.add(new FlutterPlatformPlugin());
        }
        if (!plugins.has(CetFlutterPlatformPlugin.class)) {
            plugins.add(new CetFlutterPlatformPlugin());
        }
    }
}
