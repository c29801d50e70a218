package com.evdanix.cet4.entity.almevio;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * word 节点
 */
public class AlmeVioXunFeiDiscernWord implements Serializable {
    //该词在句子中的编号（从 0 开始，空白、静音、停顿等非识别结果不计入编号）。注意：当有重复识别单词时，若其中某个
    //词的编号属性为 0，则 index 输出也为 0    ，表示该词与编号为 0 的词是同一个词。
    public int index, global_index, beg_pos, end_pos,time_len;
    //读的单词的音准得分，评测类型为 read_word 时，有效
    public float total_score;
    public int dp_message;
    public ArrayList<AlmeVioXunFeiDiscernSyll> sylls;
    public String content, symbol;

    /**
     * Scales the score by 20, for example 4.5 becomes 90; the fraction is truncated, so 4.49
     * becomes 89.
     */
    public int getTotal_score_100() {
        return (int) (total_score * 20);
    }
}
