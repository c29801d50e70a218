/*
 * Copies int constants from the layout, id and color members of com.evdanix.cet.R into three
 * nested holders with unchanged field names. Code in this package can then write
 * AppResources.LayoutRes.dialog_notice and so on instead of importing that class itself.
 */
package duia.duiaapp.resource;

import com.evdanix.cet.R;

/**
 * The core module's resource ids under the names its dialogs use (layouts, view ids, colours),
 * taken from the app's resource table.
 */
public final class AppResources {

    /**
     * No instances: the class only holds its nested constant classes.
     */
    private AppResources() {
    }

    /**
     * Six layout values, each equal to the R.layout field of the same name.
     */
    public static final class LayoutRes {
        public static final int dialog_notice = R.layout.dialog_notice;
        public static final int dialog_common = R.layout.dialog_common;
        public static final int dialog_editview = R.layout.dialog_editview;
        public static final int dialog_mynews = R.layout.dialog_mynews;
        public static final int dialog_rebuild_course = R.layout.dialog_rebuild_course;
        public static final int dialog_updata = R.layout.dialog_updata;

        private LayoutRes() {
        }
    }

    /**
     * Twelve view-id values that the dialog layouts' views are looked up by; each one equals the
     * R.id field of the same name.
     */
    public static final class IdRes {
        public static final int tv_title = R.id.tv_title;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_title_second_name = R.id.tv_title_second_name;
        public static final int tv_title_second_data = R.id.tv_title_second_data;
        public static final int tv_title_second_time = R.id.tv_title_second_time;
        public static final int fl_title_second = R.id.fl_title_second;
        public static final int iv_close = R.id.iv_close;
        public static final int tv_action = R.id.tv_action;
        public static final int rl_content_layout = R.id.rl_content_layout;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_ok = R.id.tv_ok;
        public static final int et_dialog = R.id.et_dialog;

        private IdRes() {
        }
    }

    /**
     * A single color value, equal to R.color.cl_ffffff.
     */
    public static final class ColorRes {
        public static final int cl_ffffff = R.color.cl_ffffff;

        private ColorRes() {
        }
    }
}
