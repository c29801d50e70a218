/*
 * Supplies the running Application from Utils.getApp(); PlanConversationFactory wraps it in a lazy
 * holder, so this lookup runs once and is cached.
 */
package com.evdanix.english.words.business.plan.conversation;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import kotlin.jvm.functions.Function0;

final class ApplicationGetter implements Function0<Application> {
    public static final ApplicationGetter INSTANCE = new ApplicationGetter();

    @Override
    public final Application invoke() {
        return Utils.getApp();
    }

    ApplicationGetter() {}
}
