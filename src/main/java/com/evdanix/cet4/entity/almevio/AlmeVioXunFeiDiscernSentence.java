/*
 * Models a sentence node of the evaluation output: its positions, word count, duration, total
 * score and word nodes. From those words it builds a JSON-like string that pairs each word with a
 * score.
 */
package com.evdanix.cet4.entity.almevio;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * sent节点描述
 */
public class AlmeVioXunFeiDiscernSentence implements Serializable {
    public int beg_pos, end_pos;
    //评测的内容
    public String content;
    public int index, word_count,time_len;
    public float total_score;
    public ArrayList<AlmeVioXunFeiDiscernWord> words;

    /**
     * Cache for getEveryOneWordsScore; once built it is returned as is, so later edits to words
     * are not reflected.
     */
    private String everyOneWordsScore;

    //[{"really":50},{"hot":90}]
    public String getEveryOneWordsScore() {
        if (everyOneWordsScore != null) {
            return everyOneWordsScore;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            // A word is skipped if its sylls is null, if its content is sil, fil or silv, or if
            // its dp_message is 32. For example, really (2.5), sil and hot (4.5) give
            // [{"really":50},{"hot":90}]. A null words list throws here.
            for (AlmeVioXunFeiDiscernWord word : words
                    ) {
                //排除sil
                if (!(word.sylls == null || word.content.equals("sil") || word.content.equals("fil") || word.content.equals("silv") || word.dp_message == 32)) {
                    // A length of 1 means only "[" has been written, so commas go between entries
                    // only.
                    if (builder.length() != 1) {
                        builder.append(",");
                    }
                    builder.append("{").append("\"").append(word.content).append("\"").append(":").append(word.getTotal_score_100()).append("}");
                }
            }
            builder.append("]");
            everyOneWordsScore = builder.toString();
            return everyOneWordsScore;
        }
    }
}
