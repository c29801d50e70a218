package duia.living.sdk.record.dg.entity;

/** A page of a replay's outline: when it starts (ms), its title, and its play state (1 not yet, 2 playing, 3 played). */
public class ChapterInfo {

    private int pageTimeStamp;
    private String pageTitle;
    private int playState;

    public int getPageTimeStamp() { return pageTimeStamp; }
    public void setPageTimeStamp(int pageTimeStamp) { this.pageTimeStamp = pageTimeStamp; }
    public String getPageTitle() { return pageTitle; }
    public void setPageTitle(String pageTitle) { this.pageTitle = pageTitle; }
    public int getPlayState() { return playState; }
    public void setPlayState(int playState) { this.playState = playState; }
}
