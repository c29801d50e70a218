/*
 * Presenter that keeps the ErrorCallback view given to its constructor.
 */
package app.community.presenter;

import app.progress2.ErrorCallback;

public class CommunityDetailPresenter {
    private ErrorCallback view;

    public CommunityDetailPresenter(ErrorCallback callback) {
        this.view = callback;
    }

}
