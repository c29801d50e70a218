/*
 * Sends one lookup request per call on an io thread and hands the parsed bean, or the error, to
 * the listener on the main thread.
 */
package app.dictionary;

import com.evdanix.cet.http.bean.select.words.JinShanSelectWordBean;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;

import java.util.Locale;

import app.http.RetrofitClients;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the dictionary host (RetrofitClients.dictService) for the lower-cased word as json and
 * answers on the main thread.
 */
public class WordQueryServiceImpl implements WordQueryService {

    @Override
    public void queryWord(String word, OnHttpResponseListenner<JinShanSelectWordBean> listener) {
        // A null word is sent as an empty string; an error reaches onFailure with a null first
        // argument.
        RetrofitClients.dictService()
                .lookupWord(word == null ? "" : word.toLowerCase(Locale.getDefault()), "ICIBA_API_KEY_PLACEHOLDER", "json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccsess, e -> listener.onFailure(null, e));
    }
}
