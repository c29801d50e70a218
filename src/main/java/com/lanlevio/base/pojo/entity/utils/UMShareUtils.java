/*
 * Builds and shows a OnekeyShare share dialog, and prepares a launcher icon image file for
 * sharing. showOnekeyshare fills the title, links, text, image, venue and location fields from its
 * arguments and string resources, falling back to a fixed app page link when path counts as empty
 * by SysUtils.isNull. initImagePath writes the launcher icon as a PNG into the share library's
 * cache directory once and returns that file's path.
 */
package com.lanlevio.base.pojo.entity.utils;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lanlevio.base.pojo.entity.constants.BaseBeanConstants;
import com.evdanix.app.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;

@NBSInstrumented
public class UMShareUtils {
	/**
	 * Copied when the class is initialised, so BaseBeanConstants.baseContext must already be set
	 * before this class is first used; a later change to it is not seen here.
	 */
	private static Context ctx = BaseBeanConstants.baseContext;

	/**
	 * @param context
	 * @param platform
	 *            分享平台名称
	 * @param silent
	 *            静默分享
	 */
	public static void showOnekeyshare(Context context, String platform,
			boolean silent, String Titlename, String imagUrl, String path) {
		if(SysUtils.isNull(path)){
			path = "http://a.app.qq.com/o/simple.jsp?pkgname=com.evdanix.duiaapp";
		}
		OnekeyShare oks = new OnekeyShare();
		// The notification title comes from the shared ctx, while the share text and venue
		// description come from the context argument.
		oks.setNotification(R.drawable.ic_launcher,
				ctx.getString(R.string.app_name)); // 通知栏标题
		oks.setTitle(Titlename); // 分享标题
		oks.setTitleUrl(path); // 分享标题的链接
		oks.setText(context.getString(R.string.shre_text)); // 分享内容
		oks.setImageUrl(imagUrl); // 分享的图片网络地址
		oks.setUrl(path); // 链接地址
		oks.setComment(Titlename); // 我对此链接的评论
		oks.setSite(Titlename); // 分享title的名称
		oks.setSiteUrl(path); // 分享title的链接

		oks.setVenueName(Titlename); // 地址名称
		oks.setVenueDescription(context.getString(R.string.sharedes)); // 地址的描述

		oks.setLatitude(23.056082f); // 纬度
		oks.setLongitude(113.38571f); // 经度

		oks.setSilent(silent); // 是否直接分享
		oks.setShareFromQQAuthSupport(false);// 是否从QQ授权码回调分享
		// With a null platform no share target is set before the dialog is shown.
		if (platform != null) {
			oks.setPlatform(platform); // 指定直接分享平台
		}
		oks.setDialogMode();
		oks.show(context);
	}

	/**
	 * 初始化分享图标
	 */
	public static String initImagePath() {
		// If getCachePath throws, this initial value is what gets returned.
		String path = "";
		try {
			path = cn.sharesdk.framework.utils.R.getCachePath(ctx, null) + "ic_launcher.png";
			File file = new File(path);
			// The icon is written only when the file is missing, so later calls reuse it; any
			// failure is printed and the path is still returned.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = NBSBitmapFactoryInstrumentation.decodeResource(
						ctx.getResources(), R.drawable.ic_launcher);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return path;
	}

}
