package com.evdanix.notice;

/**
 * The notice module's resource ids under the names its views use, taken from the app's resource
 * table.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class LayoutResources {
        public static final int notice_progress_view_loading = R.layout.notice_progress_view_loading;

        private LayoutResources() {
        }
    }

    public static final class IdResources {
        public static final int iv_loading_rotor = R.id.iv_loading_rotor;

        private IdResources() {
        }
    }
}
