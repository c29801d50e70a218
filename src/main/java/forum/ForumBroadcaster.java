/*
 * Sends broadcasts for forum events: opening the login screen, showing a login dialog, and
 * starting audio recording or playback. Each action name is the package name plus a fixed suffix.
 * setPackage limits delivery to receivers in the same app. The $default helpers fill in "r_forum"
 * when the mask marks crmPosition as left out by a Kotlin caller.
 */
package forum;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ForumBroadcaster {

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  static {
    // The companion is created once in the static initializer and not kept.
    new Companion(null);
  }

  public final void sendOpenLoginBroadcast(@NotNull Context context,
                                     @NotNull String crmPosition) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(crmPosition, "crmPosition");
    Intent intent = new Intent();
    // Receivers must register for this package-prefixed action; for example, package com.example
    // gives com.example.luntan.openloginactivity.
    intent.setAction(context.getPackageName() + ".luntan.openloginactivity");
    // crmPosition travels as a String extra under the key "crmPosition"; the dialog broadcast uses
    // the same key.
    intent.putExtra("crmPosition", crmPosition);
    // String.valueOf turns a null package name into the text "null" rather than passing null.
    intent.setPackage(String.valueOf(context.getPackageName()));
    context.sendBroadcast(intent);
  }

  public static /* synthetic */ void sendOpenLoginBroadcast$default(ForumBroadcaster forumBroadcaster, Context context, String crmPosition, int mask, Object marker) {
    // Bit value 2 stands for the second parameter, crmPosition, in the Kotlin default-argument
    // mask.
    if ((mask & 2) != 0) {
      crmPosition = "r_forum";
    }
    forumBroadcaster.sendOpenLoginBroadcast(context, crmPosition);
  }

  public final void sendShowLoginDialogBroadcast(@NotNull Context context,
                                           @NotNull String crmPosition) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(crmPosition, "crmPosition");
    Intent intent = new Intent();
    // Same layout as the open-login broadcast, differing only in the action suffix.
    intent.setAction(context.getPackageName() + ".luntan.showlogindialog");
    intent.putExtra("crmPosition", crmPosition);
    intent.setPackage(String.valueOf(context.getPackageName()));
    context.sendBroadcast(intent);
  }

  /** Kotlin callers that give no crmPosition get the default "r_forum". */
  public final void sendShowLoginDialogBroadcast(@NotNull Context context) {
    sendShowLoginDialogBroadcast(context, "r_forum");
  }

  public static /* synthetic */ void sendShowLoginDialogBroadcast$default(ForumBroadcaster forumBroadcaster, Context context, String crmPosition, int mask, Object marker) {
    // Same mask rule as above; when the bit is set, the dialog is sent with "r_forum".
    if ((mask & 2) != 0) {
      crmPosition = "r_forum";
    }
    forumBroadcaster.sendShowLoginDialogBroadcast(context, crmPosition);
  }

  /**
   * A null context is ignored and nothing is sent. The audio broadcasts carry no extras.
   */
  public final void sendRecordAudioBroadcast(@Nullable Context context) {
    if (context != null) {
      Intent intent = new Intent();
      intent.setAction(context.getPackageName() + ".luntan.start.record.audio");
      intent.setPackage(String.valueOf(context.getPackageName()));
      context.sendBroadcast(intent);
    }
  }

  public final void sendPlayAudioBroadcast(@Nullable Context context) {
    if (context != null) {
      Intent intent = new Intent();
      intent.setAction(context.getPackageName() + ".luntan.start.play.audio");
      intent.setPackage(String.valueOf(context.getPackageName()));
      context.sendBroadcast(intent);
    }
  }
}
