// Stand-in for the Flutter embedding (io.flutter, not served on Maven Central): no Dart runtime here;
// whether the (absent) Flutter surface would be see-through.
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque,
    transparent
}
