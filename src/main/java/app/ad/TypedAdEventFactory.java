/*
 * Maps an ad's type code to a handler and builds a new handler instance on every call. It holds no
 * state, so the same type code always gives a handler of the same class.
 */
package app.ad;

import org.jetbrains.annotations.NotNull;

import ad.WebViewAdHandler;
import ad.WechatAdHandler;
import app.ad2.AdShowHandler;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 根据广告类型,创建对应的处理类
 */
public final class TypedAdEventFactory implements AdEventFactory {

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    @NotNull
    public AdEvent create(@NotNull AdBean ad) {
        String typeCode = ad.getTypeCode();
        // Type code "7" gives WechatAdHandler and "14" gives WebViewAdHandler; any other code,
        // including unknown ones, falls through to AdShowHandler.
        AdEvent adEvent = Intrinsics.areEqual(typeCode, "7") ? new WechatAdHandler() :
                Intrinsics.areEqual(typeCode, "14") ? new WebViewAdHandler() : new AdShowHandler();
        return adEvent;
    }

}
