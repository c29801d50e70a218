/*
 * Opens an ad in an in-app web view screen. handle turns the AdBean's fields into start arguments
 * for SmallProgramWebViewActivity. canHandle leaves the decision to the AdEvent interface's
 * default check.
 */
package ad;

import android.content.Context;

import com.evdanix.cet.activity.banner.SmallProgramWebViewActivity;

import org.jetbrains.annotations.NotNull;

import app.ad.AdBean;
import app.ad.AdEvent;
import app.viewmodel.LongParseKt;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewAdHandler implements AdEvent {

  @Override
  public void handle(@NotNull Context context, @NotNull AdBean adBean) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(adBean, "adBean");
    // A title of exactly "1" is passed on as an empty string; every other title passes through
    // unchanged.
    String title = Intrinsics.areEqual(adBean.getTitle(), "1") ? "" : adBean.getTitle();
    // The start time is cast to int and used as the type argument, so a value outside int range
    // keeps only its low 32 bits.
    int type = (int) adBean.getStartTime();
    // The type code is parsed as a long; text that is no number gives 0.
    SmallProgramWebViewActivity.Companion.start(LongParseKt.parseLong(adBean.getTypeCode(), 0L), type, adBean.getId(), title);
  }

  @Override
  public boolean canHandle(@NotNull Context context, @NotNull AdBean adBean) {
    return AdEvent.AdEventDefaults.canHandle(this, context, adBean);
  }
}
