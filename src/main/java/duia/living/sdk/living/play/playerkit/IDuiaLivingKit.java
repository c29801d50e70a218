package duia.living.sdk.living.play.playerkit;

import android.content.Context;

import duia.living.sdk.core.view.control.living.LivingPlayerFirstStartImpl;
import duia.living.sdk.living.play.presenter.DuiaLivingListener;

/**
 * A live player kit (one per live-video SDK): made with init, bound to the room's views and
 * listener, started with process/startPlay, told of the room's life, headset and phone changes.
 */
public interface IDuiaLivingKit {
    void init(Context context);

    void bind(ViewBuilder viewBuilder);

    void bindListener(DuiaLivingListener livingListener);

    DuiaLivingListener getListener();

    /** The SDK's own engine object. */
    Object getCore();

    void process();

    void startPlay();

    void reloadVideoAndDoc();

    void resetLivingPlayUI();

    void onConfigurationChanged();

    void setLivingPlayerFirstStartImpl(LivingPlayerFirstStartImpl livingPlayerFirstStart);

    /** Bottom-menu mic actions: 12 cancel hands-up, 17 apply, 18 leave the mic. */
    void onUpMic(int type);

    void headsetcon();

    void headsetDiscon();

    void bluetoothCon();

    void bluetoothDiscon();

    void phoneBussy(String phone);

    void phoneIdle();

    /** First step of leaving the room (statistics sent). */
    void dofinishAtFirst();

    void onResume();

    void onPause();

    void onStop();

    void onDestory();
}
