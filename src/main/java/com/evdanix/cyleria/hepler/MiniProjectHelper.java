package com.evdanix.cyleria.hepler;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import app.helper.AppRouter;
import app.share2.MiniProgramHelper;

/**
 * The floating WeChat mini-program entry of the class pages (the "bind WeChat" icon): it keeps the
 * icon shown or hidden, and a tap opens the class's mini program in WeChat for the class's sku.
 */
public class MiniProjectHelper {

    private final ImageView entryView;
    private final int skuId;

    public MiniProjectHelper(Activity activity, int skuId, ImageView entryView) {
        this.entryView = entryView;
        this.skuId = skuId;
        MiniProjectHelper.lastSkuId = skuId;
        setVisible(true);
    }

    private static int lastSkuId;

    public void setVisible(boolean visible) {
        if (entryView != null) {
            entryView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Opens the mini program (the class scene) for the sku of the last entry shown. */
    public static void show(FragmentManager fragmentManager, Activity activity) {
        if (activity == null) {
            return;
        }
        String path = MiniProgramHelper.INSTANCE.buildMiniProgramPath(1, null, (long) lastSkuId);
        AppRouter.launchWxMiniProgram(activity, path, MiniProgramHelper.INSTANCE.getOriginId());
    }
}
