package app.clockin;

/**
 * Settings of the clock-in (punch card) module: its name, which is also the push tag its
 * reminders come under ("punch_card_notice", as ClockJPushReceiver matches it), and whether the
 * module is on.
 */
public final class ClockConfig {

    public static final ClockConfig INSTANCE = new ClockConfig();

    private boolean clockEnabled = true;

    private ClockConfig() {
    }

    public String getModuleName() {
        return "punch_card_notice";
    }

    public boolean isClockEnabled() {
        return clockEnabled;
    }

    public void setClockEnabled(boolean enabled) {
        clockEnabled = enabled;
    }
}
