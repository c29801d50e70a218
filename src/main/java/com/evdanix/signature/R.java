package com.evdanix.signature;

public final class R {
    private R() {
    }

    public static final class style {

        private style() {
        }
        public static final int ActivityTranslucent = 2132017153;
    }

    public static final class string {

        private string() {
        }
        public static final int app_name = 2131951825;
    }

    public static final class xml {

        private xml() {
        }
        public static final int util_code_provider_paths = 2132148234;
    }
}
