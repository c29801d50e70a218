package com.evdanix.down.account;

/** The signed-in user as the download screens need it: the user id and the login token. */
public class DownAccount {

    private final int userId;
    private final String token;

    public DownAccount(int userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
