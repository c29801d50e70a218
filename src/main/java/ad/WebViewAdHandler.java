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
  public void open(@NotNull Context context, @NotNull AdBean adBean) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(adBean, "adBean");
    // A title of exactly "1" is sent as an empty title; any other title passes through.
    String title = Intrinsics.areEqual(adBean.getTitle(), "1") ? "" : adBean.getTitle();
    // The ad's start time is passed on as the page type argument.
    int type = adBean.getStartTime();
    // The type code is parsed as a long with default arguments; the flag 1 selects the default
    // fallback.
    SmallProgramWebViewActivity.Companion.open(type, LongParseKt.parseLong$default(adBean.getTypeCode(), 0, 1, null), adBean.getId(), title);
  }

  @Override
  public boolean canOpen(@NotNull Context context, @NotNull AdBean adBean) {
    return AdEvent.DefaultImpls.canOpen(this, context, adBean);
  }
}
