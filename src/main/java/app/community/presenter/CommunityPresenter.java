/*
 * Presenter that holds the TaskCallback view passed at construction.
 */
package app.community.presenter;

import app.progress2.TaskCallback;

public class CommunityPresenter {
    private TaskCallback view;

    public CommunityPresenter(TaskCallback callback) {
        this.view = callback;
    }
}
