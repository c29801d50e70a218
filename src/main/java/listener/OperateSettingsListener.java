package listener;

/** Operation-settings switches relayed by the live room's socket (JSON text). */
public interface OperateSettingsListener {

    default void onSwitchOperateSettings(String message) {
    }
}
