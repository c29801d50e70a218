package com.evdanix.mock.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrCodeUtils {

	/**
	 * Note the argument order: height comes before width, but the encoder and bitmap take width
	 * first.
	 */
	public static Bitmap createQrCode(String content, int heightPix, int widthPix) throws WriterException {
		BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix);
		// Row-major layout: the pixel at (x, y) sits at y * widthPix + x, e.g. x=3, y=2 at width
		// 100 is index 203.
		int[] pixels = new int[widthPix * heightPix];
		for (int y = 0; y < heightPix; y++) {
			for (int x = 0; x < widthPix; x++) {
				if (matrix.get(x, y)) {
					pixels[y * widthPix + x] = 0xff000000;
				} else {
					// Light pixels are near-white rather than pure white.
					pixels[y * widthPix + x] = 0xfff0f0f0;
				}
			}
		}
		Bitmap bmp = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
		bmp.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
		return bmp;
	}
}
