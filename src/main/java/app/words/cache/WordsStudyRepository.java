/*
 * Gives the word-study screens one entry point: a single object implements five network API
 * interfaces and forwards each call, unchanged, to the matching injected service. Each method is a
 * Kotlin suspend function seen from Java, so it returns Object and takes a Continuation last. The
 * result is whatever the delegate returns, including the coroutine suspension marker. The shared
 * instance sits in a Kotlin lazy whose initializer is InstanceFactory. The services are built on
 * the first getInstance call, from either the static method or the Companion, and not again.
 */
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
 * Routing: findWordsBookById goes to bookApi, getCommodityList and getTimestamp go to commonApi,
 * getVideoUrl goes to videoApi and queryWord goes to dictionaryApi. Every other method goes to
 * wordsApi.
 */
public final class WordsStudyRepository implements WordsApi, WordsBookApi, CommerceApi, VideoApi, DictionaryApi2 {

	public static final class Companion {

		/**
		 * Property reference for the Companion's INSTANCE property, built once in the static block
		 * below.
		 */
		static final KProperty[] delegates;

		static  {
			KProperty[] properties = new KProperty[1];
			properties[0] = kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Companion.class), "INSTANCE",
					"getINSTANCE()Lcom/evdanix/english/words/data/repository/WordsStudyRepository;"));

			delegates = properties;
		}

		private Companion() {
			super();
		}

		/**
		 * Public entry used by the outer static block; the marker argument only gives this
		 * constructor a distinct signature and is ignored.
		 */
		public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		@NotNull
		public final WordsStudyRepository getInstance() {
			// Reads the same lazy holder as the outer static getInstance, so both return the
			// identical object.
			return (WordsStudyRepository) WordsStudyRepository.getLazyInstance().getValue();
		}
	}

	@NotNull
	public static final Companion Companion;

	/**
	 * Kotlin's lazy() without a mode is synchronized, so concurrent first reads run
	 * InstanceFactory.invoke once and all see the same repository; later reads return the stored
	 * value.
	 */
	@NotNull
	private static final kotlin.Lazy<WordsStudyRepository> lazyInstance;

	/**
	 * Returns the raw Lazy type, so callers must cast getValue(), as the Companion does.
	 */
	public static final kotlin.Lazy getLazyInstance() {
		return lazyInstance;
	}

	/** The process-wide instance, for callers that reach it without the Companion field. */
	@NotNull
	public static WordsStudyRepository getInstance() {
		return lazyInstance.getValue();
	}

	static {
		Companion = new Companion(null);
		// Companion is assigned first; creating the lazy holder here builds no service, which
		// waits for the first getValue.
		lazyInstance = kotlin.LazyKt.lazy(InstanceFactory.INSTANCE);
	}

	/**
	 * When built by InstanceFactory, this is a WordsStudyApiCache wrapping the network service, so
	 * every method routed here passes through that wrapper first.
	 */
	private final WordsApi wordsApi;

	private final WordsBookApi bookApi;

	/**
	 * Holds the CommerceApi service, used by getCommodityList and getTimestamp.
	 */
	private final CommerceApi commonApi;

	private final VideoApi videoApi;

	/**
	 * Serves queryWord only; InstanceFactory builds it on a different HTTP client from the other
	 * four.
	 */
	private final DictionaryApi2 dictionaryApi;

	/**
	 * Private, so outside code goes through the marker constructor or, normally, getInstance;
	 * fields are stored as given with no null checks.
	 */
	private WordsStudyRepository(WordsApi wordsApi, WordsBookApi bookApi, CommerceApi commonApi, VideoApi videoApi, DictionaryApi2 dictionaryApi) {
		super();
		this.wordsApi = wordsApi;
		this.bookApi = bookApi;
		this.commonApi = commonApi;
		this.videoApi = videoApi;
		this.dictionaryApi = dictionaryApi;
	}

	public WordsStudyRepository(WordsApi wordsApi, WordsBookApi bookApi, CommerceApi commonApi, VideoApi videoApi, DictionaryApi2 dictionaryApi,
			kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
		this(wordsApi, bookApi, commonApi, videoApi, dictionaryApi);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/find")
	@Nullable
	public Object findPlan(@Field(value = "uid") long uid, @Field(value = "bookId") long bookId, @Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<CurrentPlan>> continuation) {
		// The argument order is uid, bookId, skuId, while siblings such as getProgress take bookId
		// first. All three are long, so a swapped call still compiles; keep each forward in the
		// interface's own order.
		return this.wordsApi.findPlan(uid, bookId, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "book/findById")
	@Nullable
	public Object findWordsBookById(@Field(value = "id") long id, @NotNull kotlin.coroutines.Continuation<? super BaseModel<SmallProgramWordsBook>> continuation) {
		// The only method sent to bookApi, and it returns a SmallProgramWordsBook rather than a
		// WordsBook.
		return this.bookApi.findWordsBookById(id, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/book-list")
	@Nullable
	public Object getBookList(@Field(value = "skuId") long skuId, @Field(value = "uid") long uid, @NotNull kotlin.coroutines.Continuation<? super BaseModel<List<WordsBook>>> continuation) {
		// skuId comes before uid here, the reverse of most other wordsApi calls.
		return this.wordsApi.getBookList(skuId, uid, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/brief-summary")
	@Nullable
	public Object getBriefSummary(@Field(value = "bookId") long bookId, @Field(value = "uid") long uid, @Field(value = "sprint") int sprint, @Field(value = "review") int review,

			@Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<StudyWordsSmallReportParent>> continuation) {
		// sprint and review are int form fields passed through as they are; this class does not
		// check their values.
		return this.wordsApi.getBriefSummary(bookId, uid, sprint, review, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "commodity/commodityListForEnglish")
	@Nullable
	public Object getCommodityList(@Field(value = "skuId") int skuId, @Field(value = "userId") long userId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<List<Goods>>> continuation) {
		// skuId is an int here while most wordsApi methods take a long, so a caller holding a long
		// sku value must narrow it before this call.
		return this.commonApi.getCommodityList(skuId, userId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/easy-list")
	@Nullable
	public Object getEasyWords(@Field(value = "bookId") long bookId, @Field(value = "uid") long uid, @Field(value = "sortType") int sortType, @Field(value = "id") long id,

			@Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<List<EasyWords>>> continuation) {
		return this.wordsApi.getEasyWords(bookId, uid, sortType, id, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/homepage")
	@Nullable
	public Object getHomepage(@Field(value = "uid") long uid, @Field(value = "bookId") long bookId, @Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<WordsIndex>> continuation) {
		// Shares the learn-app/word/homepage path with getHomepageBySku. This variant adds a
		// bookId field, while the other sends only uid and skuId.
		return this.wordsApi.getHomepage(uid, bookId, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/homepage")
	@Nullable
	public Object getHomepageBySku(@Field(value = "uid") long uid, @Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<WordsIndex>> continuation) {
		// Both homepage variants yield WordsIndex, so callers get the same model shape from
		// either.
		return this.wordsApi.getHomepageBySku(uid, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/abi/report-last")
	@Nullable
	public Object getLastAbiReport(@Field(value = "uid") long uid, @Field(value = "sku") long sku, @NotNull kotlin.coroutines.Continuation<? super BaseModel<AEReport>> continuation) {
		// This endpoint names its field sku rather than skuId; the value is still forwarded as the
		// second argument.
		return this.wordsApi.getLastAbiReport(uid, sku, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/neologism")
	@Nullable
	public Object getNeologismPaper(@Field(value = "bookId") long bookId, @Field(value = "uid") long uid, @Field(value = "sprint") int sprint, @Field(value = "skuId") int skuId,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<WordsQuestionPaper>> continuation) {
		// skuId is an int here, unlike getReviewPaper, which returns the same WordsQuestionPaper
		// type but takes a long skuId and no sprint.
		return this.wordsApi.getNeologismPaper(bookId, uid, sprint, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/detail")
	@Nullable
	public Object getPlanDetail(@Field(value = "bookId") long bookId, @Field(value = "uid") long uid, @Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<List<DayCompletionStatus>>> continuation) {
		// Argument order is bookId, uid, skuId, matching getProgress and getReviewPaper but not
		// findPlan.
		return this.wordsApi.getPlanDetail(bookId, uid, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/progress")
	@Nullable
	public Object getProgress(@Field(value = "bookId") long bookId, @Field(value = "uid") long uid, @Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<StudyProgress>> continuation) {
		return this.wordsApi.getProgress(bookId, uid, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/review")
	@Nullable
	public Object getReviewPaper(@Field(value = "bookId") long bookId, @Field(value = "uid") long uid, @Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<WordsQuestionPaper>> continuation) {
		return this.wordsApi.getReviewPaper(bookId, uid, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/settlement-top")
	@Nullable
	public Object getSettlementTop(@Field(value = "uid") long uid, @Field(value = "bookId") long bookId, @Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<WordsReport>> continuation) {
		return this.wordsApi.getSettlementTop(uid, bookId, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/settlement-wrong")
	@Nullable
	public Object getSettlementWrong(@Field(value = "uid") long uid, @Field(value = "bookId") long bookId, @Field(value = "pageIndex") int pageIndex, @Field(value = "skuId") long skuId,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<List<WordsReportWrong>>> continuation) {
		// pageIndex is an int forwarded untouched; paging bounds are left to the service and the
		// caller.
		return this.wordsApi.getSettlementWrong(uid, bookId, pageIndex, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/study-record")
	@Nullable
	public Object getStudyRecord(@Field(value = "bookId") long bookId, @Field(value = "uid") long uid, @Field(value = "sortType") int sortType, @Field(value = "pageIndex") int pageIndex,

			@Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<List<AlreadyStudyWords>>> continuation) {
		// Five positional values come before the continuation, two of them ints (sortType,
		// pageIndex), and mixing those two up compiles without error.
		return this.wordsApi.getStudyRecord(bookId, uid, sortType, pageIndex, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/target-detail")
	@Nullable
	public Object getTargetDetail(@Field(value = "bookId") long bookId, @Field(value = "uid") long uid, @Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<TextParam>> continuation) {
		return this.wordsApi.getTargetDetail(bookId, uid, skuId, continuation);
	}

	@Override
	@POST(value = "common/getTimestamp")
	@Nullable
	public Object getTimestamp(@NotNull kotlin.coroutines.Continuation<? super BaseModel<ClockTimestamp>> continuation) {
		// The only call without form fields, so unlike its neighbours it has no @FormUrlEncoded
		// annotation and forwards just the continuation.
		return this.commonApi.getTimestamp(continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/title-by-book-word")
	@Nullable
	public Object getTitleByWord(@Field(value = "bookId") long bookId, @Field(value = "uid") long uid, @Field(value = "wordId") long wordId, @Field(value = "skuId") long skuId,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<WordsQuestion>> continuation) {
		// Order here is bookId, uid, wordId, while getWordCard below takes bookId, wordId, uid.
		// All are long, so a mismatch is silent.
		return this.wordsApi.getTitleByWord(bookId, uid, wordId, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "video/getVideoUrl")
	@Nullable
	public Object getVideoUrl(@Field(value = "courseId") long courseId, @Field(value = "lectureId") long lectureId, @Field(value = "videoLine") int videoLine, @Field(value = "videoType") int videoType,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<List<DynamicConditionVideo>>> continuation) {
		// Routed to videoApi; courseId and lectureId are long, videoLine and videoType are int,
		// and the result is a list of DynamicConditionVideo.
		return this.videoApi.getVideoUrl(courseId, lectureId, videoLine, videoType, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/card")
	@Nullable
	public Object getWordCard(@Field(value = "bookId") long bookId, @Field(value = "wordId") long wordId, @Field(value = "uid") long uid, @Field(value = "skuId") long skuId,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<WordsDetail>> continuation) {
		return this.wordsApi.getWordCard(bookId, wordId, uid, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/card-list")
	@Nullable
	public Object getWordCardList(@Field(value = "bookId") long bookId, @Field(value = "wordIds") @NotNull String wordIds, @Field(value = "skuId") long skuId,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<Map<String, WordsDetail>>> continuation) {
		// wordIds is one String carrying several ids, and the result map is keyed by String. This
		// class neither splits nor formats it, so the caller must build the value in the form the
		// service expects.
		return this.wordsApi.getWordCardList(bookId, wordIds, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/list")
	@Nullable
	public Object getWordsList(@Field(value = "bookId") long bookId, @Field(value = "pageIndex") int pageIndex, @Field(value = "skuId") long skuId,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<List<WordsListItem>>> continuation) {
		return this.wordsApi.getWordsList(bookId, pageIndex, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/wrong-list")
	@Nullable
	public Object getWrongWords(@Field(value = "bookId") long bookId, @Field(value = "uid") long uid, @Field(value = "fill") int fill, @Field(value = "sortType") int sortType,

			@Field(value = "pageIndex") int pageIndex, @Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<List<WrongWords>>> continuation) {
		// The widest wordsApi read: fill, sortType and pageIndex are three adjacent ints, so their
		// order must match the interface exactly.
		return this.wordsApi.getWrongWords(bookId, uid, fill, sortType, pageIndex, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/init-paper")
	@Nullable
	public Object initPaper(@Field(value = "bookId") long bookId, @Field(value = "uid") long uid, @Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<WordPaperStatus>> continuation) {
		return this.wordsApi.initPaper(bookId, uid, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/newbie")
	@Nullable
	public Object isNewbie(@Field(value = "uid") long uid, @Field(value = "module") int module, @Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<Boolean>> continuation) {
		// The answer is a BaseModel wrapping a Boolean; module is an int forwarded as given.
		return this.wordsApi.isNewbie(uid, module, skuId, continuation);
	}

	@Override
	@GET(value = "dictionary.php")
	@Nullable
	public Object queryWord(@Query(value = "w") @Nullable String word, @Query(value = "key") @Nullable String key, @Query(value = "type") @Nullable String type,
			@NotNull kotlin.coroutines.Continuation<? super JinShanSelectWordBean> continuation) {
		// Uses GET with query parameters, and its result is a bare JinShanSelectWordBean, not
		// wrapped in BaseModel. All three strings may be null, and Retrofit leaves a null @Query
		// value out of the URL, so a null key or type drops that parameter.
		return this.dictionaryApi.queryWord(word, key, type, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/reset")
	@Nullable
	public Object resetProgress(@Field(value = "bookId") long bookId, @Field(value = "uid") long uid, @Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<String>> continuation) {
		// A mutating call whose response carries only a String payload. This class caches or
		// clears nothing, so any local state tied to the old progress is the caller's to refresh.
		return this.wordsApi.resetProgress(bookId, uid, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/save")
	@Nullable
	public Object savePlan(@Field(value = "uid") long uid, @Field(value = "bookId") long bookId, @Field(value = "wordNum") int wordNum, @Field(value = "skuId") long skuId,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<String>> continuation) {
		// wordNum is the int count sent with the plan, and uid comes first, as in findPlan.
		return this.wordsApi.savePlan(uid, bookId, wordNum, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/preference")
	@Nullable
	public Object savePreference(@Field(value = "uid") long uid, @Field(value = "skuId") long skuId, @Field(value = "pattern") int pattern, @Field(value = "bookId") long bookId,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<UserWordsPreference>> continuation) {
		// Three methods post to learn-app/plan/preference: this one sends pattern,
		// savePreferenceForSprint sends sprint instead, and savePreferenceWithHobby sends both
		// pattern and hobby. Each also carries uid, skuId and bookId.
		return this.wordsApi.savePreference(uid, skuId, pattern, bookId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/preference")
	@Nullable
	public Object savePreferenceForSprint(@Field(value = "uid") long uid, @Field(value = "skuId") long skuId, @Field(value = "sprint") int sprint, @Field(value = "bookId") long bookId,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<UserWordsPreference>> continuation) {
		return this.wordsApi.savePreferenceForSprint(uid, skuId, sprint, bookId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/preference")
	@Nullable
	public Object savePreferenceWithHobby(@Field(value = "uid") long uid, @Field(value = "skuId") long skuId, @Field(value = "pattern") int pattern, @Field(value = "hobby") int hobby, @Field(value = "bookId") long bookId,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<UserWordsPreference>> continuation) {
		// pattern and hobby are adjacent ints, so swapping them compiles silently.
		return this.wordsApi.savePreferenceWithHobby(uid, skuId, pattern, hobby, bookId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/plan/target")
	@Nullable
	public Object saveTarget(@Field(value = "bookId") long bookId, @Field(value = "uid") long uid, @Field(value = "skuId") long skuId, @Field(value = "text") @NotNull String text,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<String>> continuation) {
		// text must be non-null by its annotation and is forwarded without trimming or length
		// checks.
		return this.wordsApi.saveTarget(bookId, uid, skuId, text, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/search")
	@Nullable
	public Object searchWords(@Field(value = "bookId") long bookId, @Field(value = "english") @NotNull String english, @Field(value = "skuId") long skuId,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<List<SearchResult>>> continuation) {
		// english is the search string; an empty string is forwarded as it is, with no local
		// short-circuit.
		return this.wordsApi.searchWords(bookId, english, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/correct")
	@Nullable
	public Object submitCorrection(@Field(value = "uid") long uid, @Field(value = "wordId") long wordId, @Field(value = "type") @NotNull String type, @Field(value = "description") @NotNull String description,

			@Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<Object>> continuation) {
		// type and description are adjacent non-null Strings, and the result payload is an untyped
		// Object.
		return this.wordsApi.submitCorrection(uid, wordId, type, description, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/ne-submit")
	@Nullable
	public Object submitNeologism(@Field(value = "bookId") long bookId, @Field(value = "titleId") long titleId, @Field(value = "uid") long uid, @Field(value = "userAnswer") @NotNull String userAnswer,

			@Field(value = "stage") @NotNull String stage, @Field(value = "sprint") int sprint, @Field(value = "skuId") long skuId,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<AnswerSubmitResult>> continuation) {
		// Seven form values; compared with submitReview below it adds sprint, and both return
		// AnswerSubmitResult.
		return this.wordsApi.submitNeologism(bookId, titleId, uid, userAnswer, stage, sprint, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/review-submit")
	@Nullable
	public Object submitReview(@Field(value = "bookId") long bookId, @Field(value = "titleId") long titleId, @Field(value = "uid") long uid, @Field(value = "userAnswer") @NotNull String userAnswer,

			@Field(value = "stage") @NotNull String stage, @Field(value = "skuId") long skuId,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<AnswerSubmitResult>> continuation) {
		// Same fields as submitNeologism minus sprint, posted to review-submit instead.
		return this.wordsApi.submitReview(bookId, titleId, uid, userAnswer, stage, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/ww-submit")
	@Nullable
	public Object submitWrongWords(@Field(value = "bookId") long bookId, @Field(value = "uid") long uid, @Field(value = "titleId") long titleId, @Field(value = "answer") @NotNull String answer,

			@Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<String>> continuation) {
		// Here the answer field is named answer, not userAnswer as in the other submit calls, and
		// uid comes before titleId.
		return this.wordsApi.submitWrongWords(bookId, uid, titleId, answer, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/tag-easy")
	@Nullable
	public Object tagEasy(@Field(value = "uid") long uid, @Field(value = "sprint") int sprint, @Field(value = "bookId") long bookId, @Field(value = "wordId") long wordId,

			@Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<Object>> continuation) {
		// sprint is the only int; uid, bookId, wordId and skuId are long, and the call forwards
		// them in that same order.
		return this.wordsApi.tagEasy(uid, sprint, bookId, wordId, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/update-paper")
	@Nullable
	public Object updatePaper(@Field(value = "bookId") long bookId, @Field(value = "type") int type, @Field(value = "uid") long uid, @Field(value = "skuId") long skuId,

			@NotNull kotlin.coroutines.Continuation<? super BaseModel<Object>> continuation) {
		// updatePaper and updatePaperReview post to the same learn-app/word/update-paper path. The
		// review variant adds clickReview, so use it when that field must be sent.
		return this.wordsApi.updatePaper(bookId, type, uid, skuId, continuation);
	}

	@Override
	@FormUrlEncoded
	@POST(value = "learn-app/word/update-paper")
	@Nullable
	public Object updatePaperReview(@Field(value = "bookId") long bookId, @Field(value = "type") int type, @Field(value = "uid") long uid, @Field(value = "clickReview") int clickReview,

			@Field(value = "skuId") long skuId, @NotNull kotlin.coroutines.Continuation<? super BaseModel<Object>> continuation) {
		// clickReview sits between uid and skuId, and both it and type are ints.
		return this.wordsApi.updatePaperReview(bookId, type, uid, clickReview, skuId, continuation);
	}
}
