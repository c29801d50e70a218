/*
 * Holds a word-lookup result: the word, an is_CRI string, and a list of symbol entries. Each
 * symbol entry carries phonetic spellings, pronunciation audio URLs and a list of parts with their
 * meanings. Two derived getters read only the first symbol entry: getMeansStr turns its parts into
 * display text, and getValidPronounceUrl picks one audio URL. A null or empty symbols list gives
 * an empty string from the first and null from the second.
 */
package com.evdanix.cet.http.bean.select.words;

import android.text.TextUtils;

import java.util.List;

public class JinShanSelectWordBean {
   private  String is_CRI;
   private String word_name;
   private List<SymbolsBean> symbols;

    public String getIs_CRI() {
        return is_CRI;
    }

    /**
     * Builds one line per part: the part label, a space, then its meanings joined by a full-width
     * semicolon. Lines are joined by newlines. For example, adj. with means [a, b] and n. with
     * means [c] gives "adj. a；b", a newline, then "n. c". A null part label becomes empty, so that
     * line starts with a space. A part with no meanings yields only its label and the space.
     */
    public String getMeansStr() {
        if (symbols == null || symbols.size() == 0) return "";
        SymbolsBean symbolsBean = symbols.get(0);
        if (symbolsBean == null) return "";
        List<SymbolsBean.PartsBean> parts = symbolsBean.getParts();
        if (parts == null) return "";
        StringBuffer sb = new StringBuffer();
        for (SymbolsBean.PartsBean partsBean : parts) {
            String part = partsBean.getPart();
            if (part == null) {part = "";}
            sb.append(part).append(" ");
            List<String> means = partsBean.getMeans();
            if (means != null && means.size() > 0) {
                for (int i = 0; i < means.size(); i++) {
                    String s = means.get(i);
                    sb.append(s);
                    // The separator goes only between meanings, so a single meaning gets none.
                    if (i == means.size() - 1) {
                        continue;
                    }
                    sb.append("；");
                }
            }
            sb.append("\n");
        }
        String means = sb.toString();
        // Every line ends with a newline, so this drops the one after the last part. An empty
        // parts list leaves the buffer empty and returns an empty string.
        if (means.endsWith("\n")) {
            means = means.substring(0, means.length() - 1);
        }
        return means;
    }

    public List<SymbolsBean> getSymbols() {
        return symbols;
    }

    /**
     * Returns the first non-empty audio URL of the first symbol entry, trying ph_en_mp3, then
     * ph_am_mp3, then ph_tts_mp3. Returns null when the list is null or empty, or when all three
     * are empty.
     */
    public String getValidPronounceUrl() {
        List<SymbolsBean> symbolsList = getSymbols();
        if(symbolsList!=null&& symbolsList.size()>0){
            SymbolsBean symbols = symbolsList.get(0);
            String ph_en_mp3 = symbols.getPh_en_mp3();
            String ph_am_mp3 = symbols.getPh_am_mp3();
            String ph_tts_mp3 = symbols.getPh_tts_mp3();
            if(!TextUtils.isEmpty(ph_en_mp3)){
                return ph_en_mp3;
            }else if(!TextUtils.isEmpty(ph_am_mp3)){
                return ph_am_mp3;
            }else if(!TextUtils.isEmpty(ph_tts_mp3)){
                return ph_tts_mp3;
            }
        }
        return null;
    }

    public String getWord_name() {
        return word_name;
    }

    public void setIs_CRI(String is_CRI) {
        this.is_CRI = is_CRI;
    }

    public void setSymbols(List<SymbolsBean> symbols) {
        this.symbols = symbols;
    }

    public void setWord_name(String word_name) {
        this.word_name = word_name;
    }

    public static class SymbolsBean{
        /**
         * parts : [{"part":"adj.","means":["mortal,churlish,boorish"]}]
         * ph_am : ˈmɔːtəl
         * ph_en : ˈmɔːtl
         * ph_other :
         */

        private String ph_am;
        private String ph_am_mp3;
        private String ph_en;
        private String ph_en_mp3;
        private String ph_other;
        private String ph_tts_mp3;
        private List<PartsBean> parts;

        public List<PartsBean> getParts() {
            return parts;
        }

        public String getPh_am() {
            return ph_am;
        }

        public String getPh_am_mp3() {
            return ph_am_mp3;
        }

        public String getPh_en() {
            return ph_en;
        }

        public String getPh_en_mp3() {
            return ph_en_mp3;
        }

        public String getPh_other() {
            return ph_other;
        }

        public String getPh_tts_mp3() {
            return ph_tts_mp3;
        }

        public void setParts(List<PartsBean> parts) {
            this.parts = parts;
        }

        public void setPh_am(String ph_am) {
            this.ph_am = ph_am;
        }

        public void setPh_am_mp3(String ph_am_mp3) {
            this.ph_am_mp3 = ph_am_mp3;
        }

        public void setPh_en(String ph_en) {
            this.ph_en = ph_en;
        }

        public void setPh_en_mp3(String ph_en_mp3) {
            this.ph_en_mp3 = ph_en_mp3;
        }

        public void setPh_other(String ph_other) {
            this.ph_other = ph_other;
        }

        public void setPh_tts_mp3(String ph_tts_mp3) {
            this.ph_tts_mp3 = ph_tts_mp3;
        }

    /**
     * One part of speech; getMeansStr uses part as the line label and joins means in list order.
     */
    public static class PartsBean {
            /**
             * part : adj.
             * means : ["mortal,churlish,boorish"]
             */

            private String part;
            private List<String> means;

            public List<String> getMeans() {
                return means;
            }

            public String getPart() {
                return part;
            }

            public void setMeans(List<String> means) {
                this.means = means;
            }

            public void setPart(String part) {
                this.part = part;
            }
        }
    }
}
