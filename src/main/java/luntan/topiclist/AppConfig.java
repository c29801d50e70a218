/*
 * Contract between a topic-list screen and the code that loads it. The screen exposes its
 * activity, page index, filter ids, keywords, disposables and current rows, and gets pages back
 * through updateData and clearData. It also fixes the integer use-where codes 0 to 18, plus
 * several groups of aliases that reuse them. The nested FiltrateType is a single shared object
 * whose getters return those codes and a set of result codes from 0 down to -18.
 */
package luntan.topiclist;

import android.app.Activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic;

import java.util.List;

import base.MessageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.CompositeDisposable;

public interface AppConfig extends MessageView {
    /** the screen that shows the list */
    @NotNull
    Activity getActivity();

    /** true while the first page is loaded (first load or refresh): the new rows replace the old */
    boolean isFirstOrRefreshLoad();

    /** empties the list */
    void clearData();

    /**
     * Interface fields are implicitly public static final, so every implementer and caller shares
     * this one instance. FiltrateType's getters are instance methods and are reached through it.
     */
    final FiltrateType FILTRATE_TYPE = FiltrateType.INSTANCE;

    /**
     * Where a topic list is shown (its use-where code): the list asks for its topics by it. The
     * screens set it on the list (ForumListRV's lt_use_where attribute or setCallbackAnd*), the
     * presenter picks the request from it (the getType* getters of FILTRATE_TYPE give the same
     * values). USE_WHERE_DEFAULT means "not set".
     */
    int USE_WHERE_DEFAULT = 0;
    /**
     * Each code is a compile-time constant and can be used as a switch case label. Codes 3, 5, 16,
     * 17 and 18 have no alias below.
     */
    int TYPE_HOME_SPECIAL = 1;
    int TYPE_MAIN_PAGE = 2;
    int TYPE_LUN_TAN_HOME = 3;
    int TYPE_LUN_TAN_HOME_SEARCH = 4;
    int TYPE_QIU_ZHU = 5;
    int TYPE_QIU_ZHU_FIXED_NO_FIX_TYPE = 6;
    int TYPE_HELP = 7;
    int TYPE_SPECIAL_FIRST = 8;
    int TYPE_SPECIAL_SECOND = 9;
    int TYPE_SPECIAL_THIRD = 10;
    int TYPE_DIAN_TAI_SEARCH = 11;
    int TYPE_COLLECT_GENERAL = 12;
    int TYPE_COLLECT_SPECIAL = 13;
    int TYPE_COLLECT_SPECIAL_D = 14;
    int TYPE_COLLECT_SPECIAL_C = 15;
    int TYPE_MY_COLLECT = 16;
    int TYPE_SHAI_ZHENG = 17;
    int TYPE_TOP3 = 18;

    /** the forum's home special zone (its activity topics are counted when opened) */
    int USE_WHERE_HOME = TYPE_HOME_SPECIAL;
    /** the app's home page list, drawn with thin line dividers */
    int USE_WHERE_LINE_STYLE = TYPE_MAIN_PAGE;
    /** the four collection lists (general posts; activity, radio and news topics) */
    int USE_WHERE_COLLECT_GENERAL = TYPE_COLLECT_GENERAL;
    /**
     * Aliases share values. For example, USE_WHERE_MY_COLLECT and USE_WHERE_COLLECT_GENERAL are
     * both 12, so a switch on getUseWhere cannot list two aliases of one value as separate cases,
     * because Java rejects duplicate case labels.
     */
    int USE_WHERE_COLLECT_SPECIAL = TYPE_COLLECT_SPECIAL;
    int USE_WHERE_COLLECT = TYPE_COLLECT_SPECIAL_D;
    int USE_WHERE_PERSONAL = TYPE_COLLECT_SPECIAL_C;
    /**
     * The my/other names repeat the four collection values: MY_COLLECT is 12, MY_HOME_COLLECT 13,
     * OTHER_COLLECT 14 and OTHER_HOME_COLLECT 15.
     */
    int USE_WHERE_MY_COLLECT = TYPE_COLLECT_GENERAL;
    int USE_WHERE_MY_HOME_COLLECT = TYPE_COLLECT_SPECIAL;
    int USE_WHERE_OTHER_COLLECT = TYPE_COLLECT_SPECIAL_D;
    int USE_WHERE_OTHER_HOME_COLLECT = TYPE_COLLECT_SPECIAL_C;

    /** the search result screen's codes (FiltrateSearchResultActivity), the same values */
    int defaultValue = USE_WHERE_DEFAULT;
    /**
     * Values: homeSearch 4, searchKeyword 7, dianTaiKeyword 11, fixType 6. searchKeyword shares
     * TYPE_HELP's 7, so the help list and a keyword search cannot be told apart by code alone.
     */
    int homeSearch = TYPE_LUN_TAN_HOME_SEARCH;
    int searchKeyword = TYPE_HELP;
    int dianTaiKeyword = TYPE_DIAN_TAI_SEARCH;
    int fixType = TYPE_QIU_ZHU_FIXED_NO_FIX_TYPE;

    /** the special topics' lists by their type (TopicSpecial.getTypeByUseWhere) */
    int dianTaiA = TYPE_SPECIAL_FIRST;
    int huoDongA = TYPE_SPECIAL_SECOND;
    int ziXunA = TYPE_SPECIAL_THIRD;
    /**
     * The letter suffixes spread one topic kind over several codes: dianTai is 8, 11 or 14,
     * huoDong is 9 or 13, and ziXun is 10 or 15.
     */
    int dianTaiB = TYPE_DIAN_TAI_SEARCH;
    int huoDongB = TYPE_COLLECT_SPECIAL;
    int dianTaiC = TYPE_COLLECT_SPECIAL_D;
    int ziXunB = TYPE_COLLECT_SPECIAL_C;

    /** shows a loaded page: replaces the rows on the first page, else appends them */
    void updateData(@NotNull List<? extends MultiItemEntity> topics, boolean isItemChanged);

    int getPageIndex();

    /**
     * A CompositeDisposable gathers RxJava subscriptions so they can be disposed together;
     * implementers must not return null.
     */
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

    /**
     * Only this keyword may be null. The radio-search keyword and getDatas are marked non-null.
     */
    @Nullable String getTopicKeyword();

    @NotNull String getDianTaiSearchTopicKeyWord();

    @NotNull
    List<TopicPublic> getDatas();

    /**
     * Because it is nested in an interface, this class is implicitly public and static. The
     * private constructor leaves INSTANCE as the only object.
     */
    final static class FiltrateType {
        static final FiltrateType INSTANCE = new FiltrateType();

        private FiltrateType() {

        }

        /**
         * Only okCode is final. The other codes are private statics assigned only in their
         * initializers and in the static block below, both with the same values, so each getter
         * returns the number shown here.
         */
        private static final int okCode = 0;
        private static int unknownCode = -1;

        private static int failCode = -2;
        private static int disconnectCode = -3;
        private static int retryCode = -4;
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

        /** the use-where codes (AppConfig.TYPE_*) */
        public final int getTypeHomeSpecial() {
            return TYPE_HOME_SPECIAL;
        }

        public final int getTypeMainPage() {
            return TYPE_MAIN_PAGE;
        }

        public final int getTypeLunTanHome() {
            return TYPE_LUN_TAN_HOME;
        }

        public final int getTypeLunTanHomeSearch() {
            return TYPE_LUN_TAN_HOME_SEARCH;
        }

        public final int getTypeQiuZhu() {
            return TYPE_QIU_ZHU;
        }

        public final int getTypeQiuZhuFixedNoFixType() {
            return TYPE_QIU_ZHU_FIXED_NO_FIX_TYPE;
        }

        public final int getTypeHelp() {
            return TYPE_HELP;
        }

        public final int getTypeSpecialFirst() {
            return TYPE_SPECIAL_FIRST;
        }

        public final int getTypeSpecialSecond() {
            return TYPE_SPECIAL_SECOND;
        }

        public final int getTypeSpecialThird() {
            return TYPE_SPECIAL_THIRD;
        }

        public final int getTypeDianTaiSearch() {
            return TYPE_DIAN_TAI_SEARCH;
        }

        public final int getTypeCollectGeneral() {
            return TYPE_COLLECT_GENERAL;
        }

        public final int getTypeCollectSpecial() {
            return TYPE_COLLECT_SPECIAL;
        }

        public final int getTypeCollectSpecialD() {
            return TYPE_COLLECT_SPECIAL_D;
        }

        public final int getTypeCollectSpecialC() {
            return TYPE_COLLECT_SPECIAL_C;
        }

        public final int getTypeMyCollect() {
            return TYPE_MY_COLLECT;
        }

        public final int getTypeShaiZheng() {
            return TYPE_SHAI_ZHENG;
        }

        public final int getTypeTop3() {
            return TYPE_TOP3;
        }

        /**
         * Each result-code getter returns okCode's 0 or one of the negative codes. The fields are
         * private, so they are read only through these getters.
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
