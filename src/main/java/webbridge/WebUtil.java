package webbridge;

/**
 * A web screen as its page's script bridge (jsbridge.SupportJs) drives it: close the screen, show
 * the title bar's right button, play the insurance explanation video.
 */
public interface WebUtil {
    void finishActivity();

    void showTitleRight();

    void onShowInsuranceVideo(String url);
}
