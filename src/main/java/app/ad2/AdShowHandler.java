/*
 * Sends an ad bean to its target screen through AppRouter, and decides whether that bean may be
 * opened right now.
 */
package app.ad2;

import android.content.Context;

import app.rx.Callback2;

import app.helper.AppRouter;

import app.account.UserInfoUtils;

import app.ad.AdBean;
import app.ad.AdClickable;
import app.ad.AdEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdShowHandler implements AdEvent, AdClickable {

    @Nullable
    private Callback2<?> adLoader;

    @Override
    public void handle(@NotNull Context context, @NotNull AdBean adBean) {
        // The long start time is cast to int before it is passed on, so values outside the int
        // range wrap.
        AppRouter.jumpByType(
                context,
                adBean.getTypeCode(),
                adBean.getSource(),
                adBean.getImageUrl(),
                adBean.getLink(),
                (int) adBean.getStartTime(),
                adLoader);
    }

    @Override
    public boolean canHandle(@NotNull Context context, @NotNull AdBean adBean) {
        // Type code "10" is handled only for a logged-in user; every other type code is accepted.
        if ("10".equals(adBean.getTypeCode())) {
            return UserInfoUtils.isLogin2();
        } else {
            return true;
        }
    }
}
