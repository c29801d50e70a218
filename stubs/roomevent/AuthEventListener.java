// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): listener of changes of a user's drawing/teaching rights; the stand-in classroom client never joins a room, so it raises none.
package roomevent;

public interface AuthEventListener {
}
