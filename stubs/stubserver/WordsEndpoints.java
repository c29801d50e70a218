// Stand-in for the app's words server, which can't be had: learn-app/word/* and learn-app/plan/* on the
// English host (api.WordsApi) and book/findById on the small-program host (api.WordsBookApi), answered
// from the books and words that a test registers (addBook, addWord) and each learner's plans, chosen
// book, preferences, learned/reviewed/wrong/easy words kept while the server runs. A word's explanation video
// (setVideo) is played from the lectures of VideoEndpoints' course 0, asked for on the words module's video host.
// The study record's share card takes the sentence a test adds for its type (addShareSentence).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class WordsEndpoints {

    /** The test environment's small-program host (HttpUrl.SMALL_PROGRAM_URL_ENV); stubs/hosts maps it. */
    public static final String BOOK_HOST = "enxcx.test.learnhub.example";
    /** The fixed base host of the words module's api.VideoApi (app.urls.UrlResolver); stubs/hosts maps it. */
    public static final String VIDEO_HOST = "ketang.api.example";

    /** Words per page of learn-app/word/list and the other paged lists. */
    static final int PAGE_SIZE = 20;

    private WordsEndpoints() {
    }

    static void register() {
        String h = StubServer.ENGLISH_HOST;
        StubServer.route(BOOK_HOST, "book/findById", WordsEndpoints::findBook);
        StubServer.route(h, "learn-app/plan/book-list", WordsEndpoints::bookList);
        StubServer.route(h, "learn-app/plan/newbie", WordsEndpoints::newbie);
        StubServer.route(h, "learn-app/plan/find", WordsEndpoints::findPlan);
        StubServer.route(h, "learn-app/plan/save", WordsEndpoints::savePlanCall);
        StubServer.route(h, "learn-app/plan/preference", WordsEndpoints::preference);
        StubServer.route(h, "learn-app/plan/target", WordsEndpoints::saveTarget);
        StubServer.route(h, "learn-app/plan/target-detail", WordsEndpoints::targetDetail);
        StubServer.route(h, "learn-app/plan/detail", WordsEndpoints::planDetail);
        StubServer.route(h, "learn-app/word/homepage", WordsEndpoints::homepage);
        StubServer.route(h, "learn-app/word/progress", WordsEndpoints::progress);
        StubServer.route(h, "learn-app/word/list", WordsEndpoints::wordList);
        StubServer.route(h, "learn-app/word/search", WordsEndpoints::search);
        StubServer.route(h, "learn-app/word/card", WordsEndpoints::card);
        StubServer.route(h, "learn-app/word/card-list", WordsEndpoints::cardList);
        StubServer.route(h, "learn-app/word/init-paper", WordsEndpoints::initPaper);
        StubServer.route(h, "learn-app/word/update-paper", WordsEndpoints::updatePaper);
        StubServer.route(h, "learn-app/word/neologism", WordsEndpoints::neologism);
        StubServer.route(h, "learn-app/word/review", WordsEndpoints::review);
        StubServer.route(h, "learn-app/word/title-by-book-word", WordsEndpoints::titleByWord);
        StubServer.route(h, "learn-app/word/ne-submit", r -> submit(r, false));
        StubServer.route(h, "learn-app/word/review-submit", r -> submit(r, true));
        StubServer.route(h, "learn-app/word/ww-submit", WordsEndpoints::wrongSubmit);
        StubServer.route(h, "learn-app/word/wrong-list", WordsEndpoints::wrongList);
        StubServer.route(h, "learn-app/word/easy-list", WordsEndpoints::easyList);
        StubServer.route(h, "learn-app/word/tag-easy", WordsEndpoints::tagEasy);
        StubServer.route(h, "learn-app/word/study-record", WordsEndpoints::studyRecord);
        StubServer.route(h, "learn-app/word/brief-summary", WordsEndpoints::briefSummary);
        StubServer.route(h, "learn-app/word/settlement-top", WordsEndpoints::settlementTop);
        StubServer.route(h, "learn-app/word/settlement-wrong", WordsEndpoints::settlementWrong);
        StubServer.route(h, "learn-app/word/reset", WordsEndpoints::reset);
        StubServer.route(h, "learn-app/word/correct", WordsEndpoints::correct);
        StubServer.route(h, "learn-app/word/count-sku", WordsEndpoints::countBySku);
        StubServer.route(h, "learn-app/word/voice-zip", WordsEndpoints::voiceZip);
        StubServer.route(h, "learn-app/word/voice-pack", WordsEndpoints::voicePack);
        StubServer.route(VIDEO_HOST, "video/getVideoUrl", VideoEndpoints::videoUrl);
        StubServer.route(h, "sentence-config/by-type", WordsEndpoints::shareSentence);
    }

    // ------------------------------------------------------------------ state

    /** bookId -> book: id, skuId, bookName, cover, baseNum, words (list of word maps in book order). */
    static Map<Long, Map<String, Object>> books() {
        return StubState.part("words.books", ConcurrentHashMap::new);
    }

    /** "uid:skuId" -> learner: currentBook, plans, preference, targets, learned, reviewed, wrong, easy. */
    static Map<String, Map<String, Object>> learners() {
        return StubState.part("words.learners", ConcurrentHashMap::new);
    }

    /** type -> the share card's sentence: id, cover, enSentence, zhSentence. */
    static Map<Integer, Map<String, Object>> shareSentences() {
        return StubState.part("words.shareSentences", ConcurrentHashMap::new);
    }

    /** Reported word errors: "uid:wordId:type:description". */
    static List<String> corrections() {
        return StubState.part("words.corrections", () -> Collections.synchronizedList(new ArrayList<String>()));
    }

    /** Adds (or replaces) a words book of a sku; its words are added with addWord. */
    public static void addBook(int skuId, long bookId, String bookName, String cover) {
        Map<String, Object> book = new ConcurrentHashMap<>();
        book.put("id", bookId);
        book.put("skuId", skuId);
        book.put("bookName", bookName);
        book.put("cover", cover);
        book.put("words", Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
        books().put(bookId, book);
    }

    /** Adds a word to the end of a book (its means is the Chinese meaning, soundmark the phonetics). */
    @SuppressWarnings("unchecked")
    public static void addWord(long bookId, long wordId, String english, String means, String soundmark) {
        Map<String, Object> book = books().get(bookId);
        if (book == null) {
            throw new IllegalArgumentException("no book " + bookId);
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("id", wordId);
        w.put("english", english);
        w.put("means", means);
        w.put("soundmark", soundmark);
        w.put("soundmarkUk", soundmark);
        w.put("soundmarkUsa", soundmark);
        ((List<Map<String, Object>>) book.get("words")).add(w);
    }

    /** Gives a word its explanation video (the lecture id of VideoEndpoints' course 0) and the video's first frame. */
    public static void setVideo(long bookId, long wordId, String videoId, String firstFrame) {
        Map<String, Object> w = word(books().get(bookId), wordId);
        w.put("videoId", videoId);
        w.put("videoFirstFrame", firstFrame);
    }

    /** Sets the sentence (English and Chinese, on a cover image) that the share card of this type shows. */
    public static void addShareSentence(int type, int id, String cover, String enSentence, String zhSentence) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("cover", cover);
        m.put("enSentence", enSentence);
        m.put("zhSentence", zhSentence);
        shareSentences().put(type, m);
    }

    /** Saves a learner's plan (words a day) on a book and makes it the learner's current book. */
    public static void savePlan(long uid, long skuId, long bookId, int wordNum) {
        synchronized (StubState.lock()) {
            Map<String, Object> l = learner(uid, skuId);
            plans(l).put(bookId, wordNum);
            l.put("currentBook", bookId);
        }
    }

    /** The words that the learner has learned in a book. */
    public static int learnedCount(long uid, long skuId, long bookId) {
        return learned(learner(uid, skuId), bookId).size();
    }

    static Map<String, Object> learner(long uid, long skuId) {
        return learners().computeIfAbsent(uid + ":" + skuId, k -> new ConcurrentHashMap<>());
    }

    static Map<String, Object> learner(Request r) {
        long sku = r.params.containsKey("skuId") ? r.lng("skuId", 0) : r.lng("sku", 0);
        return learner(r.lng("uid", 0), sku);
    }

    @SuppressWarnings("unchecked")
    static Map<Long, Integer> plans(Map<String, Object> l) {
        return (Map<Long, Integer>) l.computeIfAbsent("plans", k -> new ConcurrentHashMap<Long, Integer>());
    }

    @SuppressWarnings("unchecked")
    static Map<Long, String> targets(Map<String, Object> l) {
        return (Map<Long, String>) l.computeIfAbsent("targets", k -> new ConcurrentHashMap<Long, String>());
    }

    /** A per-book map of wordId -> value, kept under name in the learner. */
    @SuppressWarnings("unchecked")
    static Map<Long, Object> perBook(Map<String, Object> l, String name, long bookId) {
        Map<Long, Map<Long, Object>> all = (Map<Long, Map<Long, Object>>) l.computeIfAbsent(name,
                k -> new ConcurrentHashMap<Long, Map<Long, Object>>());
        return all.computeIfAbsent(bookId, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** wordId -> day learned (yyyyMMdd), in the order learned. */
    static Map<Long, Object> learned(Map<String, Object> l, long bookId) {
        return perBook(l, "learned", bookId);
    }

    /** wordId -> day last reviewed (yyyyMMdd). */
    static Map<Long, Object> reviewed(Map<String, Object> l, long bookId) {
        return perBook(l, "reviewed", bookId);
    }

    /** wordId -> {wrongNum, updateTime, day (yyyyMMdd of the last wrong answer), todayWrong}. */
    static Map<Long, Object> wrong(Map<String, Object> l, long bookId) {
        return perBook(l, "wrong", bookId);
    }

    /** wordId -> time marked easy. */
    static Map<Long, Object> easy(Map<String, Object> l, long bookId) {
        return perBook(l, "easy", bookId);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> words(Map<String, Object> book) {
        synchronized (book.get("words")) {
            return new ArrayList<>((List<Map<String, Object>>) book.get("words"));
        }
    }

    static Map<String, Object> word(Map<String, Object> book, long wordId) {
        for (Map<String, Object> w : words(book)) {
            if (((Long) w.get("id")) == wordId) {
                return w;
            }
        }
        return null;
    }

    static int today() {
        return day(StubState.now());
    }

    static int day(long millis) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(millis)));
    }

    static int daysBefore(int n) {
        return day(StubState.now() - n * 86_400_000L);
    }

    /** The learner's book in this request: bookId when it names a book, else the current one, else the sku's first. */
    static Map<String, Object> bookOf(Request r, Map<String, Object> l) {
        Map<String, Object> book = books().get(r.lng("bookId", 0));
        if (book != null) {
            return book;
        }
        Object current = l.get("currentBook");
        if (current != null && books().containsKey((Long) current)) {
            return books().get((Long) current);
        }
        long sku = r.params.containsKey("skuId") ? r.lng("skuId", 0) : r.lng("sku", 0);
        for (Map<String, Object> b : sortedBooks()) {
            if (((Integer) b.get("skuId")) == sku) {
                return b;
            }
        }
        return null;
    }

    static List<Map<String, Object>> sortedBooks() {
        List<Map<String, Object>> list = new ArrayList<>(books().values());
        list.sort((a, b) -> Long.compare((Long) a.get("id"), (Long) b.get("id")));
        return list;
    }

    static long bookId(Map<String, Object> book) {
        return (Long) book.get("id");
    }

    /** The learners who have a plan on this book. */
    static int studyNum(long bookId) {
        int n = 0;
        for (Map<String, Object> l : learners().values()) {
            if (plans(l).containsKey(bookId)) {
                n++;
            }
        }
        return n;
    }

    /** The book as WordsBook names it, with this learner's count of learned words. */
    static Map<String, Object> wordsBook(Map<String, Object> book, Map<String, Object> l) {
        Map<String, Object> m = new LinkedHashMap<>();
        long id = bookId(book);
        m.put("id", id);
        m.put("baseNum", studyNum(id));
        m.put("bookName", book.get("bookName"));
        m.put("studyNum", studyNum(id));
        m.put("wordNum", words(book).size());
        m.put("learnedNum", learned(l, id).size());
        m.put("cover", book.get("cover"));
        return m;
    }

    /** A word as Words names it. */
    static Map<String, Object> enWord(Map<String, Object> w) {
        return new LinkedHashMap<>(w);
    }

    static Map<String, Object> freq() {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("r", 0);
        f.put("t", 0);
        f.put("w", 0);
        f.put("l", 0);
        return f;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> preferenceOf(Map<String, Object> l) {
        Object p = l.get("preference");
        return p == null ? null : new LinkedHashMap<>((Map<String, Object>) p);
    }

    static int todayCount(Map<Long, Object> byDay) {
        int today = today();
        int n = 0;
        synchronized (byDay) {
            for (Object d : byDay.values()) {
                if (((Integer) d) == today) {
                    n++;
                }
            }
        }
        return n;
    }

    static int totalWrong(Map<String, Object> l, long bookId) {
        return wrong(l, bookId).size();
    }

    static int page(Request r) {
        return Math.max(1, r.integer("pageIndex", 1));
    }

    static <T> List<T> pageOf(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    // ------------------------------------------------------------------ books and plans

    /** A book of the small program's catalogue, as SmallProgramWordsBook names it. */
    static Reply findBook(Request r) {
        Map<String, Object> book = books().get(r.lng("id", -1));
        if (book == null) {
            return StubServer.model(1, "no such book", null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        long id = bookId(book);
        m.put("baseNumber", studyNum(id));
        m.put("cover", book.get("cover"));
        m.put("createtime", 0L);
        m.put("id", id);
        m.put("name", book.get("bookName"));
        m.put("studyNumber", studyNum(id));
        m.put("type", book.get("skuId"));
        m.put("updatetime", 0L);
        m.put("wordNumber", words(book).size());
        return StubServer.ok(m);
    }

    static Reply bookList(Request r) {
        Map<String, Object> l = learner(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : sortedBooks()) {
            if (((Integer) b.get("skuId")) == r.integer("skuId", 0)) {
                list.add(wordsBook(b, l));
            }
        }
        return StubServer.ok(list);
    }

    /** A learner is new to words until a plan is saved in this sku. */
    static Reply newbie(Request r) {
        return StubServer.ok(plans(learner(r)).isEmpty());
    }

    static Reply findPlan(Request r) {
        Map<String, Object> l = learner(r);
        Map<String, Object> book = bookOf(r, l);
        Integer wordNum = book == null ? null : plans(l).get(bookId(book));
        if (wordNum == null) {
            return StubServer.ok(null);
        }
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("wordNum", wordNum);
        Map<String, Object> pref = preferenceOf(l);
        if (pref == null) {
            pref = newPreference();
        }
        plan.put("preference", pref);
        return StubServer.ok(plan);
    }

    static Map<String, Object> newPreference() {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("hobby", 0);
        p.put("sprint", 0);
        p.put("pattern", 0);
        return p;
    }

    static Reply savePlanCall(Request r) {
        long bookId = r.lng("bookId", 0);
        int wordNum = r.integer("wordNum", 0);
        if (!books().containsKey(bookId) || wordNum <= 0) {
            return StubServer.model(1, "no such book or no words a day", null);
        }
        savePlan(r.lng("uid", 0), r.lng("skuId", 0), bookId, wordNum);
        return StubServer.ok("SUCCESS");
    }

    /** Sets the fields that the call sends (pattern, hobby, sprint) and answers the whole preference. */
    static Reply preference(Request r) {
        synchronized (StubState.lock()) {
            Map<String, Object> l = learner(r);
            Map<String, Object> p = preferenceOf(l);
            if (p == null) {
                p = newPreference();
            }
            for (String k : new String[] {"pattern", "hobby", "sprint"}) {
                if (r.params.containsKey(k)) {
                    p.put(k, r.integer(k, 0));
                }
            }
            l.put("preference", new ConcurrentHashMap<>(p));
            return StubServer.ok(p);
        }
    }

    static Reply saveTarget(Request r) {
        targets(learner(r)).put(r.lng("bookId", 0), r.str("text"));
        return StubServer.ok("SUCCESS");
    }

    static Reply targetDetail(Request r) {
        Map<String, Object> text = new LinkedHashMap<>();
        text.put("text", targets(learner(r)).getOrDefault(r.lng("bookId", 0), ""));
        return StubServer.ok(text);
    }

    /** The days on which the learner learned words of the book; status 1 where the day's plan was met. */
    static Reply planDetail(Request r) {
        Map<String, Object> l = learner(r);
        long bookId = r.lng("bookId", 0);
        int plan = plans(l).getOrDefault(bookId, 0);
        Map<Integer, Integer> perDay = new java.util.TreeMap<>();
        Map<Long, Object> learned = learned(l, bookId);
        synchronized (learned) {
            for (Object d : learned.values()) {
                perDay.merge((Integer) d, 1, Integer::sum);
            }
        }
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : perDay.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("createDate", e.getKey());
            m.put("status", plan > 0 && e.getValue() >= plan ? 1 : 0);
            days.add(m);
        }
        return StubServer.ok(days);
    }

    // ------------------------------------------------------------------ home, progress, lists

    /** The words home of the learner's book (bookId when sent, which becomes the current book). */
    static Reply homepage(Request r) {
        Map<String, Object> l = learner(r);
        Map<String, Object> book = bookOf(r, l);
        if (book == null) {
            return StubServer.ok(null);
        }
        long id = bookId(book);
        l.put("currentBook", id);
        Map<Long, Object> learned = learned(l, id);
        int plan = plans(l).getOrDefault(id, 0);
        int todayLearned = todayCount(learned);
        Map<String, Object> next = null;
        for (Map<String, Object> w : words(book)) {
            if (!learned.containsKey((Long) w.get("id"))) {
                next = w;
                break;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("book", wordsBook(book, l));
        m.put("groups", new ArrayList<>());
        m.put("means", next == null ? "" : next.get("means"));
        m.put("todayLearnedNum", todayLearned);
        m.put("todayPlan", plan);
        m.put("todayRestNum", Math.max(0, plan - todayLearned));
        m.put("totalLearnedNum", learned.size());
        m.put("totalWordNum", words(book).size());
        m.put("totalWrongNum", totalWrong(l, id));
        m.put("word", next == null ? null : enWord(next));
        m.put("wordFreq", freq());
        m.put("wordFreq202", freq());
        m.put("preference", preferenceOf(l));
        return StubServer.ok(m);
    }

    static Reply progress(Request r) {
        Map<String, Object> l = learner(r);
        Map<String, Object> book = bookOf(r, l);
        if (book == null) {
            return StubServer.model(1, "no such book", null);
        }
        long id = bookId(book);
        Map<Long, Object> learned = learned(l, id);
        int yesterday = daysBefore(1);
        int threeDays = daysBefore(3);
        int today = today();
        int last = 0;
        int three = 0;
        int more = 0;
        java.util.Set<Integer> punchDays = new java.util.HashSet<>();
        synchronized (learned) {
            for (Object o : learned.values()) {
                int d = (Integer) o;
                punchDays.add(d);
                if (d == today) {
                    continue;
                }
                if (d == yesterday) {
                    last++;
                } else if (d >= threeDays) {
                    three++;
                } else {
                    more++;
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("wordNum", plans(l).getOrDefault(id, 0));
        m.put("punchNum", punchDays.size());
        m.put("totalLearnedNum", learned.size());
        m.put("bookTotalNum", words(book).size());
        m.put("todayLearnedNum", todayCount(learned));
        m.put("todayReviewedNum", todayCount(reviewed(l, id)));
        m.put("lastReview", last);
        m.put("threeDaysReview", three);
        m.put("planReviewNum", learned.size() - todayCount(learned));
        m.put("moreReview", more);
        return StubServer.ok(m);
    }

    static Reply wordList(Request r) {
        Map<String, Object> book = books().get(r.lng("bookId", 0));
        if (book == null) {
            return StubServer.model(1, "no such book", null);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> w : pageOf(words(book), page(r))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", w.get("id"));
            m.put("english", w.get("english"));
            m.put("means", w.get("means"));
            items.add(m);
        }
        return StubServer.ok(items);
    }

    /** The book's words that begin with the letters sent. */
    static Reply search(Request r) {
        Map<String, Object> book = books().get(r.lng("bookId", 0));
        String prefix = r.str("english").trim().toLowerCase(java.util.Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        if (book != null && !prefix.isEmpty()) {
            for (Map<String, Object> w : words(book)) {
                if (String.valueOf(w.get("english")).toLowerCase(java.util.Locale.ROOT).startsWith(prefix)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", w.get("id"));
                    m.put("english", w.get("english"));
                    m.put("means", w.get("means"));
                    m.put("date", null);
                    found.add(m);
                }
            }
        }
        return StubServer.ok(found);
    }

    static Map<String, Object> detail(Map<String, Object> w, Map<String, Object> l, long bookId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("word", enWord(w));
        m.put("means", w.get("means"));
        m.put("wordFreq", freq());
        m.put("wordFreq202", freq());
        m.put("groups", new ArrayList<>());
        m.put("sentences", new ArrayList<>());
        m.put("easy", l != null && easy(l, bookId).containsKey((Long) w.get("id")) ? 1 : 0);
        return m;
    }

    static Reply card(Request r) {
        long bookId = r.lng("bookId", 0);
        Map<String, Object> book = books().get(bookId);
        Map<String, Object> w = book == null ? null : word(book, r.lng("wordId", -1));
        if (w == null) {
            return StubServer.model(1, "no such word", null);
        }
        return StubServer.ok(detail(w, learner(r), bookId));
    }

    /** The cards of the words named, keyed "bookId-wordId" as the app reads them. */
    static Reply cardList(Request r) {
        long bookId = r.lng("bookId", 0);
        Map<String, Object> book = books().get(bookId);
        Map<String, Object> cards = new LinkedHashMap<>();
        if (book != null) {
            for (String s : r.str("wordIds").split(",")) {
                try {
                    Map<String, Object> w = word(book, Long.parseLong(s.trim()));
                    if (w != null) {
                        cards.put(bookId + "-" + w.get("id"), detail(w, null, bookId));
                    }
                } catch (NumberFormatException ignored) {
                    // not a word id
                }
            }
        }
        return StubServer.ok(cards);
    }

    // ------------------------------------------------------------------ papers and answers

    static Reply initPaper(Request r) {
        Map<String, Object> l = learner(r);
        Map<String, Object> book = bookOf(r, l);
        if (book == null) {
            return StubServer.model(1, "no such book", null);
        }
        long id = bookId(book);
        int plan = todayTarget(l, book);
        int learnedToday = todayCount(learned(l, id));
        int reviewedToday = todayCount(reviewed(l, id));
        Map<String, Object> pref = preferenceOf(l);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pattern", pref == null ? 0 : pref.get("pattern"));
        m.put("sprint", pref == null ? 0 : pref.get("sprint"));
        m.put("paperLearnedNum", learnedToday);
        m.put("paperReviewedNum", reviewedToday);
        m.put("wordNum", plan);
        m.put("ceilNum", words(book).size());
        // paper states as StudyState.Status reads them: 0 not begun, 1 under way, 2 done
        m.put("neStatus", plan > 0 && learnedToday >= plan ? 2 : learnedToday > 0 ? 1 : 0);
        m.put("reStatus", reviewDue(l, id).isEmpty() ? 2 : reviewedToday > 0 ? 1 : 0);
        m.put("clickReview", l.getOrDefault("clickReview:" + id, 0));
        return StubServer.ok(m);
    }

    static Reply updatePaper(Request r) {
        Map<String, Object> l = learner(r);
        long bookId = r.lng("bookId", 0);
        if (r.params.containsKey("clickReview")) {
            l.put("clickReview:" + bookId, r.integer("clickReview", 0));
        } else if (r.integer("type", 0) == -1 && books().containsKey(bookId)) {
            // a new paper: today's new-words target grows by one plan
            synchronized (StubState.lock()) {
                String key = "papers:" + bookId + ":" + today();
                l.put(key, (Integer) l.getOrDefault(key, 0) + 1);
            }
        }
        return StubServer.ok(null);
    }

    /**
     * Today's new-words target of the book: the plan, once more for each further paper created today
     * (update-paper with type -1), but no more than the words not learned before today.
     */
    static int todayTarget(Map<String, Object> l, Map<String, Object> book) {
        long id = bookId(book);
        int plan = plans(l).getOrDefault(id, 0);
        int papers = (Integer) l.getOrDefault("papers:" + id + ":" + today(), 0);
        Map<Long, Object> learned = learned(l, id);
        int learnedToday = todayCount(learned);
        int open = words(book).size() - learned.size() + learnedToday;
        return Math.min(plan * (1 + papers), open);
    }

    /** Question id of a word in a question type: wordId * 10 + type. */
    static long titleId(long wordId, int type) {
        return wordId * 10 + type;
    }

    /** One question of type 1 (English -> Chinese: options are meanings) or 2 (Chinese -> English). */
    static Map<String, Object> question(Map<String, Object> book, Map<String, Object> w, int type) {
        List<Map<String, Object>> all = words(book);
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> o : all) {
            if (!o.get("id").equals(w.get("id"))) {
                others.add(o);
            }
        }
        long wordId = (Long) w.get("id");
        // the right option's place and the distractors follow from the word id, so a paper asked again is the same
        Collections.rotate(others, (int) (wordId % Math.max(1, others.size())));
        int right = (int) (wordId % 4);
        String field = type == 1 ? "means" : "english";
        String[] items = new String[4];
        for (int i = 0, k = 0; i < 4; i++) {
            if (i == right) {
                items[i] = String.valueOf(w.get(field));
            } else {
                items[i] = k < others.size() ? String.valueOf(others.get(k++).get(field)) : "";
            }
        }
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", titleId(wordId, type));
        q.put("wordId", wordId);
        q.put("type", type);
        q.put("title", type == 1 ? w.get("english") : w.get("means"));
        q.put("imgUrl", null);
        q.put("answer", String.valueOf((char) ('A' + right)));
        q.put("userAnswer", null);
        q.put("itemA", items[0]);
        q.put("itemB", items[1]);
        q.put("itemC", items[2]);
        q.put("itemD", items[3]);
        q.put("itemASource", "");
        q.put("itemBSource", "");
        q.put("itemCSource", "");
        q.put("itemDSource", "");
        q.put("soundmarkUk", w.get("soundmarkUk"));
        q.put("soundmarkUsa", w.get("soundmarkUsa"));
        q.put("chinese", w.get("means"));
        q.put("enWords", enWord(w));
        return q;
    }

    static Map<String, Object> paper(Map<String, Object> book, List<Map<String, Object>> ws) {
        List<Map<String, Object>> first = new ArrayList<>();
        List<Map<String, Object>> second = new ArrayList<>();
        for (Map<String, Object> w : ws) {
            first.add(question(book, w, 1));
            second.add(question(book, w, 2));
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("firstStage", first);
        p.put("secondStage", second);
        p.put("thirdStage", new ArrayList<>());
        p.put("fourthStage", new ArrayList<>());
        p.put("fifthStage", new ArrayList<>());
        boolean empty = ws.isEmpty();
        p.put("firstStageFinish", empty);
        p.put("secondStageFinish", empty);
        p.put("thirdStageFinish", true);
        p.put("fourthStageFinish", true);
        p.put("fifthStageFinish", true);
        return p;
    }

    /** Today's new words: the book's next unlearned words, as many as the plan leaves for today. */
    static Reply neologism(Request r) {
        Map<String, Object> l = learner(r);
        Map<String, Object> book = bookOf(r, l);
        if (book == null) {
            return StubServer.model(1, "no such book", null);
        }
        long id = bookId(book);
        Map<Long, Object> learned = learned(l, id);
        Map<Long, Object> easy = easy(l, id);
        int rest = Math.max(0, todayTarget(l, book) - todayCount(learned));
        List<Map<String, Object>> ws = new ArrayList<>();
        for (Map<String, Object> w : words(book)) {
            if (ws.size() >= rest) {
                break;
            }
            Long wid = (Long) w.get("id");
            if (!learned.containsKey(wid) && !easy.containsKey(wid)) {
                ws.add(w);
            }
        }
        return StubServer.ok(paper(book, ws));
    }

    /** Words learned before today that were not reviewed today. */
    static List<Long> reviewDue(Map<String, Object> l, long bookId) {
        Map<Long, Object> learned = learned(l, bookId);
        Map<Long, Object> reviewed = reviewed(l, bookId);
        int today = today();
        List<Long> due = new ArrayList<>();
        synchronized (learned) {
            for (Map.Entry<Long, Object> e : learned.entrySet()) {
                if (((Integer) e.getValue()) != today && !Integer.valueOf(today).equals(reviewed.get(e.getKey()))) {
                    due.add(e.getKey());
                }
            }
        }
        return due;
    }

    static Reply review(Request r) {
        Map<String, Object> l = learner(r);
        Map<String, Object> book = bookOf(r, l);
        if (book == null) {
            return StubServer.model(1, "no such book", null);
        }
        List<Map<String, Object>> ws = new ArrayList<>();
        for (Long wid : reviewDue(l, bookId(book))) {
            Map<String, Object> w = word(book, wid);
            if (w != null && ws.size() < PAGE_SIZE) {
                ws.add(w);
            }
        }
        return StubServer.ok(paper(book, ws));
    }

    static Reply titleByWord(Request r) {
        Map<String, Object> book = books().get(r.lng("bookId", 0));
        Map<String, Object> w = book == null ? null : word(book, r.lng("wordId", -1));
        if (w == null) {
            return StubServer.model(1, "no such word", null);
        }
        return StubServer.ok(question(book, w, 1));
    }

    /**
     * An answer to a question of a new-words or review paper (the option letter in userAnswer): right,
     * the word counts as learned (or reviewed) today; wrong, it goes to the wrong-words book.
     */
    @SuppressWarnings("unchecked")
    static Reply submit(Request r, boolean isReview) {
        Map<String, Object> l = learner(r);
        long bookId = r.lng("bookId", 0);
        Map<String, Object> book = books().get(bookId);
        long titleId = r.lng("titleId", -1);
        Map<String, Object> w = book == null ? null : word(book, titleId / 10);
        if (w == null) {
            return StubServer.model(1, "no such question", null);
        }
        Map<String, Object> q = question(book, w, (int) (titleId % 10));
        long wid = (Long) w.get("id");
        synchronized (StubState.lock()) {
            if (q.get("answer").equals(r.str("userAnswer").trim())) {
                if (isReview) {
                    reviewed(l, bookId).put(wid, today());
                } else {
                    learned(l, bookId).putIfAbsent(wid, today());
                }
            } else {
                Map<String, Object> wr = (Map<String, Object>) wrong(l, bookId).computeIfAbsent(wid,
                        k -> new ConcurrentHashMap<String, Object>());
                int todayN = Integer.valueOf(today()).equals(wr.get("day")) ? (Integer) wr.getOrDefault("todayWrong", 0) : 0;
                wr.put("wrongNum", (Integer) wr.getOrDefault("wrongNum", 0) + 1);
                wr.put("todayWrong", todayN + 1);
                wr.put("day", today());
                wr.put("updateTime", StubState.now());
                wr.put("type", (int) (titleId % 10));
            }
        }
        return StubServer.ok(new LinkedHashMap<>());
    }

    /** A wrong-words drill answer: right takes the word out of the wrong-words book. */
    static Reply wrongSubmit(Request r) {
        Map<String, Object> l = learner(r);
        long bookId = r.lng("bookId", 0);
        Map<String, Object> book = books().get(bookId);
        long titleId = r.lng("titleId", -1);
        Map<String, Object> w = book == null ? null : word(book, titleId / 10);
        if (w == null) {
            return StubServer.model(1, "no such question", null);
        }
        if (question(book, w, (int) (titleId % 10)).get("answer").equals(r.str("answer").trim())) {
            wrong(l, bookId).remove((Long) w.get("id"));
        }
        return StubServer.ok("SUCCESS");
    }

    @SuppressWarnings("unchecked")
    static Reply wrongList(Request r) {
        Map<String, Object> l = learner(r);
        long bookId = r.lng("bookId", 0);
        Map<String, Object> book = books().get(bookId);
        List<Map<String, Object>> list = new ArrayList<>();
        if (book != null) {
            Map<Long, Object> wrong = wrong(l, bookId);
            List<Map.Entry<Long, Object>> entries;
            synchronized (wrong) {
                entries = new ArrayList<>(wrong.entrySet());
            }
            // sortType 1: most wrong first; else newest first
            boolean byCount = r.integer("sortType", 0) == 1;
            entries.sort((a, b) -> {
                Map<String, Object> x = (Map<String, Object>) a.getValue();
                Map<String, Object> y = (Map<String, Object>) b.getValue();
                return byCount ? Integer.compare((Integer) y.get("wrongNum"), (Integer) x.get("wrongNum"))
                        : Long.compare((Long) y.get("updateTime"), (Long) x.get("updateTime"));
            });
            for (Map.Entry<Long, Object> e : pageOf(entries, page(r))) {
                Map<String, Object> w = word(book, e.getKey());
                Map<String, Object> wr = (Map<String, Object>) e.getValue();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", e.getKey());
                m.put("english", w == null ? null : w.get("english"));
                m.put("means", w == null ? null : w.get("means"));
                m.put("wrongNum", wr.get("wrongNum"));
                m.put("updateTime", wr.get("updateTime"));
                m.put("wordSentenceList", new ArrayList<>());
                list.add(m);
            }
        }
        return StubServer.ok(list);
    }

    static Reply easyList(Request r) {
        Map<String, Object> l = learner(r);
        long bookId = r.lng("bookId", 0);
        Map<String, Object> book = books().get(bookId);
        List<Map<String, Object>> list = new ArrayList<>();
        if (book != null) {
            Map<Long, Object> easy = easy(l, bookId);
            List<Map.Entry<Long, Object>> entries;
            synchronized (easy) {
                entries = new ArrayList<>(easy.entrySet());
            }
            for (Map.Entry<Long, Object> e : entries) {
                Map<String, Object> w = word(book, e.getKey());
                if (w == null) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", e.getKey());
                m.put("easyWordId", e.getKey());
                m.put("english", w.get("english"));
                m.put("voice", null);
                m.put("voiceUk", null);
                m.put("voiceUsa", null);
                m.put("means", w.get("means"));
                m.put("wordId", e.getKey());
                m.put("updateTime", e.getValue());
                list.add(m);
            }
        }
        return StubServer.ok(list);
    }

    /** Marks a word easy (it leaves the new-words papers); sent again, unmarks it. */
    static Reply tagEasy(Request r) {
        Map<String, Object> l = learner(r);
        Map<Long, Object> easy = easy(l, r.lng("bookId", 0));
        long wid = r.lng("wordId", -1);
        synchronized (StubState.lock()) {
            if (easy.remove(wid) == null) {
                easy.put(wid, StubState.now());
            }
        }
        return StubServer.ok(null);
    }

    static Reply studyRecord(Request r) {
        Map<String, Object> l = learner(r);
        long bookId = r.lng("bookId", 0);
        Map<String, Object> book = books().get(bookId);
        List<Map<String, Object>> list = new ArrayList<>();
        if (book != null) {
            List<Map.Entry<Long, Object>> entries;
            Map<Long, Object> learned = learned(l, bookId);
            synchronized (learned) {
                entries = new ArrayList<>(learned.entrySet());
            }
            for (Map.Entry<Long, Object> e : pageOf(entries, page(r))) {
                Map<String, Object> w = word(book, e.getKey());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", e.getKey());
                m.put("bookId", bookId);
                m.put("english", w == null ? null : w.get("english"));
                m.put("voice", null);
                m.put("voiceUk", null);
                m.put("voiceUsa", null);
                m.put("updateTime", (long) (Integer) e.getValue());
                m.put("means", w == null ? null : w.get("means"));
                list.add(m);
            }
        }
        return StubServer.ok(list);
    }

    /** Today's words of the paper just done (new words, or reviewed ones when review is 1), right or not. */
    @SuppressWarnings("unchecked")
    static Reply briefSummary(Request r) {
        Map<String, Object> l = learner(r);
        long bookId = r.lng("bookId", 0);
        Map<String, Object> book = books().get(bookId);
        if (book == null) {
            return StubServer.model(1, "no such book", null);
        }
        int today = today();
        Map<Long, Object> done = r.integer("review", 0) == 1 ? reviewed(l, bookId) : learned(l, bookId);
        Map<Long, Object> wrong = wrong(l, bookId);
        List<Map<String, Object>> words = new ArrayList<>();
        for (Map<String, Object> w : words(book)) {
            Long wid = (Long) w.get("id");
            Map<String, Object> wr = (Map<String, Object>) wrong.get(wid);
            boolean wrongToday = wr != null && Integer.valueOf(today).equals(wr.get("day"));
            if (!Integer.valueOf(today).equals(done.get(wid)) && !wrongToday) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", wid);
            m.put("english", w.get("english"));
            m.put("voice", null);
            m.put("voiceUsa", null);
            m.put("voiceUk", null);
            m.put("soundmark", w.get("soundmark"));
            m.put("soundmarkUsa", w.get("soundmarkUsa"));
            m.put("soundmarkUk", w.get("soundmarkUk"));
            m.put("means", w.get("means"));
            m.put("right", wrongToday ? 0 : 1);
            words.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("words", words);
        m.put("planLearn", (long) plans(l).getOrDefault(bookId, 0));
        m.put("learnedNum", (long) learned(l, bookId).size());
        return StubServer.ok(m);
    }

    /** Today's report: new and reviewed words, days with study (all, and in a row up to today), wrong answers by kind. */
    @SuppressWarnings("unchecked")
    static Reply settlementTop(Request r) {
        Map<String, Object> l = learner(r);
        long bookId = r.lng("bookId", 0);
        Map<Long, Object> learned = learned(l, bookId);
        java.util.Set<Integer> days = new java.util.HashSet<>();
        synchronized (learned) {
            for (Object d : learned.values()) {
                days.add((Integer) d);
            }
        }
        int run = 0;
        while (days.contains(daysBefore(run))) {
            run++;
        }
        int listen = 0;
        int fill = 0;
        int today = today();
        Map<Long, Object> wrong = wrong(l, bookId);
        synchronized (wrong) {
            for (Object o : wrong.values()) {
                Map<String, Object> wr = (Map<String, Object>) o;
                if (Integer.valueOf(today).equals(wr.get("day"))) {
                    if (Integer.valueOf(2).equals(wr.get("type"))) {
                        fill += (Integer) wr.get("todayWrong");
                    } else {
                        listen += (Integer) wr.get("todayWrong");
                    }
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reviewNum", todayCount(reviewed(l, bookId)));
        m.put("newLearnedNum", todayCount(learned));
        m.put("punchNum", days.size());
        m.put("continuousPunchNum", run);
        m.put("listenError", listen);
        m.put("fillError", fill);
        Map<String, Object> account = StubState.accounts().get((int) r.lng("uid", -1));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", account == null ? null : account.get("username"));
        user.put("picUrl", account == null ? null : account.get("picUrl"));
        m.put("user", user);
        return StubServer.ok(m);
    }

    @SuppressWarnings("unchecked")
    static Reply settlementWrong(Request r) {
        Map<String, Object> l = learner(r);
        long bookId = r.lng("bookId", 0);
        Map<String, Object> book = books().get(bookId);
        List<Map<String, Object>> list = new ArrayList<>();
        if (book != null) {
            int today = today();
            Map<Long, Object> wrong = wrong(l, bookId);
            List<Map.Entry<Long, Object>> entries;
            synchronized (wrong) {
                entries = new ArrayList<>(wrong.entrySet());
            }
            List<Map<String, Object>> todays = new ArrayList<>();
            for (Map.Entry<Long, Object> e : entries) {
                Map<String, Object> wr = (Map<String, Object>) e.getValue();
                Map<String, Object> w = word(book, e.getKey());
                if (w != null && Integer.valueOf(today).equals(wr.get("day"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", e.getKey());
                    m.put("english", w.get("english"));
                    m.put("wrongNum", wr.get("todayWrong"));
                    todays.add(m);
                }
            }
            list = pageOf(todays, page(r));
        }
        return StubServer.ok(list);
    }

    /** Starts the book over: its learned, reviewed and wrong words are forgotten. */
    @SuppressWarnings("unchecked")
    static Reply reset(Request r) {
        Map<String, Object> l = learner(r);
        long bookId = r.lng("bookId", 0);
        for (String part : new String[] {"learned", "reviewed", "wrong"}) {
            Object all = l.get(part);
            if (all instanceof Map) {
                ((Map<Long, Object>) all).remove(bookId);
            }
        }
        return StubServer.ok("SUCCESS");
    }

    /** The words the learner has learned in all books of the sku (LearnApi.countWordsBySku sends "sku"). */
    static Reply countBySku(Request r) {
        int sku = r.integer("sku", 0);
        Map<String, Object> l = learner(r.lng("uid", 0), sku);
        int n = 0;
        for (Map<String, Object> b : sortedBooks()) {
            if (((Integer) b.get("skuId")) == sku) {
                n += learned(l, bookId(b)).size();
            }
        }
        return StubServer.ok(n);
    }

    static Reply shareSentence(Request r) {
        Map<String, Object> m = shareSentences().get(r.integer("type", 0));
        return m == null ? StubServer.model(1, "no sentence of this type", null) : StubServer.ok(m);
    }

    static Reply correct(Request r) {
        if (r.str("description").trim().isEmpty() && r.str("type").trim().isEmpty()) {
            return StubServer.model(1, "nothing reported", null);
        }
        List<String> all = corrections();
        all.add(r.str("uid") + ":" + r.str("wordId") + ":" + r.str("type") + ":" + r.str("description"));
        // the app reads an answer without data as a failure: the report's number is handed back
        return StubServer.ok(all.size());
    }

    // ------------------------------------------------------------------ voice pack (legacy mission words)

    /**
     * The sku's words voice pack as a zip: one mp3/<word>.mp3 entry a word of the sku's books. No
     * recordings can be had here, so each entry is empty.
     */
    static byte[] packOf(int skuId) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (Map<String, Object> b : sortedBooks()) {
                if (((Integer) b.get("skuId")) != skuId) {
                    continue;
                }
                for (Map<String, Object> w : words(b)) {
                    String name = "mp3/" + w.get("english") + ".mp3";
                    if (seen.add(name)) {
                        zip.putNextEntry(new java.util.zip.ZipEntry(name));
                        zip.closeEntry();
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Size and address of the sku's voice pack (DownLoadZip: zipUrl, zipSize, version). */
    static Reply voiceZip(Request r) {
        int skuId = r.integer("skuId", 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("zipUrl", "http://" + StubServer.ENGLISH_HOST + "/learn-app/word/voice-pack?skuId=" + skuId);
        m.put("zipSize", packOf(skuId).length);
        m.put("version", 1);
        return StubServer.ok(m);
    }

    static Reply voicePack(Request r) {
        return new Reply(200, "application/zip", packOf(r.integer("skuId", 0)));
    }
}
