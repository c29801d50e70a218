package app.words.cache;

import com.evdanix.cet.http.bean.AlreadyStudyWords;
import com.evdanix.cet.http.bean.BaseModel;
import com.evdanix.cet.http.bean.DayCompletionStatus;
import com.evdanix.cet.http.bean.EasyWords;
import com.evdanix.cet.http.bean.StudyProgress;
import com.evdanix.cet.http.bean.StudyWordsSmallReportParent;
import com.evdanix.cet.http.bean.TextParam;
import com.evdanix.cet.http.bean.WordsDetail;
import com.evdanix.cet.http.bean.WordsListItem;
import com.evdanix.cet.http.bean.WordsReport;
import com.evdanix.cet.http.bean.WordsReportWrong;
import com.evdanix.cet.http.bean.WrongWords;
import com.evdanix.cet.http.bean.cet.main.AEReport;
import com.evdanix.cet.http.bean.cet.smallprogram.SmallProgramWordsBook;
import com.evdanix.cet.http.bean.cet.words.AnswerSubmitResult;
import com.evdanix.cet.http.bean.cet.words.CurrentPlan;
import com.evdanix.cet.http.bean.cet.words.UserWordsPreference;
import com.evdanix.cet.http.bean.cet.words.WordPaperStatus;
import com.evdanix.cet.http.bean.cet.words.WordsBook;
import com.evdanix.cet.http.bean.cet.words.WordsIndex;
import com.evdanix.cet.http.bean.cet.words.WordsQuestion;
import com.evdanix.cet.http.bean.cet.words.WordsQuestionPaper;
import com.evdanix.cet.http.bean.ketang.ClockTimestamp;
import com.evdanix.cet.http.bean.ketang.DynamicConditionVideo;
import com.evdanix.cet.http.bean.ketang.Goods;
import com.evdanix.cet.http.bean.search.SearchResult;
import com.evdanix.cet.http.bean.select.words.JinShanSelectWordBean;

import kotlin.reflect.KProperty;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import api.CommerceApi;
import api.DictionaryApi2;
import api.VideoApi;
import api.WordsBookApi;
import api.WordsApi;

/**
 * Facade over five service interfaces; each method forwards unchanged to the one backing service,
 * so argument order here must match that service's own signature exactly.
 */
public final class WordsStudyRepository implements WordsApi, WordsBookApi, CommerceApi, VideoApi, DictionaryApi2 {

	/**
	 * Holder for the process-wide instance, reached as
	 * WordsStudyRepository.Companion.getInstance().
	 */
	public static final class Companion {

		/**
		 * Property metadata for the lazily built INSTANCE; one entry, index 0, matching the single
		 * delegated property.
		 */
		static final KProperty[] delegates;

		static  {
			KProperty[] jArr = new KProperty[1];
			jArr[0] = kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Companion.class), "INSTANCE",
					"getINSTANCE()Lcom/evdanix/english/words/data/repository/WordsStudyRepository;"));

			delegates = jArr;
		}

		/**
		 * Only the nested constructor that takes a marker calls this; the marker is always passed
		 * as null.
		 */
		private Companion() {
			super();
		}

		public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker2) {
			this();
		}

		/**
		 * Every call returns the same object, built on first access by InstanceFactory.
		 */
		@NotNull
		public final WordsStudyRepository getInstance() {
			return (WordsStudyRepository) WordsStudyRepository.getLazyInstance().getValue();
		}
	}

	@NotNull
	public static final Companion Companion;

	@NotNull
	private static final kotlin.Lazy<WordsStudyRepository> lazyInstance;

	public static final kotlin.Lazy getLazyInstance() {
		return lazyInstance;
	}

	/** The process-wide instance, for callers that reach it without the Companion field. */
	@NotNull
	public static WordsStudyRepository getInstance() {
		return lazyInstance.getValue();
	}

	static {
		// Companion must be assigned before lazyInstance so getInstance can be reached as soon as
		// the class is loaded.
		Companion = new Companion(null);
		// Creation is deferred to first getValue, so no services are built until the repository is
		// first requested.
		lazyInstance = kotlin.LazyKt.lazy(InstanceFactory.INSTANCE);
	}

	private final WordsApi wordsApi;

	private final WordsBookApi bookApi;

	private final CommerceApi commonApi;

	private final VideoApi videoApi;

	private final DictionaryApi2 dictionaryApi;

	/**
	 * Fields are stored exactly as given; the instance holds no other state, so all caching or
	 * retries live in the injected services.
	 */
	private WordsStudyRepository(WordsApi wordsApi2, WordsBookApi bookApi2, CommerceApi commonApi2, VideoApi videoApi2, DictionaryApi2 dictionaryApi2) {
		super();
		this.wordsApi = wordsApi2;
		this.bookApi = bookApi2;
		this.commonApi = commonApi2;
		this.videoApi = videoApi2;
		this.dictionaryApi = dictionaryApi2;
	}

	/**
	 * Extra marker argument only selects this public entry point; it is ignored and
	 * InstanceFactory passes null.
	 */
	public WordsStudyRepository(WordsApi wordsApi2, WordsBookApi bookApi2, CommerceApi commonApi2, VideoApi videoApi2, DictionaryApi2 dictionaryApi2,
			kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker2) {
		this(wordsApi2, bookApi2, commonApi2, videoApi2, dictionaryApi2);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/find")
	@Nullable
	public Object findPlan(@Field(value = "uid") long j, @Field(value = "bookId") long j2, @Field(value = "skuId") long j3, @NotNull kotlin.coroutines.Continuation<? super BaseModel<CurrentPlan>> continuation) {
		return this.wordsApi.findPlan(j, j2, j3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "book/findById")
	@Nullable
	public Object findWordsBookById(@Field(value = "id") long j, @NotNull kotlin.coroutines.Continuation<? super BaseModel<SmallProgramWordsBook>> continuation) {
		return this.bookApi.findWordsBookById(j, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/book-list")
	@Nullable
	public Object getBookList(@Field(value = "skuId") long j, @Field(value = "uid") long j2, @NotNull kotlin.coroutines.Continuation<? super BaseModel<List<WordsBook>>> continuation) {
		return this.wordsApi.getBookList(j, j2, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/brief-summary")
	@Nullable
	public Object getBriefSummary(@Field(value = "bookId") long j, @Field(value = "uid") long j2, @Field(value = "sprint") int i, @Field(value = "review") int i2,

			@Field(value = "skuId") long j3, @NotNull kotlin.coroutines.Continuation<? super BaseModel<StudyWordsSmallReportParent>> continuation) {
		return this.wordsApi.getBriefSummary(j, j2, i, i2, j3, continuation);
	}

	/**
	 * skuId is an int here and the user is sent as "userId" instead of "uid".
	 */
	@Override
	@FormUrlEncoded
	@POST(value = "commodity/commodityListForEnglish")
	@Nullable
	public Object getCommodityList(@Field(value = "skuId") int i, @Field(value = "userId") long j, @NotNull kotlin.coroutines.Continuation<? super BaseModel<List<Goods>>> continuation) {
		return this.commonApi.getCommodityList(i, j, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/easy-list")
	@Nullable
	public Object getEasyWords(@Field(value = "bookId") long j, @Field(value = "uid") long j2, @Field(value = "sortType") int i, @Field(value = "id") long j3,

			@Field(value = "skuId") long j4, @NotNull kotlin.coroutines.Continuation<? super BaseModel<List<EasyWords>>> continuation) {
		return this.wordsApi.getEasyWords(j, j2, i, j3, j4, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/homepage")
	@Nullable
	public Object getHomepage(@Field(value = "uid") long j, @Field(value = "bookId") long j2, @Field(value = "skuId") long j3, @NotNull kotlin.coroutines.Continuation<? super BaseModel<WordsIndex>> continuation) {
		return this.wordsApi.getHomepage(j, j2, j3, continuation);
	}

	/**
	 * Same endpoint as getHomepage but sends no bookId, leaving the server to pick the book from
	 * uid and skuId.
	 */
	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/homepage")
	@Nullable
	public Object getHomepageBySku(@Field(value = "uid") long j, @Field(value = "skuId") long j2, @NotNull kotlin.coroutines.Continuation<? super BaseModel<WordsIndex>> continuation) {
		return this.wordsApi.getHomepageBySku(j, j2, continuation);
	}

	/**
	 * Sends the product id under the field name "sku", not "skuId" as the other calls do.
	 */
	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/abi/report-last")
	@Nullable
	public Object getLastAbiReport(@Field(value = "uid") long j, @Field(value = "sku") long j2, @NotNull kotlin.coroutines.Continuation<? super BaseModel<AEReport>> continuation) {
		return this.wordsApi.getLastAbiReport(j, j2, continuation);
	}

	/**
	 * Here skuId is an int, while most other calls send it as a long.
	 */
	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/neologism")
	@Nullable
	public Object getNeologismPaper(@Field(value = "bookId") long j, @Field(value = "uid") long j2, @Field(value = "sprint") int i, @Field(value = "skuId") int i2,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<WordsQuestionPaper>> continuation) {
		return this.wordsApi.getNeologismPaper(j, j2, i, i2, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/detail")
	@Nullable
	public Object getPlanDetail(@Field(value = "bookId") long j, @Field(value = "uid") long j2, @Field(value = "skuId") long j3, @NotNull kotlin.coroutines.Continuation<? super BaseModel<List<DayCompletionStatus>>> continuation) {
		return this.wordsApi.getPlanDetail(j, j2, j3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/progress")
	@Nullable
	public Object getProgress(@Field(value = "bookId") long j, @Field(value = "uid") long j2, @Field(value = "skuId") long j3, @NotNull kotlin.coroutines.Continuation<? super BaseModel<StudyProgress>> continuation) {
		return this.wordsApi.getProgress(j, j2, j3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/review")
	@Nullable
	public Object getReviewPaper(@Field(value = "bookId") long j, @Field(value = "uid") long j2, @Field(value = "skuId") long j3, @NotNull kotlin.coroutines.Continuation<? super BaseModel<WordsQuestionPaper>> continuation) {
		return this.wordsApi.getReviewPaper(j, j2, j3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/settlement-top")
	@Nullable
	public Object getSettlementTop(@Field(value = "uid") long j, @Field(value = "bookId") long j2, @Field(value = "skuId") long j3, @NotNull kotlin.coroutines.Continuation<? super BaseModel<WordsReport>> continuation) {
		return this.wordsApi.getSettlementTop(j, j2, j3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/settlement-wrong")
	@Nullable
	public Object getSettlementWrong(@Field(value = "uid") long j, @Field(value = "bookId") long j2, @Field(value = "pageIndex") int i, @Field(value = "skuId") long j3,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<List<WordsReportWrong>>> continuation) {
		return this.wordsApi.getSettlementWrong(j, j2, i, j3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/study-record")
	@Nullable
	public Object getStudyRecord(@Field(value = "bookId") long j, @Field(value = "uid") long j2, @Field(value = "sortType") int i, @Field(value = "pageIndex") int i2,

			@Field(value = "skuId") long j3, @NotNull kotlin.coroutines.Continuation<? super BaseModel<List<AlreadyStudyWords>>> continuation) {
		return this.wordsApi.getStudyRecord(j, j2, i, i2, j3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/target-detail")
	@Nullable
	public Object getTargetDetail(@Field(value = "bookId") long j, @Field(value = "uid") long j2, @Field(value = "skuId") long j3, @NotNull kotlin.coroutines.Continuation<? super BaseModel<TextParam>> continuation) {
		return this.wordsApi.getTargetDetail(j, j2, j3, continuation);
	}

	/**
	 * Only request without form fields, so it carries no FormUrlEncoded marker.
	 */
	@Override
	@POST(value = "common/getTimestamp")
	@Nullable
	public Object getTimestamp(@NotNull kotlin.coroutines.Continuation<? super BaseModel<ClockTimestamp>> continuation) {
		return this.commonApi.getTimestamp(continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/title-by-book-word")
	@Nullable
	public Object getTitleByWord(@Field(value = "bookId") long j, @Field(value = "uid") long j2, @Field(value = "wordId") long j3, @Field(value = "skuId") long j4,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<WordsQuestion>> continuation) {
		return this.wordsApi.getTitleByWord(j, j2, j3, j4, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "video/getVideoUrl")
	@Nullable
	public Object getVideoUrl(@Field(value = "courseId") long j, @Field(value = "lectureId") long j2, @Field(value = "videoLine") int i, @Field(value = "videoType") int i2,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<List<DynamicConditionVideo>>> continuation) {
		return this.videoApi.getVideoUrl(j, j2, i, i2, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/card")
	@Nullable
	public Object getWordCard(@Field(value = "bookId") long j, @Field(value = "wordId") long j2, @Field(value = "uid") long j3, @Field(value = "skuId") long j4,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<WordsDetail>> continuation) {
		return this.wordsApi.getWordCard(j, j2, j3, j4, continuation);
	}

	/**
	 * wordIds is a single string; the result map is keyed by string, so callers look words up by
	 * their id as text.
	 */
	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/card-list")
	@Nullable
	public Object getWordCardList(@Field(value = "bookId") long j, @Field(value = "wordIds") @NotNull String str, @Field(value = "skuId") long j2,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<Map<String, WordsDetail>>> continuation) {
		return this.wordsApi.getWordCardList(j, str, j2, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/list")
	@Nullable
	public Object getWordsList(@Field(value = "bookId") long j, @Field(value = "pageIndex") int i, @Field(value = "skuId") long j2,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<List<WordsListItem>>> continuation) {
		return this.wordsApi.getWordsList(j, i, j2, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/wrong-list")
	@Nullable
	public Object getWrongWords(@Field(value = "bookId") long j, @Field(value = "uid") long j2, @Field(value = "fill") int i, @Field(value = "sortType") int i2,

			@Field(value = "pageIndex") int i3, @Field(value = "skuId") long j3, @NotNull kotlin.coroutines.Continuation<? super BaseModel<List<WrongWords>>> continuation) {
		return this.wordsApi.getWrongWords(j, j2, i, i2, i3, j3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/init-paper")
	@Nullable
	public Object initPaper(@Field(value = "bookId") long j, @Field(value = "uid") long j2, @Field(value = "skuId") long j3, @NotNull kotlin.coroutines.Continuation<? super BaseModel<WordPaperStatus>> continuation) {
		return this.wordsApi.initPaper(j, j2, j3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/newbie")
	@Nullable
	public Object isNewbie(@Field(value = "uid") long j, @Field(value = "module") int i, @Field(value = "skuId") long j2, @NotNull kotlin.coroutines.Continuation<? super BaseModel<Boolean>> continuation) {
		return this.wordsApi.isNewbie(j, i, j2, continuation);
	}

	/**
	 * Plain GET with query parameters against dictionary.php; unlike the rest it returns the bean
	 * directly, not wrapped in BaseModel, and all three values may be null.
	 */
	@Override
	@GET(value = "dictionary.php")
	@Nullable
	public Object queryWord(@Query(value = "w") @Nullable String str, @Query(value = "key") @Nullable String str2, @Query(value = "type") @Nullable String str3,
			@NotNull kotlin.coroutines.Continuation<? super JinShanSelectWordBean> continuation) {
		return this.dictionaryApi.queryWord(str, str2, str3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/reset")
	@Nullable
	public Object resetProgress(@Field(value = "bookId") long j, @Field(value = "uid") long j2, @Field(value = "skuId") long j3, @NotNull kotlin.coroutines.Continuation<? super BaseModel<String>> continuation) {
		return this.wordsApi.resetProgress(j, j2, j3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/save")
	@Nullable
	public Object savePlan(@Field(value = "uid") long j, @Field(value = "bookId") long j2, @Field(value = "wordNum") int i, @Field(value = "skuId") long j3,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<String>> continuation) {
		return this.wordsApi.savePlan(j, j2, i, j3, continuation);
	}

	/**
	 * savePreference, savePreferenceForSprint and savePreferenceWithHobby all post to
	 * plan/preference and differ only in which fields they send.
	 */
	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/preference")
	@Nullable
	public Object savePreference(@Field(value = "uid") long j, @Field(value = "skuId") long j2, @Field(value = "pattern") int i, @Field(value = "bookId") long j3,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<UserWordsPreference>> continuation) {
		return this.wordsApi.savePreference(j, j2, i, j3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/preference")
	@Nullable
	public Object savePreferenceForSprint(@Field(value = "uid") long j, @Field(value = "skuId") long j2, @Field(value = "sprint") int i, @Field(value = "bookId") long j3,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<UserWordsPreference>> continuation) {
		return this.wordsApi.savePreferenceForSprint(j, j2, i, j3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/preference")
	@Nullable
	public Object savePreferenceWithHobby(@Field(value = "uid") long j, @Field(value = "skuId") long j2, @Field(value = "pattern") int i, @Field(value = "hobby") int i2, @Field(value = "bookId") long j3,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<UserWordsPreference>> continuation) {
		return this.wordsApi.savePreferenceWithHobby(j, j2, i, i2, j3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/target")
	@Nullable
	public Object saveTarget(@Field(value = "bookId") long j, @Field(value = "uid") long j2, @Field(value = "skuId") long j3, @Field(value = "text") @NotNull String str,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<String>> continuation) {
		return this.wordsApi.saveTarget(j, j2, j3, str, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/search")
	@Nullable
	public Object searchWords(@Field(value = "bookId") long j, @Field(value = "english") @NotNull String str, @Field(value = "skuId") long j2,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<List<SearchResult>>> continuation) {
		return this.wordsApi.searchWords(j, str, j2, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/correct")
	@Nullable
	public Object submitCorrection(@Field(value = "uid") long j, @Field(value = "wordId") long j2, @Field(value = "type") @NotNull String str, @Field(value = "description") @NotNull String str2,

			@Field(value = "skuId") long j3, @NotNull kotlin.coroutines.Continuation<? super BaseModel<Object>> continuation) {
		return this.wordsApi.submitCorrection(j, j2, str, str2, j3, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/ne-submit")
	@Nullable
	public Object submitNeologism(@Field(value = "bookId") long j, @Field(value = "titleId") long j2, @Field(value = "uid") long j3, @Field(value = "userAnswer") @NotNull String str,

			@Field(value = "stage") @NotNull String str2, @Field(value = "sprint") int i, @Field(value = "skuId") long j4,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<AnswerSubmitResult>> continuation) {
		return this.wordsApi.submitNeologism(j, j2, j3, str, str2, i, j4, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/review-submit")
	@Nullable
	public Object submitReview(@Field(value = "bookId") long j, @Field(value = "titleId") long j2, @Field(value = "uid") long j3, @Field(value = "userAnswer") @NotNull String str,

			@Field(value = "stage") @NotNull String str2, @Field(value = "skuId") long j4,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<AnswerSubmitResult>> continuation) {
		return this.wordsApi.submitReview(j, j2, j3, str, str2, j4, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/ww-submit")
	@Nullable
	public Object submitWrongWords(@Field(value = "bookId") long j, @Field(value = "uid") long j2, @Field(value = "titleId") long j3, @Field(value = "answer") @NotNull String str,

			@Field(value = "skuId") long j4, @NotNull kotlin.coroutines.Continuation<? super BaseModel<String>> continuation) {
		return this.wordsApi.submitWrongWords(j, j2, j3, str, j4, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/tag-easy")
	@Nullable
	public Object tagEasy(@Field(value = "uid") long j, @Field(value = "sprint") int i, @Field(value = "bookId") long j2, @Field(value = "wordId") long j3,

			@Field(value = "skuId") long j4, @NotNull kotlin.coroutines.Continuation<? super BaseModel<Object>> continuation) {
		return this.wordsApi.tagEasy(j, i, j2, j3, j4, continuation);
	}

	/**
	 * Shares the update-paper endpoint with updatePaperReview; this form omits clickReview.
	 */
	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/update-paper")
	@Nullable
	public Object updatePaper(@Field(value = "bookId") long j, @Field(value = "type") int i, @Field(value = "uid") long j2, @Field(value = "skuId") long j3,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<Object>> continuation) {
		return this.wordsApi.updatePaper(j, i, j2, j3, continuation);
	}

	/**
	 * Same endpoint as updatePaper plus the clickReview field.
	 */
	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/update-paper")
	@Nullable
	public Object updatePaperReview(@Field(value = "bookId") long j, @Field(value = "type") int i, @Field(value = "uid") long j2, @Field(value = "clickReview") int i2,

			@Field(value = "skuId") long j3, @NotNull kotlin.coroutines.Continuation<? super BaseModel<Object>> continuation) {
		return this.wordsApi.updatePaperReview(j, i, j2, i2, j3, continuation);
	}
}
