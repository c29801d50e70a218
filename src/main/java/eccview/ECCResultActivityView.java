package eccview;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ecc.UnderlineInfo;
import io.reactivex.disposables.Disposable;

/**
 * The Microsoft correction result screen as ECCResultPresenter and its result actions drive it:
 * the record id and, when the editor passes them, the essay and the rating json; loading, a failed
 * load or no network, and the result (essay, total score, vocabulary / conjunction / clause
 * percentages, suggestion, underlines grouped by paragraph).
 */
public interface ECCResultActivityView {
    String getRecordId();

    String getEnglishContent();

    String getEccResultJson();

    void showLoading();

    void hideLoading();

    void showError();

    void showNoNetwork();

    void showResult(String englishCompositionContent, int score, int wordScore, int sentenceScore, int structureScore, String comment, LinkedHashMap<String, ArrayList<UnderlineInfo>> map);

    void addDisposable(Disposable disposable);
}
