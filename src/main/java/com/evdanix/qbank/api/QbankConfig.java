/*
 * Exposes the current question-bank context (sku, subject, subject key, channel, device id and
 * environment) as one shared object whose getters read application-wide session and app-info state
 * through SessionUtils and AppInfoUtils on every call, with nothing cached here. Subject-scoped
 * values are stored under the sku returned by SessionUtils.getSkuId2, so getSubjectKey and
 * setSubjectKey also depend on getSubId. The string getters turn null into an empty string so
 * callers never receive null.
 */
package com.evdanix.qbank.api;

import org.jetbrains.annotations.NotNull;

import qbank3.ApplicationProvider;

import app.account.AppInfoUtils;
import app.account.SessionUtils;

public final class QbankConfig {
    /**
     * Single shared instance; the private constructor below prevents any other.
     */
    public static final QbankConfig INSTANCE = new QbankConfig();

    private QbankConfig() {
    }

    public final long getSubId() {
        return SessionUtils.getValueById(ApplicationProvider.getApplication(), SessionUtils.getSkuId2(ApplicationProvider.getApplication()));
    }

    public final int getClientType() {
        return AppInfoUtils.getAppType2();
    }

    public final int getSkuId() {
        // The long sku id is narrowed to int by a plain cast, so a value beyond int range wraps.
        return (int) SessionUtils.getSkuId2(ApplicationProvider.getApplication());
    }

    @NotNull
    public final String getChannel() {
        String channel2 = AppInfoUtils.getChannel2();
        return channel2 != null ? channel2 : "";
    }

    @NotNull
    public final String getDeviceId() {
        String deviceId2 = AppInfoUtils.getDeviceId2();
        return deviceId2 != null ? deviceId2 : "";
    }

    @NotNull
    public final String getSkuName() {
        String sessionKey = SessionUtils.getSessionKey(ApplicationProvider.getApplication());
        return sessionKey != null ? sessionKey : "";
    }

    @NotNull
    public final String getEnvironmentName() {
        // Any environment code other than the two matched cases falls through to "release".
        switch (AppInfoUtils.getEnvironment2()) {
            case 127474:
                return "test";
            case 193010:
                return "rdtest";
        }
        return "release";
    }

    public final void setSubId(long i) {
        SessionUtils.removeRange(ApplicationProvider.getApplication(), SessionUtils.getSkuId2(ApplicationProvider.getApplication()), i);
    }

    @NotNull
    public final String getSubjectKey() {
        // The key is looked up by sku plus the current subject id, so changing the subject changes
        // which key is returned.
        String valueByRange = SessionUtils.getValueByRange(ApplicationProvider.getApplication(), SessionUtils.getSkuId2(ApplicationProvider.getApplication()), getSubId());
        return valueByRange != null ? valueByRange : "";
    }

    public final boolean isLoggedIn() {
        return SessionUtils.isGuest(ApplicationProvider.getApplication());
    }

    public final void setSubjectKey(@NotNull String subjectKey) {
        SessionUtils.updateEntry(ApplicationProvider.getApplication(), SessionUtils.getSkuId2(ApplicationProvider.getApplication()), getSubId(), subjectKey);
    }
}
