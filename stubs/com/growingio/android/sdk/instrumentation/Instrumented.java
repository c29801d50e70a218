// Stand-in for the GrowingIO analytics SDK (not served on Maven Central): the hook calls that its build
// plug-in once injected. Tracking calls do nothing; wrapped calls (show a toast, dialog or popup) pass through.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a method or class that the plug-in instrumented; carries no behaviour. */
@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
