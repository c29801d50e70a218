/*
 * Loads an essay correction result for a result screen and hands it to a background parse.
 * loadResult prefers the essay text and result JSON that the view already holds. Without them it
 * fetches the record by id through MicrosoftEccRepository, and with no id it shows an error.
 * parseEssayResult runs ParseEssayTask off the main thread, and that task reports back to the view
 * through its own UI-thread actions. Every view call in this file is skipped when view is null.
 */
package app.ecc.edit;

import android.text.TextUtils;

import com.evdanix.cet.entity.ecc.ECCRecordDetailMicrosoft;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;

import ecc.EssayErrorParser;
import ecc.MicrosoftEccRepository;

import eccview.ECCResultActivityView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public final class ECCResultPresenter {

    @NotNull
    private final MicrosoftEccRepository repository;
    @NotNull
    private final EssayErrorParser resultHelper;
    @Nullable
    private ECCResultActivityView view;

    static {
        // Companion has no members; the static block only creates an instance of it.
        new Companion(null);
    }

    public ECCResultPresenter(@NotNull ECCResultActivityView eCCResultActivityView) {
        repository = new MicrosoftEccRepository();
        resultHelper = new EssayErrorParser();

        this.view = eCCResultActivityView;
    }

    @NotNull
    public final EssayErrorParser getResultHelper() {
        return resultHelper;
    }

    @Nullable
    public final ECCResultActivityView getView() {
        return view;
    }

    public final void loadResult() {
        ECCResultActivityView it = view;
        if (it != null) {
            // ShowResultAction hides the loading state once a parsed result reaches the UI thread.
            it.showLoading();
        }
        ECCResultActivityView it1 = view;
        String recordId = it1 == null ? null : it1.getRecordId();
        ECCResultActivityView it2 = view;
        String result = it2 == null ? null : it2.getEccResultJson();
        ECCResultActivityView it3 = view;
        String essayContent = it3 == null ? null : it3.getEnglishContent();

        // TextUtils.isEmpty is true for null, so this branch runs only when both strings are
        // non-null and non-empty, which meets parseEssayResult's non-null parameters.
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(essayContent)) {
            parseEssayResult(essayContent, result);
        } else if (recordId != null) {
            repository.fetchMicrosoftRecordDetail(
                    recordId,
                    new OnHttpResponseListenner2<ECCRecordDetailMicrosoft>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            ECCResultActivityView it = view;
                            if (it == null) {
                                return;
                            }
                            // The view receives the request's Disposable, so the subscription is
                            // tied to the view.
                            it.addDisposable(disposable);
                        }

                        @Override
                        public void onSuccsess(@Nullable ECCRecordDetailMicrosoft t) {
                            String content = t == null ? null : t.getContent();
                            String result = t == null ? null : t.getResult();
                            // A response that lacks either the essay text or the result JSON goes
                            // through onFailure with the no-info cause instead of being parsed.
                            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(result)) {
                                onFailure(null, new Throwable(HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO()));
                                return;
                            }
                            String essayContent = t == null ? null : t.getContent();
                            String eccResultJson = t == null ? null : t.getResult();

                            parseEssayResult(essayContent, eccResultJson);
                        }

                        @Override
                        public void onFailure(@Nullable ECCRecordDetailMicrosoft t, @NotNull Throwable throwable) {
                            String cause = HttpApiThrowableExtKt.getHttpApiFailureCause(throwable);
                            // Only the no-network cause gets its own screen; every other cause
                            // shows the generic error.
                            if (Intrinsics.areEqual(cause, HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_NET())) {
                                ECCResultActivityView it = view;
                                if (it == null) {
                                    return;
                                }
                                it.showNoNetwork();
                            } else {
                                ECCResultActivityView it = view;
                                if (it == null) {
                                    return;
                                }
                                it.showError();
                            }
                        }
                    }
            );
        } else {
            ECCResultActivityView it4 = view;
            if (it4 == null) {
                return;
            }
            it4.showError();
        }
    }

    public final void parseEssayResult(@NotNull String englishContent, @NotNull String eccResultJson) {
        // Anko's doAsync runs ParseEssayTask on a background thread with this presenter as the
        // receiver; null means no custom exception handler is passed.
        org.jetbrains.anko.AsyncKt.doAsync(this, null, new ParseEssayTask(eccResultJson, this, englishContent));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
