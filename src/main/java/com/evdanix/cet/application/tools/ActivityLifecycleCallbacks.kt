/*
 * Every Application.ActivityLifecycleCallbacks method is implemented with an empty body, so a
 * subclass can override only the lifecycle events it needs and gets no-op handling for the rest.
 */
package com.evdanix.cet.application.tools

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
