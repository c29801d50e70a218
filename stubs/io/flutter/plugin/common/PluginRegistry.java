// Stand-in for the Flutter embedding (io.flutter, not served on Maven Central): no Dart runtime here;
// the old (v1) plugin registration interface.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {
    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();
    }
}
