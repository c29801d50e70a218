package app.report3;

/** EventBus event: the guide overlay over the listening pages was dismissed (they resume playing). */
public class GuideViewDismissEvent {
}
