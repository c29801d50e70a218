/*
 * Exposes listening-practice actions to a Flutter page over a method channel: clearing an
 * article's listening record, reporting today's study time, and starting study of a paper. attach
 * creates the channel on the engine's Dart executor and hands this object to a
 * ReflectMethodChannelHandler; the @MethodRegister methods have no callers inside the class.
 * toStudy decodes a paper from JSON and calls launchStudy, which either sends the user to login or
 * builds the study arguments and starts the study screen.
 */
package app.route;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.ListenPaperMerge;
import com.evdanix.cet.cet_flutter_platform.MethodRegister;
import com.evdanix.cet.listening.study.activity.view.ListeningStudyActivity;

import flutter.reflect.ReflectMethodChannelHandler;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import app.helper.AppRouter;
import app.helper.ListenProgressManager;
import app.report3.ReportHelper;
import app.account.UserInfoUtils;
import app.viewmodel.LongParseKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import listen2.ListenAllOriginalDao;

import listening.data.ListeningArgumentsFactory;

import org.jetbrains.annotations.NotNull;

public final class ListeningBridge {
    /**
     * lifecycle-owner
     */
    @NotNull
    private final LifecycleOwner lifecycleOwner;
    /**
     * Used for the login route, for string formatting and for launching the study activity.
     */
    @NotNull
    private final Context context;

    /**
     * Set by attach and null until then.
     */
    private MethodChannel channel;

    static {
        new ConstructorMarker(null);
    }

    public ListeningBridge(@NotNull LifecycleOwner lifecycleOwner, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(context, "context");

        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
    }

    private void launchStudy(ListenPaperMerge paper, boolean selectArticle, boolean isReset) {
        /**
         * 判断是否登陆
         */
        if (!UserInfoUtils.isLogin2()) {
            AppRouter.openLoginOther(context);
            return;
        }

        /**
         * 学习
         */
        /**
         * 构造paperName
         */
        String paperName = context.getString(R.string.listen_paper_name_format,
                paper.getPaper().getPname(), paper.getPaper().getPaperNo());
        // The start position is 0 when isReset is true and otherwise the article's saved sentence
        // number; e.g. with a saved 12 the study resumes at 12, or restarts at 0 when reset.
        Bundle arguments = new ListeningArgumentsFactory().createArguments(
                paper.getPaper().getId(),
                paper.getCurArticle().getId(),
                paper.getCurArticle().getSentenceNum(),
                isReset ? 0 : paper.getCurArticle().getStudySentenceNo(),
                paper.getCurArticle().getFormatName(context.getApplicationContext()),
                paperName
        );
        // A null article list leaves whatever the progress manager already holds.
        if (paper.getArticles() != null) {
            ListenProgressManager.getInstance().setArticles(paper.getArticles());
        }
        ListeningStudyActivity.startWithTab(context, arguments, selectArticle);
    }

    @MethodRegister
    private final void clearListenRecord(MethodCall call) {
        // Non-map arguments or a missing articleID fall back to articleId 0, which is still passed
        // to clearListenRecord.
        Map params = call.arguments instanceof Map ? (Map) call.arguments : null;

        long articleId = 0;
        if (params != null) {
            Object articleIdObject = params.get("articleID");
            if (articleIdObject != null) {
                articleId = LongParseKt.parseLong(articleIdObject, 0L);
            }
        }
        ReportHelper.reporter.clearListenRecord(articleId);
    }

    @MethodRegister
    private final int getStudyTimeSecondPerDay() {
        // Returns whatever the DAO reports for today, with no conversion here.
        return new ListenAllOriginalDao().getTodayTime();
    }

    @MethodRegister
    private final void toStudy(MethodCall call) {
        Map params = call.arguments instanceof Map ? (Map) call.arguments : null;
        // Non-map arguments end the call silently.
        if (params == null) {
            return;
        }

        // Reads the same arguments again; only a String under paper is decoded, and any other type
        // is treated as absent.
        Map callMap = call.arguments instanceof Map ? (Map) call.arguments : null;
        Object paperObject = callMap != null ? callMap.get("paper") : null;
        String paperString = null;
        if (paperObject != null) {
            paperString = paperObject instanceof String ? (String) paperObject : null;
        }

        ListenPaperMerge paper = paperString != null
                ? (ListenPaperMerge) com.blankj.utilcode.util.GsonUtils.fromJson(paperString, ListenPaperMerge.class) : null;
        if (paper != null) {
            Object selectArticleObject = params.get("selectArticle");
            // Both flags default to false unless they are present as a Boolean, e.g. the string
            // "true" counts as false.
            boolean selectArticle = selectArticleObject != null ? selectArticleObject instanceof Boolean ?
                    (boolean) selectArticleObject : false : false;
            Object isResetObject = params.get("isReset");
            boolean isReset = isResetObject != null && isResetObject instanceof Boolean ? (boolean) isResetObject : false;
            launchStudy(paper, selectArticle, isReset);
        }
    }

    public final void attach(@NotNull FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        // Each call builds a new channel and replaces the previous reference; the channel name
        // must match the one the Dart side uses.
        channel = new MethodChannel(flutterEngine.getDartExecutor(), "flutter.cet.evdanix.com/special/listen/homePage");

        ReflectMethodChannelHandler handler = new ReflectMethodChannelHandler(this);
        channel.setMethodCallHandler(handler);
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public /* synthetic */ ConstructorMarker(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
