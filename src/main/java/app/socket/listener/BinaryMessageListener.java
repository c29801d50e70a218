/*
 * Callback for binary data, keyed either by media ID and type or by opcode.
 */
package app.socket.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface BinaryMessageListener {
    void onBinaryMessage(@NonNull String mediaId, @Nullable ByteBuffer data, int type);

    void onBinaryData(int opcode, @Nullable ByteBuffer data);
}
