/*
 * Singleton that subscribes the shared WordsLoginSuccessReceiver to local login-success and logout
 * broadcasts.
 */
package app.words2;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.english.words.WordsLoginSuccessReceiver;

import org.jetbrains.annotations.NotNull;

public final class WordsLoginRegistrar {
    public static final WordsLoginRegistrar INSTANCE = new WordsLoginRegistrar();

    /**
     * INSTANCE is declared first, so it is already set when this static initializer calls getClass
     * on it.
     */
    private static final String TAG = INSTANCE.getClass().getSimpleName();

    private WordsLoginRegistrar() {}

    /**
     * 注册登陆广播接收者
     */
    public final void registerLoginReceiver(@NotNull Context context) {
        Log.i(TAG, "init()");

        IntentFilter intentFilter = new IntentFilter();
        // The login action is the app package name plus ".loginSuccess", so it differs per app,
        // while the logout action is a fixed string.
        String loginSuccess = new StringBuffer(context.getPackageName())
                .append(".loginSuccess").toString();
        intentFilter.addAction(loginSuccess);
        intentFilter.addAction("duia.login.outside.logout.success");

        // Registered with LocalBroadcastManager, so only broadcasts sent through it within this
        // process reach the receiver.
        LocalBroadcastManager.getInstance(context).
                registerReceiver(WordsLoginSuccessReceiver.Companion.getInstance(),
                        intentFilter);
    }
}
