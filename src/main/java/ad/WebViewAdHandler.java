package ad;

import android.content.Context;

import com.evdanix.cet.activity.banner.SmallProgramWebViewActivity;

import org.jetbrains.annotations.NotNull;

import app.ad.AdBean;
import app.ad.AdEvent;
import app.viewmodel.LongParseKt;

import kotlin.jvm.internal.m_2;

public final class WebViewAdHandler implements AdEvent {

  @Override
  public void open(@NotNull Context context, @NotNull AdBean adBean) {
    m_2.f(context, "context");
    m_2.f(adBean, "adBean");
    // A title of exactly "1" is sent as an empty title; any other title passes through.
    String title = m_2.b(adBean.getTitle(), "1") ? "" : adBean.getTitle();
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
