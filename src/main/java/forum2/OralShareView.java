package forum2;

import com.evdanix.cet.entity.BaseModle;

/**
 * The spoken-test share screen as OralEvaluatePresenter sees it: loading state, errors (errorType
 * 3 network, 2 server, 1 business with "toast///share link" as message, 0 other) and the share
 * answer (its resInfo is the share link).
 */
public interface OralShareView {
    void showLoading();

    void hideLoading();

    void onLoadError(Throwable e, int errorType);

    void onSubmitResult(BaseModle<String> result);
}
