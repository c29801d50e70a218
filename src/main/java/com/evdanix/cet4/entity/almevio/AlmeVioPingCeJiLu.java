/*
 * Local database row for one pronunciation test record, mapped by xUtils annotations to table
 * AlmeVioPingCeJiLu. It keeps all upload fields from its parent and adds its own key plus the path
 * where the recording was saved. Whether the record has been submitted is judged only from the
 * inherited audio value.
 */
package com.evdanix.cet4.entity.almevio;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "AlmeVioPingCeJiLu")
public class AlmeVioPingCeJiLu extends UploadAlmeVioRecordResult{
    /**
     * idx is the table key, kept apart from the inherited id that is stored in column testId.
     */
    @Id
    private int idx;

    @Column(column = "savePath")
    private String savePath;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    //audio ""表示未提交
    public boolean isUpload(){
        // TextUtils.isEmpty treats null and "" alike, so both count as not yet submitted.
        return !TextUtils.isEmpty(getAudio());
    }


    public AlmeVioPingCeJiLu(int id, String audio, int audioSecond, int cardId, int cateId, long createTime, int score, int spokenId, int upNum, int userId, String wrongWords) {
        super(id, audio, audioSecond, cardId, cateId, createTime, score, spokenId, upNum, userId, wrongWords);
    }

    public AlmeVioPingCeJiLu() {
    }

    @Override
    public String toString() {
        return "AlmeVioPingCeJiLu{" +
                "idx=" + idx +
                ", savePath='" + savePath + '\'' +
                super.toString()+
                '}';
    }
}
