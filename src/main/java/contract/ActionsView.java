package contract;

import java.util.List;

import bean.ClassAction2;

/**
 * The class-activities screen as its presenter drives it: the state views and the loaded list.
 */
public interface ActionsView {
    void showEmptyView();

    void showErrorView();

    void showLoadingView();

    void showContentView();

    void showActions(List<ClassAction2> classAction);
}
