// Stand-in for ShareSDK (not served on Maven Central): just enough for the app's calls; no platform can
// share or sign in: the listener is told of a failure or a cancel.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A share or sign-in platform. No platform's service or app is reachable: the client is never
 * valid, nobody is signed in, and authorize, showUser and share each report onError to the
 * listener, on the main thread after the call returns (the SDK reports from its own thread).
 */
public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** Share type: an image (its path or url). */
    public static final int SHARE_IMAGE = 2;
    /** Share type: a web page (its url, with title, text and image). */
    public static final int SHARE_WEBPAGE = 4;
    /** Share type: a WeChat mini program. */
    public static final int SHARE_WXMINIPROG = 12;

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    public abstract String getName();

    /** Place of the platform in the share menu; no menu is configured, so all share the place 0. */
    public int getSortId() {
        return 0;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    /** Whether the platform's own app is installed and usable; never here. */
    public boolean isClientValid() {
        return false;
    }

    /** Whether a sign-in is held; never here. */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return db;
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING, "sign-in with " + getName() + " is not available");
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR, "sign-in with " + getName() + " is not available");
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE, "sharing to " + getName() + " is not available");
    }

    private void fail(final int action, String message) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        final Throwable error = new IllegalStateException(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, error);
            }
        });
    }

    /** What is to be shared. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;
        private int shareType;
        private String wxUserName;
        private String wxPath;
        private int wxMiniProgramType;

        public ShareParams() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }
    }
}
