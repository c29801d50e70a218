package com.evdanix.cet.utils;

import duia.duiaapp.login.core.util.Md5Util;

/**
 * The form in which the app keeps a password locally: its MD5 (as PasswordPresenter stores it).
 */
public final class PasswordHasher {

    private PasswordHasher() {
    }

    public static String hash(String password) {
        return Md5Util.encoder(password);
    }
}
