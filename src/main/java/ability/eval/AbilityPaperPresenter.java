/*
 * Loads and submits an ability evaluation paper for the logged-in user and reports each stage to
 * an optional item view. Loading runs in two asynchronous steps. First the VIP helper resolves the
 * user's VIP status. Then, only if that status was actually fetched, the model requests the paper
 * with the VIP flag, user id and sku id, and PaperResultListener reports the result. submit sends
 * the collected answers and opens the report on success. Both flows hand their request Disposable
 * to the view through addDisposable2.
 */
package ability.eval;

import app.account.SessionUtils;
import app.evaluation.AbilityEvaluationApi;
import app.evaluation.AbilityEvaluationRepository;

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import contract.ItemActivityView;

import vip.VipHelper;

public class AbilityPaperPresenter {
    @NotNull
    private final AbilityEvaluationApi model = new AbilityEvaluationRepository();
    @Nullable
    private ItemActivityView view;

    public AbilityPaperPresenter(@Nullable ItemActivityView view) {
        this.view = view;
    }

    @Nullable
    public final ItemActivityView getView() {
        return this.view;
    }

    @NotNull
    public final AbilityEvaluationApi getModel() {
        return this.model;
    }

    public void loadPaper() {
        ItemActivityView itemActivityView = this.view;
        if (itemActivityView != null) {
            itemActivityView.showLoadingState();
        }
        int userId = LoginUserInfoHelper.getInstance().getUserId();
        ItemActivityView itemActivityView2 = this.view;
        // With no view there is no context, so null is passed to getSkuId2. The result is kept in
        // a final local so the asynchronous callback below can capture it.
        final long skuId2 = SessionUtils.getSkuId2(itemActivityView2 == null ? null : itemActivityView2.appContext());
        VipHelper.manager.checkIsVip(new Function1<Boolean, Unit>() {

            // Boxed bridge for Kotlin's Function1: it unboxes the flag, which throws
            // NullPointerException on a null Boolean, then delegates to the primitive overload and
            // returns Unit.
            @Override
            public Unit invoke(Boolean bool) {
                invoke(bool.booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(boolean isVip) {
                // The callback can arrive without a known VIP state. In that case isVip is not
                // used, and the view gets the generic other-cause load error instead of a paper
                // request.
                if (!VipHelper.manager.isStateFetched()) {
                    ItemActivityView view = AbilityPaperPresenter.this.getView();
                    if (view != null) {
                        view.showLoadError(HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_OHTHER());
                        return;
                    }
                    return;
                }
                // userId and skuId2 are captured from loadPaper. A fresh listener is created for
                // each request and keeps a back-reference to this presenter to reach the current
                // view.
                AbilityPaperPresenter.this.getModel().fetchPaper(isVip, userId, skuId2, new PaperResultListener(AbilityPaperPresenter.this));
            }
        });
    }

    /**
     * The ids, answers, entrance tag and origin value are forwarded to the model as given; the
     * view is first switched to its submit-loading state.
     */
    public void submit(long hisSubmitRecordId, long paperId, @NotNull long[] titleIds, @NotNull String[] answers, @NotNull String aeEntrance, long fromWhere) {
        ItemActivityView itemActivityView = this.view;
        if (itemActivityView != null) {
            itemActivityView.showSubmitLoading();
        }
        // The int user id is widened to long when stored here.
        long userId = LoginUserInfoHelper.getInstance().getUserId();
        this.model.submitAnswers(hisSubmitRecordId, userId, paperId, titleIds, answers, aeEntrance, fromWhere, new OnHttpResponseListenner2<Object>() {

                        @Override
                        public void onFailure(@Nullable Object bean, @NotNull Throwable throwable) {
                            ItemActivityView view = AbilityPaperPresenter.this.getView();
                            if (view != null) {
                                view.onSubmitError();
                            }
                        }

                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            ItemActivityView view = AbilityPaperPresenter.this.getView();
                            if (view != null) {
                                view.addDisposable2(disposable);
                            }
                        }

                        // The response body is ignored; success alone is what opens the report
                        // screen.
                        @Override
                        public void onSuccsess(@Nullable Object bean) {
                            ItemActivityView view = AbilityPaperPresenter.this.getView();
                            if (view != null) {
                                view.openReport();
                            }
                        }
                    });
    }
}
