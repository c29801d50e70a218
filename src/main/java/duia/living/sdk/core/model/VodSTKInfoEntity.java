package duia.living.sdk.core.model;

import java.util.Map;

/** Answer statistics of a replay practice: how many answered and how many chose each option (by index). */
public class VodSTKInfoEntity {

    private int count;
    private Map<String, Integer> optionsInfo;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public Map<String, Integer> getOptionsInfo() { return optionsInfo; }
    public void setOptionsInfo(Map<String, Integer> optionsInfo) { this.optionsInfo = optionsInfo; }
}
