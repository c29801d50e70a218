/*
 * BaseCallback view contract that adds only a loading indicator.
 */
package ui.view;

public interface SimpleView extends BaseCallback {

    void showLoading();
}
