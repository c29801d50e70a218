package com.evdanix.frame_impl;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f1300d1;

        private string() {
        }
    }
}
