package pay.clientZfb;

/**
 * The app page a shop or pay page was opened from; its value is the "scene" that the pay module sends
 * with the goods page and its statistics (the same "*_index" form the callers pass by hand, e.g.
 * "notice_index").
 */
public enum PageEventIds {
    startPage("start_index"),
    homePage("home_index"),
    goodsList("goodslist_index"),
    video("video_index"),
    bbs("bbs_index"),
    other("other_index");

    private final String value;

    PageEventIds(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
