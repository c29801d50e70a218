// Stand-in for the Flutter embedding (io.flutter, not served on Maven Central): no Dart runtime here;
// encodes channel messages to bytes and back.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
