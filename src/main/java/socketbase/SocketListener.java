package socketbase;

import io.socket.emitter.Emitter;

/** A handler of one event of the live room's socket; args[0] is the event's payload (JSON text). */
public interface SocketListener extends Emitter.Listener {
}
