/*
 * Reads a boolean from the app's manifest meta-data that switches gift giving on or off.
 */
package app.gift;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mars.xlog.Log;

import org.jetbrains.annotations.NotNull;

/**
 * 礼物开关配置
 */
public final class GiftGivingConfig {

    public final boolean isGiftGivingEnabled(@NotNull Context context) {
        try {
            Bundle metaDatas = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing key yields false, and the value is logged before it is returned.
            boolean giftGivingSwitch = metaDatas.getBoolean("lunTanNeadDianTaiGiftGiving", false);
            Log.d("GiftGivingConfig", "lunTanNeadDianTaiGiftGiving = " + giftGivingSwitch);
            return (giftGivingSwitch) ? true : false;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is rethrown unchanged as NameNotFoundException, even though the
            // method declares no checked exception.
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the checked exception escape without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
