package duia.living.sdk.core.model;

/** A score the student gave a teacher of the class (the list is handed on as it came). */
public class LivingScoreResultEntity {

    private int teacherId;
    private int level;

    public int getTeacherId() { return teacherId; }
    public void setTeacherId(int teacherId) { this.teacherId = teacherId; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
}
