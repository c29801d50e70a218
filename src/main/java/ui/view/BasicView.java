package ui.view;

import q40.c_2;

/**
 * View that shows a dialog bound to a subscription handle and can refresh.
 */
public interface BasicView {
    void showDialog(c_2 disposable);

    void dismissDialog();

    void onRefresh();
}
