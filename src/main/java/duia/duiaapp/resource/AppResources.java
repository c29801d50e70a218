package duia.duiaapp.resource;

import com.evdanix.cet.R;

/**
 * The core module's resource ids under the names its dialogs use (layouts and view ids),
 * taken from the app's resource table.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class LayoutRes {
        public static final int dialog_notice = R.layout.dialog_notice;

        private LayoutRes() {
        }
    }

    public static final class IdRes {
        public static final int tv_title = R.id.tv_title;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_title_second_name = R.id.tv_title_second_name;
        public static final int tv_title_second_data = R.id.tv_title_second_data;
        public static final int tv_title_second_time = R.id.tv_title_second_time;
        public static final int fl_title_second = R.id.fl_title_second;
        public static final int iv_close = R.id.iv_close;
        public static final int tv_action = R.id.tv_action;

        private IdRes() {
        }
    }
}
