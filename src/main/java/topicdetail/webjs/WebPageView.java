/*
 * Declares what a web page screen offers the code that drives it: context and host activity, page
 * loading and reloading, refresh, progress, loading and error layouts, title widgets, and an
 * external-URL check. The nested WebPageViewDefaults lets callers call reLoadWapPage with its url
 * defaulted to null.
 */
package topicdetail.webjs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duiba.melvavik_core.baseui.BaseClickHandler;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 *    desc   : 网页页面视图
 */
public interface WebPageView {


    @NotNull
    Context getContext();

    @NotNull
    RxAppCompatActivity getActivity();


    /**
     * The url may be null here, unlike loadUrl2, whose url must not be null.
     */
    void reLoadWapPage(@Nullable String pageUrl);

    void loadUrl2(@NotNull String pageUrl);

    void setRefreshEnabled(boolean freshEnabled);

    void showProgress(boolean isShow, int progress);

    void setProgressValue(int progress);

    long getPageId();

    void setErrorVisible(boolean isShowError);

    void setLoadingVisible(boolean isShowLoading);

    @Nullable
    String getCurrentUrl();

    @NotNull
    LinearLayout getLoadingLayout();

    @NotNull
    LinearLayout getErrorLayout();

    boolean isExternalUrl(@Nullable String url);

    @NotNull
    TextView getTitleView();

    @NotNull
    BaseClickHandler getTitleBar();

    final class WebPageViewDefaults {
        /**
         * Bit 1 of mask resets url to null. A non-null marker always throws, so callers must pass
         * null.
         */
        public static void reLoadWapPageWithDefaults(WebPageView webPageView, String url, int mask, Object marker) {
            if ((mask & 1) != 0) {
                url = null;
            }
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reLoadWapPage");
            } else {
                // Example: mask 1 with a null marker forwards reLoadWapPage(null), and mask 0
                // forwards the given url unchanged.
                webPageView.reLoadWapPage(url);
            }
        }
    }
}
