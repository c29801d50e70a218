package app.dictionary;

import com.evdanix.cet.http.bean.select.words.JinShanSelectWordBean;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;

/**
 * Looks a word up in the online dictionary (meanings by part of speech, phonetics, sound).
 */
public interface WordQueryService {
    void queryWord(String word, OnHttpResponseListenner<JinShanSelectWordBean> listener);
}
