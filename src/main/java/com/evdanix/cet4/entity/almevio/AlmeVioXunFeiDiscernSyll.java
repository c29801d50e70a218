/*
 * Holds one syllable node of the evaluation output and turns its content into a standard symbol
 * string.
 */
package com.evdanix.cet4.entity.almevio;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * syll 节点描述
 */
public class AlmeVioXunFeiDiscernSyll implements Serializable {
    public int beg_pos, end_pos,dp_message,time_len;
    //评测的内容
    public String content, symbol;

    public ArrayList<AlmeVioXunFeiDiscernPhone> phones;


    public String getStdSymbol() {
        // Content is split on single spaces, and each piece is mapped through
        // AlmeVioXunFeiDiscernPhone.getStdSymbol and appended. Null content throws.
        String stdSymbol = "";
        String[] symbols = content.split(" ");
        for (int i = 0; i < symbols.length; i++) {
            stdSymbol += AlmeVioXunFeiDiscernPhone.getStdSymbol(symbols[i]);
        }
        return stdSymbol;
    }
}
