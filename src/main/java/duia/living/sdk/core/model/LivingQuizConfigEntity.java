package duia.living.sdk.core.model;

/**
 * Quiz settings of the room: whether quizzes are on for public, system and special classes ("1.0" = on), and the
 * answer time (seconds) in live lessons and in replays.
 */
public class LivingQuizConfigEntity {

    private String publicClassSwitch;
    private String systemClassSwitch;
    private String specialClassSwitch;
    private int quizzTime;
    private int requizzTime;

    public String getPublicClassSwitch() { return publicClassSwitch; }
    public void setPublicClassSwitch(String publicClassSwitch) { this.publicClassSwitch = publicClassSwitch; }
    public String getSystemClassSwitch() { return systemClassSwitch; }
    public void setSystemClassSwitch(String systemClassSwitch) { this.systemClassSwitch = systemClassSwitch; }
    public String getSpecialClassSwitch() { return specialClassSwitch; }
    public void setSpecialClassSwitch(String specialClassSwitch) { this.specialClassSwitch = specialClassSwitch; }
    public int getQuizzTime() { return quizzTime; }
    public void setQuizzTime(int quizzTime) { this.quizzTime = quizzTime; }
    public int getRequizzTime() { return requizzTime; }
    public void setRequizzTime(int requizzTime) { this.requizzTime = requizzTime; }
}
