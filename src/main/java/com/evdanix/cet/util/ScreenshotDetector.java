/*
 * Watches the external image collection of MediaStore and hands the file path of each new
 * screenshot to a listener. A ContentObserver registered inside an RxJava Observable queries the
 * changed image, keeps it only if its path names a screenshot and it was added within about 10
 * seconds, and emits the path; observeOn moves delivery to the main thread. Registration starts
 * from the constructor, and disposing subscription runs the cancellable that unregisters the
 * observer.
 */
package com.evdanix.cet.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.lidroid.xutils.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;

/**
 * 截屏监听器
 */
public final class ScreenshotDetector {

    private final Context context;
    /**
     * observer and resolver are assigned inside subscribe and read again by the cancellable that
     * unregisters the observer.
     */
    ContentObserver observer;
    ContentResolver resolver;
    Disposable subscription;
    ScreenshotListener listener;

    private final static String externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();

    // 查询截屏文件时用到的列
    private static final String[] projection = {
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED,
    };

    /**
     * Watching starts during construction. setListener must be called before the first screenshot
     * arrives, because the result is passed straight to listener. It watches with the application
     * context for as long as the process lives: its caller keeps one detector for all activities.
     */
    public ScreenshotDetector(Activity activity){
        this.context = activity.getApplicationContext();
        startWatching();
    }

    /**
     * 判断路径是否为截屏
     */
    private static boolean isScreenshotPath(String path) {
        // Only the English word is lowercased, so "Screenshots" matches while the Chinese words
        // must appear as written. A null DATA value throws here, and onChange's catch drops that
        // change.
        return path.toLowerCase().contains("screenshot") || path.contains("截屏") || path.contains("截图");
    }

    /**
     * 判断时间是否为截屏时间
     */
    private static boolean isRecentlyAdded(long now, long dateAdded) {
        // Both values are in seconds, since DATE_ADDED is stored in seconds, so the window is 10 s
        // either way: now 1000 and added 993 pass, added 985 does not.
        int delta = 10;
        return Math.abs(now - dateAdded) <= delta;
    }

    public interface ScreenshotListener{
        void showfilepath(String path);
    }

    private void startWatching(){
        watchScreenshots(context);
    }

    private void watchScreenshots(final Context context) {
        // subscribeOn runs subscribe, and with it the registration, on an io thread after the
        // constructor has returned.
        subscription = Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                        resolver = context.getContentResolver();
                        // With a null Handler, onChange runs on whichever thread delivers the
                        // notification, not the main thread.
                        observer = new ContentObserver(null) {
                            @Override
                            public void onChange(boolean selfChange, Uri uri) {
                                Log.d("RxScreenshotDetector", "onChange: " + selfChange + ", " + uri.toString());

                                // Without read permission the query would fail, so the change is
                                // ignored; the observer stays registered, so changes after the
                                // permission is granted are still handled.
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                                    Log.d("RxScreenshotDetector", "onChange: not READ_EXTERNAL_STORAGE permission");
                                    return;
                                }

                                if (uri.toString().startsWith(externalUri)) {
                                    Cursor cursor = null;
                                    try {
                                        cursor = resolver.query(
                                                uri,
                                                projection, null, null,
                                                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
                                        // Sorting by DATE_ADDED descending makes the first row the
                                        // newest image when the URI names the whole collection
                                        // rather than one item.
                                        if (cursor != null && cursor.moveToFirst()) {
                                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                                            long added = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                                            long now = System.currentTimeMillis() / 1000;

                                            Log.d("RxScreenshotDetector", "path: " + path + ", dateAdded: "
                                                    + added + ", currentTime: " + now);

                                            if (isScreenshotPath(path) && isRecentlyAdded(now, added)) {
                                                // deliver event
                                                emitter.onNext(path);
                                                Log.e("jietushu",""+path);
                                            }
                                        }
                                    } catch (Exception e) {
                                        Log.d("RxScreenshotDetector", "open cursor fail" + Log.getStackTraceString(e));
                                    } finally {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    }
                                }
                                super.onChange(selfChange, uri);
                            }
                        };
                        // notifyForDescendants true makes inserts of single images, whose URIs
                        // extend the collection URI, trigger onChange.
                        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                true, observer);
                        emitter.setCancellable(new Cancellable() {
                            @Override
                            public void cancel() throws Exception {
                                resolver.unregisterContentObserver(observer);
                            }
                        });
                    }

                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // listener must already be set: a null listener throws here, which RxJava
                        // routes to the error consumer, ending the stream and unregistering the
                        // observer.
                        listener.showfilepath(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any error ends the stream, so this detector reports no later
                        // screenshots.
                        ToastUtil.showToast(context,"获取截图失败");
                    }
                });
    }

    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }
}
