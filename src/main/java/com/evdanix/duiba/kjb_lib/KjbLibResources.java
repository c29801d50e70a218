package com.evdanix.duiba.kjb_lib;

/**
 * Resource ids the forum library's base screens use by name (its loading dialog).
 */
public final class KjbLibResources {
    public static final class style {
        public static final int KjbLibActionSheetDialogStyle = R.style.KjbLibActionSheetDialogStyle;
    }

    public static final class layout {
        public static final int kjb_lib_dialog_loading_process = R.layout.kjb_lib_dialog_loading_process;
    }
}
