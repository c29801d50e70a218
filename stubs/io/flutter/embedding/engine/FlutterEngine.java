// Stand-in for the Flutter embedding (io.flutter, not served on Maven Central): no Dart runtime here;
// an engine holds the messenger (DartExecutor), the navigation channel and the attached plugins; it renders nothing.
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

/**
 * An engine that holds a messenger, a navigation channel and a map of attached plugins keyed by
 * class, where adding a second plugin of one class does nothing. Unlike Flutter's engine, it runs
 * no Dart and draws nothing, and destroy also drops it from the engine cache.
 */
public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel();
    private final Plugins plugins = new Plugins();

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public void destroy() {
        plugins.removeAll();
        FlutterEngineCache.getInstance().removeEngine(this);
    }

    private final class Plugins implements PluginRegistry {
        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> attached = new LinkedHashMap<>();

        private FlutterPlugin.FlutterPluginBinding binding() {
            return new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this, dartExecutor);
        }

        @Override
        public void add(FlutterPlugin plugin) {
            if (attached.containsKey(plugin.getClass())) return;
            attached.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding());
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return attached.containsKey(pluginClass);
        }

        @Override
        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return attached.get(pluginClass);
        }

        @Override
        public void remove(Class<? extends FlutterPlugin> pluginClass) {
            FlutterPlugin plugin = attached.remove(pluginClass);
            if (plugin != null) plugin.onDetachedFromEngine(binding());
        }

        @Override
        public void removeAll() {
            for (Class<? extends FlutterPlugin> c : new ArrayList<>(attached.keySet())) remove(c);
        }
    }
}
