package com.evdanix.living_export;

public final class R {

    private R() {
    }
}
