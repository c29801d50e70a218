package duia.living.sdk.core.model;

/** A quiz question met in a replay: the question, the play time it starts at and the broadcast text. */
public class RecordFilterListEntity {

    private LivingTitle livingTitle;
    private int recordStartTime;
    private String content;

    public LivingTitle getLivingTitle() { return livingTitle; }
    public void setLivingTitle(LivingTitle livingTitle) { this.livingTitle = livingTitle; }
    public int getRecordStartTime() { return recordStartTime; }
    public void setRecordStartTime(int recordStartTime) { this.recordStartTime = recordStartTime; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
