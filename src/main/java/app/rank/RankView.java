package app.rank;

/**
 * A report screen that shows the user's rank, once SharePresenter has fetched it.
 */
public interface RankView {
    void showRank(long rankInt);
}
