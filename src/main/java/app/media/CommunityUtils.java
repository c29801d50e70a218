/*
 * Static helpers for the community screens: text checks, HTML stripping, timestamp formatting,
 * image URI building, image compression before upload, a notice web page and a share menu.
 * compressAndAddImage decodes a photo, scales it with createScaledBitmap, rotates it through
 * rotateBitmapByExif, lowers the JPEG quality until the size limit is met and records the
 * resulting path. formatRelativeTime falls back to formatTime, which picks a pattern through
 * isSameYear and formats through formatDate and formatDateWithPattern. Lock flags and the server
 * time offset are read from SpUtils preferences, so their values depend on what other code has
 * stored.
 */
package app.media;

import app.account.AppInfoUtils;
import app.account.UserInfoUtils;
import app.share.ShareLauncher;
import app.util.SpUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.community.R;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.utils.FileUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

import share.ShareBuilder;
import share.ShareIcons;
import share.ShareItem;
import share.ShareListener;

@NBSInstrumented
public class CommunityUtils {

    /**
     * True only when the whole input is one or more whitespace characters; an empty string gives
     * false because \s+ needs at least one character.
     */
    public static boolean isBlank(String input) {
        return Pattern.matches("\\s+", input);
    }

    /**
     * Rejects null, input that is blank after trimming, and the literal text "null" in any case,
     * e.g. " NULL " is invalid while "0" is valid.
     */
    public static boolean isValid(String input) {
        return input != null && input.trim().length() > 0 && !input.trim().equalsIgnoreCase("null");
    }

    /**
     * @param path  原图地址
     * @param name  名字
     * @param lists 保存地址
     * @param size  指定大小 kb
     */
    public static void compressAndAddImage(String path, String name, List<String> lists, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;   // 不进行缩放处理

        // Decodes the full-size image, and this call also fills options.outWidth and outHeight,
        // which the size check below reads.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, options); // 生成位图

        int oldWidth = options.outWidth;
        int oldHeight = options.outHeight;
        int newWidth = 1080;  //最大宽度1080
        // Only images wider than 1080 px are scaled, rotated, recompressed and saved; narrower
        // ones go into lists by their original path with no EXIF rotation.
        if (oldWidth > newWidth) {
            // Height keeps the aspect ratio with integer division, e.g. 4000x3000 gives
            // 1080*3000/4000 = 810.
            int newHeight = newWidth * oldHeight / oldWidth;
            // The rotation is read from the original file's EXIF data but applied to the already
            // scaled bitmap.
            Bitmap rotatedBitmap = rotateBitmapByExif(path, Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true));

            // 文件保存
            File mCropFolder = new File(FileUtils.getRootDir() + "shequ/");
            if (!mCropFolder.exists()) {
                mCropFolder.mkdirs();
            }

            //压缩
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 80;
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos); // 按照80%的质量压缩到baos对象
            // Size is compared in whole kilobytes, so with size 200 the loop runs while the JPEG
            // is 201 KB or more; quality drops 80, 70 and so on, and the loop stops at 10 even if
            // the output is still too large.
            while (baos.toByteArray().length / 1024 > size) {
                baos.reset(); // 将baos清空
                quality -= 10;
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos); // 按照指定的压缩比压缩图片并把压缩后的数据存储到baos中
                if (quality == 10) {
                    break;
                }
            }
            rotatedBitmap.recycle();
            bitmap.recycle();

            //存入地址
            String mCurrentPhotoName = "IMG_" + name + ".jpg";
            // A repeated name overwrites the earlier file in the same folder.
            File mCurrentPhotoFile = new File(mCropFolder, mCurrentPhotoName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mCurrentPhotoFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If the output file can't be opened, the original path is added instead, so the
                // caller still gets one entry for this image.
                lists.add(path);
                return;
            }
            try {
                // 将压缩后的图片保存到本地
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
                baos.close();
            } catch (IOException e) {
                // A failed write is only logged, and the saved path is still added below.
                e.printStackTrace();
            }

            lists.add(FileUtils.getRootDir() + "shequ/" + mCurrentPhotoName);
        } else {
            lists.add(path);
        }
    }

    /**
     * Control characters below 0x20 other than tab, line feed and carriage return, the surrogate
     * range 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF fall outside these ranges and count as
     * invalid; 0x0 is accepted.
     */
    private static boolean isValidXmlChar(char c) {
        return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) ||
                (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF);
    }

    //非法字符验证
    public static boolean containsInvalidChar(String text) {
        // Each UTF-16 char is checked on its own, so a surrogate pair such as an emoji makes this
        // return true.
        final int length = text.length();
        for (int offset = 0; offset < length; ) {
            final char character = text.charAt(offset);
            if (!isValidXmlChar(character)) {
                return true;
            }
            offset++;
        }
        return false;
    }

    // 移除HTML标签、空格、换行符
    public static String stripHtml(String content) {
        //去掉所有html元素,
        String text = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(content).replaceAll("");
        // The \s* alternative deletes every whitespace run, including spaces between words, so "a
        // b" becomes "ab".
        text = Pattern.compile("\\s*|\t|\r|\n", Pattern.CASE_INSENSITIVE).matcher(text).replaceAll("");
        // Entities are removed after tags and whitespace, so "&nbsp;" text surviving the tag pass
        // is stripped last.
        text = Pattern.compile("&nbsp;", Pattern.CASE_INSENSITIVE).matcher(text).replaceAll("");
        return text.trim();
    }

    //格式化时间
    public static String formatTime(long timestamp) {
        String time = "";
        // Timestamps from the current year leave out the year, e.g. "03-05 14:20"; older ones, and
        // any timestamp of 0 or less because isSameYear returns false for it, get "yyyy-MM-dd
        // HH:mm".
        if (isSameYear(timestamp)) {
            time = formatDate(timestamp, "MM-dd HH:mm");
        } else {
            time = formatDate(timestamp, "yyyy-MM-dd HH:mm");
        }
        return time;
    }

    public static String formatDate(long time, String pattern) {
        return formatDateWithPattern(new Date(time), pattern);
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        if (date == null || pattern == null) return "";

        String result = "";
        try {
            // Uses the device's default locale and time zone; an invalid pattern throws
            // IllegalArgumentException, which is caught below, so the method returns an empty
            // string.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            result = sdf.format(date);
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

    //格式化时间
    public static String formatRelativeTime(Context context, long timestamp) {
        String time = "";

        // The stored server time difference is negated here and then subtracted below, so the
        // effective "now" is currentTimeMillis plus the stored value; with nothing stored the
        // difference is 0.
        long systemDifferenceTime = -SpUtils.getLong(context, "systemTimeDifference", 0L);

        // Delta is in whole seconds; a timestamp in the future gives a negative delta and so "刚刚".
        long delta = (System.currentTimeMillis() - systemDifferenceTime - timestamp) / 1000;
        long minute;
        long hour;

        // Under 60 s gives "刚刚" and under an hour gives minutes, e.g. 3599 s gives "59分钟前"; hour
        // uses integer division, so deltas up to 89999 s still give hour 24 and "24小时前", and from
        // 90000 s on the absolute date is shown.
        if ((minute = delta / 60) < 1) {
            time = "刚刚";
        } else if ((hour = delta / (60 * 60)) < 1) {
            time = minute + "分钟前";
        } else if (hour <= 24) {
            time = hour + "小时前";
        } else {
            time = formatTime(timestamp);
        }

        return time;
    }

    public static Uri buildImageUri(String source) {
        if (source != null) {
            // A source containing "http" anywhere, including https addresses, is parsed as it is;
            // any other value is treated as a relative path, given a leading slash and prefixed
            // with the image host for the current environment.
            if (!source.contains("http")) {
                if (!source.startsWith("/")) {
                    source = "/" + source;
                }
                // Two environment codes select their own hosts, and any other code falls back to
                // the default host.
                if (AppInfoUtils.getEnvironment2() == 127474) {
                    source = "http://pics-staging.example/" + source;
                } else if (AppInfoUtils.getEnvironment2() == 193010) {
                    source = "http://pics-dev.example/" + source;
                } else {
                    source = "http://pics.example/" + source;
                }
            }
            return Uri.parse(source);
        } else {
            // Null yields an empty Uri rather than null.
            return Uri.parse("");
        }
    }

    //判断是否被屏蔽了
    public static boolean isCommunityLocked(long communityId) {
        // The key is "communityLock" followed by the id, e.g. "communityLock42"; a missing key
        // reads as not locked.
        return SpUtils.getBoolean(AppContextHolder.getContext(), "communityLock" + communityId, false);
    }

    /**
     * 利用正则表达式判断字符串是否是数字
     *
     * @param text
     * @return
     */
    public static boolean isDigits(String text) {
        // The pattern allows zero digits, so an empty string returns true; only ASCII 0 to 9
        // count, so "-1" or "1.5" return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(text);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 相同年
     *
     * @param timestamp
     * @return 是否与当前时间同一年
     */
    public static boolean isSameYear(long timestamp) {
        boolean isSameYear = false;

        // Zero or negative timestamps skip the comparison and return false; years are compared in
        // the default Calendar time zone.
        if (timestamp > 0) {
            try {
                Date time = new Date(timestamp);

                Calendar calendarTime = Calendar.getInstance();
                calendarTime.setTime(time);

                Date date = new Date(System.currentTimeMillis());
                Calendar calendarServer = Calendar.getInstance();
                calendarServer.setTime(date);

                isSameYear = calendarTime.get(Calendar.YEAR) == calendarServer.get(Calendar.YEAR);
            } catch (Exception e) {

            }
        }

        return isSameYear;
    }

    //重要通知
    public static void openNoticeWebPage(Context mContext, String nid, String uid, String ci) {
        // The ids reach the web page through WapLoginFree, and WapJumpUtils builds the page URL
        // from the same type code that is also sent as urlType.
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setNid(nid);
        wapLoginFree.setUid(uid);
        wapLoginFree.setCi(ci);
        wapLoginFree.setPage("noticInfo");
        Intent mIntent = new Intent(mContext, PayWebActivity.class);
        // NEW_TASK lets this start the activity from a non-Activity context such as the
        // application context.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("url", WapJumpUtils.getWapUrl("20", wapLoginFree));
        mIntent.putExtra("urlType", "20");
        mContext.startActivity(mIntent);
    }

    private static Bitmap rotateBitmapByExif(String imagePath, Bitmap bitmap) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the EXIF data can't be read, the bitmap is returned unrotated.
        if (exifInterface == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        int angle = 0;
        int orientation = exifInterface
                .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
        // Only the three plain rotations are handled; mirrored and other orientation values leave
        // angle at 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
            default:
                break;
        }

        matrix.postRotate(angle);

        // The matrix is applied to the whole bitmap, so for 90 and 270 degrees the width and
        // height swap.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    public static void showShareDialog(Context context, String link, final String title, String url, String imagePath) {
        // Items appear in this order: WeChat friends, Moments, Weibo, QQ, each keyed by its
        // platform's NAME constant.
        List<ShareItem> itemList = new ArrayList<>();
        itemList.add(new ShareItem("微信好友", ShareIcons.wechatIcon, Wechat.NAME, null));
        itemList.add(new ShareItem("朋友圈", ShareIcons.wechatMomentsIcon, WechatMoments.NAME, null));
        itemList.add(new ShareItem("微博", ShareIcons.sinaIcon, SinaWeibo.NAME, null));
        itemList.add(new ShareItem("QQ", ShareIcons.qqIcon, QQ.NAME, null));

        ShareBuilder builder = new ShareBuilder()
                .setTitle(title)
                .setLink(link)
                .setImagePath(imagePath)
                .setUrl(url)
                .setStyle(R.drawable.tc_ic_launcher)
                .setItems(itemList)
                .setCallback(new ShareListener() {
                    @Override
                    public void onShare(final Platform platform, Platform.ShareParams shareParams) {
                        // Reports a task completion for the current user on every share, whatever
                        // the platform.
                        ReuseCoreApi.completeTasks(UserInfoUtils.getUserId2(), 4, -1);

                        // For WeChat Moments both the title and the text are set to the caller's
                        // title, replacing the text the builder supplied.
                        if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                            shareParams.setTitle(title);
                            shareParams.setText(title);
                        }
                    }
                });

        ShareLauncher.showShareMenu(context, builder);

    }

}
