package getExamState;

/**
 * The textbook page's read filter, posted by TextbookActivity to its list: 0 all books, 1 the
 * unread ones, 2 the read ones.
 */
public class DownloadEvent {
    private final int filterState;

    public DownloadEvent(int filterState) {
        this.filterState = filterState;
    }

    public int getFilterState() {
        return filterState;
    }
}
