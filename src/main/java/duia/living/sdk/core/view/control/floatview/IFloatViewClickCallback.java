package duia.living.sdk.core.view.control.floatview;

/** The app is told that the live room's floating small window was tapped (to bring the room back). */
public interface IFloatViewClickCallback {
    void onFloatViewClickCallback();
}
