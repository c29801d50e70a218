package duia.living.sdk.core.model;

/** A forum category under the room's forum: its id and the forum's id. */
public class GbbsChildsEntity {

    private int id;
    private int bbsId;
    private String name;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getBbsId() { return bbsId; }
    public void setBbsId(int bbsId) { this.bbsId = bbsId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
