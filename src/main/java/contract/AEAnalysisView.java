package contract;

import com.evdanix.cet.entity.AbilityEvalutionAnaglysis;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Ability-evaluation analysis screen: loading, no-network and failure states, the analysed items
 * (one page each) and moving to the next page.
 */
public interface AEAnalysisView {

    void showLoading();

    void showError();

    void showFailure();

    void showAnalysis(List<? extends AbilityEvalutionAnaglysis> analysis);

    void goNextPage();

    void setPresenter(Disposable disposable);
}
