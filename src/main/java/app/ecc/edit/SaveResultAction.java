/*
 * Background task, started by ShowResultAction after the result is handled, that passes the essay
 * text and the parsed result to the presenter's EssayErrorParser.reportMismatch. Its nested async
 * context argument is never read.
 */
package app.ecc.edit;

import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

final class SaveResultAction extends Lambda implements Function1 {
    final ECCResultPresenter presenter;
    final String essayContent;
    final Ref.ObjectRef<RateEssayResponseDataResultV2> resultRef;

    SaveResultAction(ECCResultPresenter presenter, String essayContent, Ref.ObjectRef<RateEssayResponseDataResultV2> resultRef) {
        super(1);
        this.presenter = presenter;
        this.essayContent = essayContent;
        this.resultRef = resultRef;
    }

    public final void saveResult(@NotNull org.jetbrains.anko.AnkoAsyncContext<org.jetbrains.anko.AnkoAsyncContext<ECCResultPresenter>> doAsync) {
        // ParseEssayTask checked resultRef.element for null before this chain of actions was
        // scheduled.
        presenter.getResultHelper().reportMismatch(essayContent, resultRef.element);
    }

    @Override
    public Object invoke(Object p1) {
        saveResult((org.jetbrains.anko.AnkoAsyncContext) p1);
        return Unit.INSTANCE;
    }
}
