/*
 * Maps one play-time statistics row to the videotongji table through xUtils database annotations:
 * each field is stored in the column its annotation names, and plain getters and setters expose
 * them.
 */
package duia.living.sdk.core.utils.tongji;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * One row of the play-time statistics (TongjiDB): who watched which class, of which type, how
 * long, first and last seen.
 */
@Table(name = "videotongji")
public class VideoTongji {
    @Id
    private int id;
    /**
     * skuId, userId and classId are kept as text, so matching them in a query compares strings,
     * not numbers.
     */
    @Column(column = "skuId")
    private String skuId;
    @Column(column = "userId")
    private String userId;
    @Column(column = "classId")
    private String classId;
    @Column(column = "type")
    private int type;
    /**
     * The column names playtime and lastupdatetime are all lower case while the fields are camel
     * case, so where clauses must use the column names.
     */
    @Column(column = "playtime")
    private long playTime;
    /**
     * createTime and lastUpdateTime are plain longs holding whatever numeric time the writer
     * stores; no conversion happens here.
     */
    @Column(column = "createTime")
    private long createTime;
    @Column(column = "lastupdatetime")
    private long lastUpdateTime;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getSkuId() { return skuId; }
    public void setSkuId(String skuId) { this.skuId = skuId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public long getPlayTime() { return playTime; }
    public void setPlayTime(long playTime) { this.playTime = playTime; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getLastUpdateTime() { return lastUpdateTime; }
    public void setLastUpdateTime(long lastUpdateTime) { this.lastUpdateTime = lastUpdateTime; }
}
