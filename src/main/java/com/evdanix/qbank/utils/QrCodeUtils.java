/*
 * Produces the text to encode in a share QR code and turns any text into a QR bitmap. The link
 * comes from an environment-specific string resource when that resource is non-empty. Otherwise it
 * is assembled from the arguments, session, app type and user id. The bitmap is drawn with opaque
 * black modules on a transparent background.
 */
package com.evdanix.qbank.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evdanix.qbank.R;
import com.evdanix.qbank.api.QbankConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import app.account.AppInfoUtils;
import app.account.SessionUtils;
import app.account.UserInfoUtils;
import qbank3.ApplicationProvider;

import java.util.Hashtable;

public class QrCodeUtils {

    /**
     * 构造二维码内容
     */
    public static String buildShareUrl(String classifyId, int skuId, int app) {
        String shareUrl = null;
        if (QbankConfig.INSTANCE.getEnvironmentName() == "test") {
            shareUrl = ApplicationProvider.getApplication().getString(R.string.qbank_mock_share_qr_url_test);
        } else if (QbankConfig.INSTANCE.getEnvironmentName() == "rdtest") {
            shareUrl = ApplicationProvider.getApplication().getString(R.string.qbank_mock_share_qr_url_rd);
        } else {//正式
            shareUrl = ApplicationProvider.getApplication().getString(R.string.qbank_mock_share_qr_url);
        }


        // A non-empty resource is returned as is, so classifyId, skuId and app only take effect
        // when the resource for the current environment is empty.
        if (!TextUtils.isEmpty(shareUrl)) {
            return shareUrl;
        }
        int platform = 1;

        final String referralUrl = "&skuId=" + SessionUtils.getSkuId2(ApplicationProvider.getApplication()) + "appType" + AppInfoUtils.getAppType2() + "&platform=" + platform + "&shareUserId=" + UserInfoUtils.getUserId2();
        final String params = "classify_id=" + classifyId + "&sku_id=" + skuId + "&app=" + app + referralUrl;
        String baseUrl = null;
        // Only the test environment gets the test host; rdtest and production share the other
        // base.
        if (QbankConfig.INSTANCE.getEnvironmentName() == "test") {
            baseUrl = "https://mp.api.test.qbank.example/code?";
        } else {
            baseUrl = "https://mp.api.qbank.example/code?";
        }
        return baseUrl + params;
    }

    /**
     * 生成二维码bitmap
     *
     * @param eh 二维码高度
     * @param ew 二维码宽度
     */
    public static Bitmap createQrBitmap(String shareUrl, int eh, int ew) throws WriterException {

        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符集编码类型
        hints.put(EncodeHintType.MARGIN, 1);//设置二维码边的空度，非负数


        // Width is ew and height is eh, matching the pixel array and the bitmap below.
        BitMatrix bitMatrix = new MultiFormatWriter().encode(shareUrl, BarcodeFormat.QR_CODE, ew, eh);//生成二维码
        int[] pixels = new int[ew * eh];
        for (int y = 0; y < eh; y++) {
            for (int x = 0; x < ew; x++) {
                if (bitMatrix.get(x, y)) {
                    // Row-major index with stride ew: with ew 200, module (3, 2) lands at 403.
                    // Unset cells keep 0, which is transparent in ARGB_8888.
                    pixels[y * ew + x] = 0xff000000;
                }
            }
        }

        Bitmap combBm = Bitmap.createBitmap(ew, eh, Bitmap.Config.ARGB_8888);
        combBm.setPixels(pixels, 0, ew, 0, 0, ew, eh);
        return combBm;
    }


}
