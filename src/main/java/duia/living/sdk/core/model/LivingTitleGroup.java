/*
 * Pairs a group name with its list of LivingTitle questions. Like LivingTitle it is Serializable,
 * so it can travel inside a serialized LivingPaper.
 */
package duia.living.sdk.core.model;

import java.io.Serializable;
import java.util.List;

/** A group of questions of a quiz paper. */
public class LivingTitleGroup implements Serializable {

    private String groupName;
    /**
     * This list is null until it is set.
     */
    private List<LivingTitle> titles;

    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public List<LivingTitle> getTitles() { return titles; }
    public void setTitles(List<LivingTitle> titles) { this.titles = titles; }
}
