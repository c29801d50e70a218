package luntan.topiclist;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic;

import java.util.List;

import base.MessageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Contract between the topic list and its loader: paging state, ids, filters and keywords, plus
 * callbacks for the results.
 */
public interface AppConfig extends MessageView {
    void finishRefresh();

    /**
     * As an interface field, this is implicitly public, static and final, and every implementer
     * shares the one instance.
     */
    final FiltrateType FILTRATE_TYPE = FiltrateType.INSTANCE;

    boolean hasMoreData();

    void appendTopics(@NotNull List<? extends MultiItemEntity> topics, boolean isItemChanged);

    int getPageIndex();

    @NotNull
    CompositeDisposable getDisposables();

    long getLabelId();

    long getExampleId();

    long getSpecialType();

    long getLunTanHomePageSearchType();

    int getUseWhere();

    long getCategoryId();

    long getLastInsertMinId();

    long getLastMinTopicId();

    long getLastMinCollectId();

    int getQiuZhuFixedNoFixType();

    long getWillSelectedUserId();

    @Nullable String getTopicKeyword();

    @NotNull String getDianTaiSearchTopicKeyWord();

    @NotNull
    List<TopicPublic> getDatas();

    /**
     * Holds result codes: 0 for ok, negative values for everything else. They are read through the
     * instance getters on FILTRATE_TYPE.
     */
    final static class FiltrateType {
        static final FiltrateType INSTANCE = new FiltrateType();

        private FiltrateType() {

        }

        private static final int okCode = 0;
        /**
         * These are not final. The declarations run first and the static block then reassigns the
         * same values.
         */
        private static int unknownCode = -1;

        private static int failCode = -2;
        private static int disconnectCode = -3;
        private static int retryCode = -4;
        /**
         * retryCode and ignoredCode both equal -4, so a result that matches one also matches the
         * other.
         */
        private static int ignoredCode = -4;
        private static int invalidCode = -5;
        private static int limitCode = -6;
        private static int pendingCode = -7;
        private static int loginRequiredCode = -8;
        private static int paramErrorCode = -9;
        private static int cancelCode = -10;
        private static int serverErrorCode = -11;
        private static int emptyCode = -12;
        private static int loadErrorCode = -13;
        private static int timeoutCode = -14;
        private static int refreshErrorCode = -15;
        private static int blockedCode = -16;
        private static int deniedCode = -17;
        private static int lastPageCode = -18;

        static {
            // Must stay in step with the declarations above, since this block runs last and its
            // values are the ones kept.
            unknownCode = -1;
            failCode = -2;
            disconnectCode = -3;
            retryCode = -4;
            ignoredCode = -4;
            invalidCode = -5;
            limitCode = -6;
            pendingCode = -7;
            loginRequiredCode = -8;
            paramErrorCode = -9;
            cancelCode = -10;
            serverErrorCode = -11;
            emptyCode = -12;
            loadErrorCode = -13;
            timeoutCode = -14;
            refreshErrorCode = -15;
            blockedCode = -16;
            deniedCode = -17;
            lastPageCode = -18;
        }

        /**
         * Instance getters return the current static values.
         */
        public final int getEmptyCode() {
            return emptyCode;
        }

        public final int getLoadErrorCode() {
            return loadErrorCode;
        }

        public final int getRefreshErrorCode() {
            return refreshErrorCode;
        }

        public final int getTimeoutCode() {
            return timeoutCode;
        }

        public final int getCancelCode() {
            return cancelCode;
        }

        public final int getFailCode() {
            return failCode;
        }

        public final int getOkCode() {
            return okCode;
        }

        public final int getUnknownCode() {
            return unknownCode;
        }

        public final int getParamErrorCode() {
            return paramErrorCode;
        }

        public final int getLoginRequiredCode() {
            return loginRequiredCode;
        }

        public final int getServerErrorCode() {
            return serverErrorCode;
        }

        public final int getDisconnectCode() {
            return disconnectCode;
        }

        public final int getRetryCode() {
            return retryCode;
        }

        public final int getLastPageCode() {
            return lastPageCode;
        }

        public final int getInvalidCode() {
            return invalidCode;
        }

        public final int getLimitCode() {
            return limitCode;
        }

        public final int getPendingCode() {
            return pendingCode;
        }

        public final int getDeniedCode() {
            return deniedCode;
        }

        public final int getIgnoredCode() {
            return ignoredCode;
        }

        public final int getBlockedCode() {
            return blockedCode;
        }
    }
}
