package duia.living.sdk.core.model;

import java.io.Serializable;
import java.util.List;

/** A quiz paper of the question bank: its id, name and its question groups. */
public class LivingPaper<T> implements Serializable {

    private String paperId;
    private String paperName;
    private List<T> titleGroups;

    public String getPaperId() { return paperId; }
    public void setPaperId(String paperId) { this.paperId = paperId; }
    public String getPaperName() { return paperName; }
    public void setPaperName(String paperName) { this.paperName = paperName; }
    public List<T> getTitleGroups() { return titleGroups; }
    public void setTitleGroups(List<T> titleGroups) { this.titleGroups = titleGroups; }
}
