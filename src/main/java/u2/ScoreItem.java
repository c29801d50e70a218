package u2;

/** A score given to a class's course: four star ratings (as the server sends them, strings) and a comment. */
public class ScoreItem {
    private String starOne;
    private String starTwo;
    private String starThree;
    private String starFour;
    private String content;

    public String getStarOne() { return starOne; }
    public void setStarOne(String starOne) { this.starOne = starOne; }
    public String getStarTwo() { return starTwo; }
    public void setStarTwo(String starTwo) { this.starTwo = starTwo; }
    public String getStarThree() { return starThree; }
    public void setStarThree(String starThree) { this.starThree = starThree; }
    public String getStarFour() { return starFour; }
    public void setStarFour(String starFour) { this.starFour = starFour; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
