package duia.living.sdk.core.model;

/** The quiz paper of a live lesson. */
public class QuizzesEntity {

    private int paperId;

    public int getPaperId() { return paperId; }
    public void setPaperId(int paperId) { this.paperId = paperId; }
}
