// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): listener of the room's UI events; the stand-in classroom client never joins a room, so it raises none.
package roomevent;

public interface UiEventListener {
}
