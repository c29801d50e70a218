/*
 * Resolves the process Application once, at class load, by reflectively calling getApplication on
 * the object that ActivityThreadHelper returns.
 */
package qbank3;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class ApplicationProvider {

  @SuppressLint("StaticFieldLeak")
  private final static Application magicApplication;

  private static Application fallbackApplication;

  static {
    // Any failure, including a null ActivityThread, becomes an IllegalStateException, so class
    // initialization fails and every later use of this class throws.
    try {
      Object activityThread = ActivityThreadHelper.getActivityThread();
      Method getApplicationMethod = activityThread.getClass()
          .getMethod("getApplication");
      magicApplication = (Application) getApplicationMethod
          .invoke(activityThread);
    } catch (Throwable e) {
      throw new IllegalStateException("Can not access Application context by magic code, boom!", e);
    }
  }

  @NonNull
  public static Application getApplication() {
    // Falls back to fallbackApplication only when the reflective call returned null.
    return magicApplication != null ? magicApplication : fallbackApplication;
  }
}
