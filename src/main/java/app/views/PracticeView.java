/*
 * Callbacks for a practice screen's view, covering swipe control, content, loading, progress,
 * retry, refresh and finishing.
 */
package app.views;

import base.BaseView;

public interface PracticeView  extends BaseView{

    public void setSwipeEnabled(boolean isEnabled);


    public void showContent();

    public void resetSendCodeButton();

    public void hideLoading3();

    public void refreshData();

    public void onRetry();
    public void showProgress();
    public void finishStudy();
}
