// Stand-in for the Flutter embedding (io.flutter, not served on Maven Central): no Dart runtime here;
// an engine's plugins: adding one attaches it to the engine, removing it detaches it.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);

    void remove(Class<? extends FlutterPlugin> pluginClass);

    void removeAll();
}
