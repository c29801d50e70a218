// Stand-in for the Flutter embedding (io.flutter, not served on Maven Central): no Dart runtime here;
// a channel keeps its handler on the messenger; calls that reach the messenger on this channel are decoded
// and delivered to the handler, whose answer goes back as the reply. Calls sent to the (absent) Dart side
// are answered "not implemented".
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A named channel that sends a call as a two-item list of method and arguments. A reply is read as
 * a one-item list for success, a three-item list of code, message and details for an error, or
 * null for not implemented, and a runtime exception in the handler is answered as an error with
 * code "error". Unlike Flutter's method codec, these envelopes are plain lists in this stub's own
 * codec. Nothing answers calls sent outward, so a given callback gets notImplemented.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMessageCodec codec = StandardMessageCodec.INSTANCE;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, codec.encodeMessage(Arrays.asList(method, arguments)),
                callback == null ? null : new BinaryMessenger.BinaryReply() {
                    @Override
                    public void reply(ByteBuffer reply) {
                        if (reply == null) {
                            callback.notImplemented();
                            return;
                        }
                        List<?> envelope = (List<?>) codec.decodeMessage(reply);
                        if (envelope.size() == 1) {
                            callback.success(envelope.get(0));
                        } else {
                            callback.error((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
                        }
                    }
                });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, final BinaryMessenger.BinaryReply reply) {
                List<?> decoded = (List<?>) codec.decodeMessage(message);
                MethodCall call = new MethodCall((String) decoded.get(0), decoded.get(1));
                try {
                    handler.onMethodCall(call, new Result() {
                        @Override
                        public void success(Object result) {
                            List<Object> envelope = new ArrayList<>();
                            envelope.add(result);
                            reply.reply(codec.encodeMessage(envelope));
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            reply.reply(codec.encodeMessage(Arrays.asList(errorCode, errorMessage, errorDetails)));
                        }

                        @Override
                        public void notImplemented() {
                            reply.reply(null);
                        }
                    });
                } catch (RuntimeException e) {
                    reply.reply(codec.encodeMessage(Arrays.asList("error", e.getMessage(), null)));
                }
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
