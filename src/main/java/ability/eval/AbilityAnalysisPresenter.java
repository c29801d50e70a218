/*
 * Drives the analysis screen of an ability evaluation. loadAnalysis puts the view into its loading
 * state, asks the repository for the analysis list of one submitted record for the logged-in user,
 * and routes the asynchronous outcome back to the view. The view is held in a nullable field, and
 * every callback reads it through getView when the callback fires, so a missing view simply drops
 * that UI update. Failures are split by their HTTP failure cause into a no-network case and all
 * other errors.
 */
package ability.eval;

import app.evaluation.AbilityEvaluationRepository;
import com.evdanix.cet.entity.AbilityEvalutionAnaglysis;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import contract.AEAnalysisView;

public final class AbilityAnalysisPresenter {
    @Nullable
    private AEAnalysisView view;
    @NotNull
    private final AbilityEvaluationRepository model;

    /**
     * A new repository is created for each presenter rather than passed in; the view is stored as
     * given.
     */
    public AbilityAnalysisPresenter(@NotNull AEAnalysisView aEAnalysisActivityView) {
        this.model = new AbilityEvaluationRepository();
        this.view = aEAnalysisActivityView;
    }

    @Nullable
    public final AEAnalysisView getView() {
        return this.view;
    }

    /**
     * hisSubmitRecordId and type are passed through unchanged, while the user id is read from the
     * login helper at the moment of the call.
     */
    public final void loadAnalysis(long hisSubmitRecordId, int type) {
        AEAnalysisView abilityEvaluationView = this.view;
        if (abilityEvaluationView != null) {
            abilityEvaluationView.showLoading();
        }
        int userId = LoginUserInfoHelper.getInstance().getUserId();
        this.model.fetchAnalysis(hisSubmitRecordId, userId, type, new OnHttpResponseListenner2<List<AbilityEvalutionAnaglysis>>() {

                        @Override
                        public void onFailure(@Nullable List<AbilityEvalutionAnaglysis> bean, @NotNull Throwable throwable) {
                            // Intrinsics.areEqual is null-safe, so a throwable whose failure cause
                            // is null or unrecognised falls through to showFailure instead of
                            // throwing.
                            if (Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(throwable), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_NET())) {
                                AEAnalysisView aEAnalysisActivityView = AbilityAnalysisPresenter.this.getView();
                                if (aEAnalysisActivityView != null) {
                                    aEAnalysisActivityView.showError();
                                    return;
                                }
                                return;
                            }
                            AEAnalysisView aEAnalysisActivityView2 = AbilityAnalysisPresenter.this.getView();
                            if (aEAnalysisActivityView2 != null) {
                                aEAnalysisActivityView2.showFailure();
                            }
                        }

                        @Override
                        public void onSuccsess(@Nullable List<AbilityEvalutionAnaglysis> bean) {
                            AEAnalysisView aEAnalysisActivityView = AbilityAnalysisPresenter.this.getView();
                            if (aEAnalysisActivityView != null) {
                                // The list may be null and is forwarded without a check, so an
                                // empty or missing result still reaches the view.
                                aEAnalysisActivityView.showAnalysis(bean);
                            }
                        }

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            AEAnalysisView aEAnalysisActivityView = AbilityAnalysisPresenter.this.getView();
                            if (aEAnalysisActivityView != null) {
                                // The request's Disposable is handed to the view through
                                // setPresenter; the presenter itself keeps no reference to it.
                                aEAnalysisActivityView.setPresenter(disposable);
                            }
                        }
                    });
    }
}
