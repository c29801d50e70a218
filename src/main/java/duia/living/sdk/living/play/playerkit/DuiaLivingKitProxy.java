/*
 * Forwards the live room's calls to the one IDuiaLivingKit it was given, with no state or checks
 * of its own. Two methods go by other names on the kit (setPlayerStart, dofinishFirst). The
 * headset, bluetooth and phone calls and getListener have no forwarder here, so callers reach them
 * through getKit.
 */
package duia.living.sdk.living.play.playerkit;

import android.content.Context;

import duia.living.sdk.core.view.control.living.LivingPlayerFirstStartImpl;
import duia.living.sdk.living.play.presenter.DuiaLivingListener;

/** The live room's hold on its player kit: every call goes to the kit that the room plays with. */
public class DuiaLivingKitProxy {
    /**
     * Never replaced, so a new kit needs a new proxy, as DuiaLivingPresenter.init makes one.
     */
    private final IDuiaLivingKit kit;

    /**
     * There is no null check, so a null kit fails on the first forwarded call.
     */
    public DuiaLivingKitProxy(IDuiaLivingKit kit) {
        this.kit = kit;
    }

    public IDuiaLivingKit getKit() {
        return kit;
    }

    public Object getCore() {
        return kit.getCore();
    }

    public void init(Context context) {
        kit.init(context);
    }

    public void bind(ViewBuilder viewBuilder) {
        kit.bind(viewBuilder);
    }

    public void bindListener(DuiaLivingListener listener) {
        kit.bindListener(listener);
    }

    public void process() {
        kit.process();
    }

    public void startPlay() {
        kit.startPlay();
    }

    public void reloadVideoAndDoc() {
        kit.reloadVideoAndDoc();
    }

    public void resetLivingPlayUI() {
        kit.resetLivingPlayUI();
    }

    public void onConfigurationChanged() {
        kit.onConfigurationChanged();
    }

    public void setPlayerStart(LivingPlayerFirstStartImpl playerFirstStart) {
        kit.setLivingPlayerFirstStartImpl(playerFirstStart);
    }

    public void onUpMic(int type) {
        kit.onUpMic(type);
    }

    public void dofinishFirst() {
        kit.dofinishAtFirst();
    }

    public void onResume() {
        kit.onResume();
    }

    public void onPause() {
        kit.onPause();
    }

    public void onStop() {
        kit.onStop();
    }

    public void onDestory() {
        kit.onDestory();
    }
}
