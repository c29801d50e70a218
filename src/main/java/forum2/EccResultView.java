package forum2;

import android.content.Context;

import com.evdanix.cet.entity.ecc.TencentECCResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ecc.UnderlineInfo;
import io.reactivex.disposables.Disposable;

/**
 * The Tencent correction result screen as EccResultPresenter drives it: the record id and, when
 * the editor passes them, the composition and the result json; loading, a failed load or no
 * network, and the result with its underlines grouped by paragraph (insertion order kept).
 */
public interface EccResultView {
    String getRecordId();

    String getEnglishCompositionContent();

    String getEccResultJson();

    Context getContext();

    void showLoading();

    void hideLoading();

    void showLoadFailed();

    void showNoNetwork();

    void showEccResult(String englishCompositionContent, TencentECCResult result, LinkedHashMap<String, ArrayList<UnderlineInfo>> paragraphWordMap);

    void addDisposable(Disposable disposable);
}
