/*
 * Sends app-local broadcasts that ask a receiver to handle a login, share, consult or another
 * numbered event, and can empty the drawable cache of a Resources object. Each sender builds an
 * Intent whose action is the application package name plus .QBANK_ACTION. Its int extra
 * QBANK_ACTION_TYPE tells the receiver which event it is, and each event adds its own extras. The
 * intent goes out through LocalBroadcastManager, so only receivers registered in this process see
 * it. dispatchEvent sends no broadcast and hands its arguments to ShareHelper2.
 */
package qbank3;

import android.content.Intent;
import android.content.res.Resources;
import android.util.LongSparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Field;

import com.trello.rxlifecycle2.LifecycleProvider;

public class QbankBroadcastSender {

    /**
     * Reads the private mDrawableCache field of Resources by reflection, empties it and requests a
     * garbage collection. Any failure is caught and only printed, whether the field is missing, is
     * not a LongSparseArray or is null. So the call never throws, but it may leave the cache as it
     * was.
     */
    public static void clearDrawableCache(Resources resources) {
        Class resourcesClass = Resources.class;
        try {
            Field field = resourcesClass.getDeclaredField("mDrawableCache");
            field.setAccessible(true);
            LongSparseArray drawableCache = (LongSparseArray) field.get(resources);
            drawableCache.clear();
            // System.gc is only a request, and the runtime may not collect right away.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same extras as sendLoginRequest, but the scene is fixed to tiku_index and only the
     * position comes from the caller.
     */
    public static void sendLoginFromIndex(String from) {
        Intent intent = new Intent();
        intent.setAction(ApplicationProvider.getApplication().getPackageName() + ".QBANK_ACTION");
        intent.putExtra("QBANK_ACTION_TYPE", 4);//QBANK_ACTION_TYPE 字段:登录操作时传入4
        intent.putExtra("qbank_login_scene", "tiku_index");//QBANK_LOGIN_SCENE 字段:题库登录场景
        intent.putExtra("qbank_login_position", from);//QBANK_LOGIN_POSITION 字段:题库登录位置
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplication()).sendBroadcast(intent);
    }

    public static void sendLoginRequest(final String scene, final String position) {
        Intent intent = new Intent();
        intent.setAction(ApplicationProvider.getApplication().getPackageName() + ".QBANK_ACTION");
        intent.putExtra("QBANK_ACTION_TYPE", 4);//QBANK_ACTION_TYPE 字段:登录操作时传入4
        intent.putExtra("qbank_login_scene", scene);// QBANK_LOGIN_SCENE 字段:题库登录场景
        intent.putExtra("qbank_login_position", position);//QBANK_LOGIN_POSITION 字段:题库登录位置
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplication()).sendBroadcast(intent);
    }

    /**
     * Type 2 carries the share content as a string extra under qbank_share_img.
     */
    public static void sendShareImage(String content) {
        Intent intent = new Intent();
        intent.setAction(ApplicationProvider.getApplication().getPackageName() + ".QBANK_ACTION");
        intent.putExtra("QBANK_ACTION_TYPE", 2);//QBANK_ACTION_TYPE 字段:分享操作时传入2
        intent.putExtra("qbank_share_img", content);// 题库分享图片
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplication()).sendBroadcast(intent);
    }

    /**
     * Sends no intent and does not check its arguments; it only passes provider and eventParams on
     * to ShareHelper2.
     */
    public static void dispatchEvent(LifecycleProvider provider,
                               String eventParams) {
        ShareHelper2.getInstance().share(provider, eventParams);
    }

    /**
     * Types 5, 13 and 14 carry no extras beyond the type, so the receiver acts on the type alone.
     */
    public static void sendActionType5() {
        Intent intent;
        intent = new Intent();
        intent.setAction(ApplicationProvider.getApplication().getPackageName() + ".QBANK_ACTION");
        intent.putExtra("QBANK_ACTION_TYPE", 5);
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplication()).sendBroadcast(intent);
    }

    public static void sendActionType14() {
        Intent intent;
        intent = new Intent();
        intent.setAction(ApplicationProvider.getApplication().getPackageName() + ".QBANK_ACTION");
        intent.putExtra("QBANK_ACTION_TYPE", 14);
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplication()).sendBroadcast(intent);
    }

    public static void sendActionType13() {
        Intent intent;
        intent = new Intent();
        intent.setAction(ApplicationProvider.getApplication().getPackageName() + ".QBANK_ACTION");
        intent.putExtra("QBANK_ACTION_TYPE", 13);
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplication()).sendBroadcast(intent);
    }

    public static void sendConsultEvent(String position) {
        Intent intent = new Intent();
        intent.setAction(ApplicationProvider.getApplication().getPackageName() + ".QBANK_ACTION");
        intent.putExtra("QBANK_ACTION_TYPE", 3);//QBANK_ACTION_TYPE 字段:咨询操作时传入3
        intent.putExtra("qbank_consult_scene", "tiku_index");//题库咨询场景
        intent.putExtra("qbank_consult_position", position);//题库咨询位置
        // The send time is added in milliseconds since the epoch as a long extra, so a receiver
        // must read it as a long.
        intent.putExtra("qbank_consult_time", System.currentTimeMillis());
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplication()).sendBroadcast(intent);
    }

    /**
     * Type 12 carries the boolean scroll state.
     */
    public static void sendHomeScrollState(boolean state) {
        Intent intent = new Intent();
        intent.setAction(ApplicationProvider.getApplication().getPackageName() + ".QBANK_ACTION");
        intent.putExtra("QBANK_ACTION_TYPE", 12);//QBANK_ACTION_TYPE 字段:首页滚动状态传入12
        intent.putExtra("qbank_action_home_page_scrollstate", state);//首页滚动状态
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplication()).sendBroadcast(intent);
    }
}
