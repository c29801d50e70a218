// Stand-in for the Flutter embedding (io.flutter, not served on Maven Central): no Dart runtime here;
// which kind of surface the (absent) Flutter UI would draw on.
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture,
    image
}
