/*
 * View contract for presenting UI state: toasts, tips, names, titles, notes, dialogs and alerts,
 * loading indicators, enabled and checked flags, counts, progress, visibility, links, images and
 * dimension-based settings.
 */
package app.login.view;

import data.model.Dimensions;

public interface PresentationListener {

    void showToast(String desc);

    void setEnabled(boolean enable);

    void showTip(String desc);

    void showName(String desc);

    void showPair(String left, String right);


    void showSettings(Dimensions dimensions);

    void showTitle(String desc);

    void showSubtitle(String desc);


    void setProgress(int index);

    void setVisibility(int index);

    void showLoading();

    void hideLoading();

    void showLink(String url);

    void showImage(String url);

    void setCount(int count);

    void setChecked(boolean newValue);

    void showNote(String desc);

    /**
     * A dialog takes its text and a separate purpose string.
     */
    void showDialog(String desc, String purpose);

    void dismiss();

    void showAlert(String desc);
}
