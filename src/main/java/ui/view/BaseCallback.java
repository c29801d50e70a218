package ui.view;

/**
 * Base of the home page's child views: the home page asks each child that is one to reload its
 * data after a pull to refresh. A child without its own reload keeps what it shows.
 */
public interface BaseCallback {

    default void refreshData() {
    }
}
