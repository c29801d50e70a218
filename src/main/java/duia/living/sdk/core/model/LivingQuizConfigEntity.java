package duia.living.sdk.core.model;

/**
 * Quiz settings of the room: whether quizzes are on for public, system and special classes, and the
 * answer time (seconds) in live lessons and in replays.
 */
public class LivingQuizConfigEntity {

    private int publicClassSwitch;
    private int systemClassSwitch;
    private int specialClassSwitch;
    private int quizzTime;
    private int requizzTime;

    public int getPublicClassSwitch() { return publicClassSwitch; }
    public void setPublicClassSwitch(int publicClassSwitch) { this.publicClassSwitch = publicClassSwitch; }
    public int getSystemClassSwitch() { return systemClassSwitch; }
    public void setSystemClassSwitch(int systemClassSwitch) { this.systemClassSwitch = systemClassSwitch; }
    public int getSpecialClassSwitch() { return specialClassSwitch; }
    public void setSpecialClassSwitch(int specialClassSwitch) { this.specialClassSwitch = specialClassSwitch; }
    public int getQuizzTime() { return quizzTime; }
    public void setQuizzTime(int quizzTime) { this.quizzTime = quizzTime; }
    public int getRequizzTime() { return requizzTime; }
    public void setRequizzTime(int requizzTime) { this.requizzTime = requizzTime; }
}
