/*
 * Background step that parses the result JSON into RateEssayResponseDataResultV2 and then builds
 * the paragraph error map from that result and the essay text. If the parse gives nothing, it
 * posts NotifyFailureAction to the UI thread and stops. Otherwise it posts ShowResultAction with
 * the parsed result and the map, which may be null.
 */
package app.ecc.edit;

import android.util.Log;

import com.baidu.mobstat.StatService;
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
final class ParseEssayTask extends Lambda implements Function1 {
    final String eccResultJson;
    final ECCResultPresenter presenter;
    final String essayContent;

    ParseEssayTask(String eccResultJson, ECCResultPresenter presenter, String essayContent) {
        super(1);
        this.eccResultJson = eccResultJson;
        this.presenter = presenter;
        this.essayContent = essayContent;
    }

    public final void parseJson(@NotNull org.jetbrains.anko.AnkoAsyncContext<ECCResultPresenter> doAsync) {
        // ObjectRef holders let the later UI-thread action read the values set here.
        Ref.ObjectRef result = new Ref.ObjectRef();
        try {
            result.element = NBSGsonInstrumentation.fromJson(new Gson(), eccResultJson, RateEssayResponseDataResultV2.class);
        } catch (Exception error) {
            error.printStackTrace();
            String stackTrace = Log.getStackTraceString(error);
            com.tencent.mars.xlog.Log.e("fromJsonMicrisoftECCResult", stackTrace);
            StatService.setCrashExtraInfo(stackTrace);
            StatService.recordException(ApplicationHelper.Companion.getMAppContext(), error);
        }
        // A null here comes either from a caught exception or from Gson returning null without
        // throwing; ShowResultAction depends on this check because it reads the result without
        // one.
        if (result.element == null) {
            org.jetbrains.anko.AsyncKt.uiThread(doAsync, new NotifyFailureAction(presenter));
            return;
        }
        Ref.ObjectRef paragraphInfoMap = new Ref.ObjectRef();
        try {
            paragraphInfoMap.element = presenter.getResultHelper().buildErrorMap(essayContent, (RateEssayResponseDataResultV2) result.element);
        } catch (Exception error) {
            com.tencent.mars.xlog.Log.e("getParagraphInfoMap", Log.getStackTraceString(error));
            StatService.recordException(ApplicationHelper.Companion.getMAppContext(), error);
            error.printStackTrace();
        }
        org.jetbrains.anko.AsyncKt.uiThread(doAsync, new ShowResultAction(presenter, result, doAsync, essayContent, paragraphInfoMap));
    }

    @Override
    public Object invoke(Object p1) {
        parseJson((org.jetbrains.anko.AnkoAsyncContext) p1);
        return Unit.INSTANCE;
    }
}
