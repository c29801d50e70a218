package app.report3;

/** EventBus event: a guide overlay is shown over the listening pages (they pause their players). */
public class GuideViewEvent {
}
