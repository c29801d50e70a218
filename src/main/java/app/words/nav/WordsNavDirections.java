/*
 * Holds navigation actions for the words screens as NavDirections objects, which outside code
 * reaches only through the static factory. Each of the two private action classes stores a bookId
 * and a wordsId and returns its own resource action id. Each packs both ids into a Bundle under
 * "book_id" and "words_id". Equality, hashing and toString all depend on both ids. A masked
 * constructor replaces chosen ids with -1, and the no-argument constructor uses it to build an
 * action whose ids are both -1.
 */
package app.words.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WordsNavDirections {

    /**
     * The single shared factory, created through the marker constructor with a null marker.
     */
    @NotNull
    public static final ActionFactory factory=new ActionFactory(null);

    public WordsNavDirections(){}

    private static final class ToWordsEasyWordsCardFragment implements NavDirections {


        private final long bookId;

        private final long wordsId;

        public ToWordsEasyWordsCardFragment(
                long bookId,
                long wordsId) {
            this.bookId=bookId;
            this.wordsId=wordsId;

        }

        @Override
        public int getActionId() {
            return R.id.to_words_easy_words_card_fragment;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            // Both action classes build the Bundle the same way, with both ids always present.
            Bundle bundle=new Bundle();
            bundle.putLong("book_id",bookId);
            bundle.putLong("words_id",wordsId);
            return bundle;
        }

        // 按位掩码把未给出的参数设为 -1
        public ToWordsEasyWordsCardFragment(long bookId,
                                            long wordsId,
                                            int mask,
                                            DefaultConstructorMarker marker) {
            // mask 1 gives (-1, wordsId), mask 2 gives (bookId, -1) and mask 3 gives (-1, -1). The
            // marker is never read.
            this((mask&1)!=0 ? -1L : bookId,
                (mask&2)!=0 ? -1L : wordsId);
        }

        public ToWordsEasyWordsCardFragment() {
            // Mask 3 replaces both arguments, so the 0L values are discarded and both ids become
            // -1.
            this(0L,0L,3,null);
        }

        @Override
        public boolean equals(@Nullable Object o){
            if(this==o)return true;
            // The instanceof check ties equality to this class, so an action of the other class is
            // never equal even when its ids match.
            if(!(o instanceof ToWordsEasyWordsCardFragment))return false;
            ToWordsEasyWordsCardFragment other=(ToWordsEasyWordsCardFragment)o;
            if(bookId!=other.bookId)return false;
            return wordsId==other.wordsId;
        }

        @Override
        public int hashCode(){
            // With bookId 2 and wordsId 5 this gives 2*31 + 5 = 67. Long.hashCode(-1) is 0, so the
            // default action hashes to 0.
            return (Long.hashCode(bookId)*31)+Long.hashCode(wordsId);
        }


        @Override
        @NotNull
        public String toString(){
            return "ToWordsEasyWordsCardFragment(bookId="+bookId+", wordsId="+wordsId+')';
        }
    }
    /**
     * Same layout and defaults as ToWordsEasyWordsCardFragment; only the action id and the
     * toString label differ.
     */
    private static final class ToWordsAlreadyStudyWordsCardFragment implements NavDirections {


        private final long bookId;

        private final long wordsId;

        public ToWordsAlreadyStudyWordsCardFragment(
                long bookId,
                long wordsId) {
            this.bookId=bookId;
            this.wordsId=wordsId;

        }

        @Override
        public int getActionId() {
            return R.id.to_words_already_study_words_card_fragment;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            Bundle bundle=new Bundle();
            bundle.putLong("book_id",bookId);
            bundle.putLong("words_id",wordsId);
            return bundle;
        }

        // 按位掩码把未给出的参数设为 -1
        public ToWordsAlreadyStudyWordsCardFragment(long bookId,
                                                    long wordsId,
                                                    int mask,
                                           DefaultConstructorMarker marker){
            // For example, mask 2 keeps bookId and sets wordsId to -1.
            this((mask&1)!=0 ? -1L : bookId,
                    (mask&2)!=0 ? -1L : wordsId);
    }

        public ToWordsAlreadyStudyWordsCardFragment() {
            this(0L,0L,3,null);
        }

        @Override
        public boolean equals(@Nullable Object o){
            if(this==o)return true;
            if(!(o instanceof ToWordsAlreadyStudyWordsCardFragment))return false;
            ToWordsAlreadyStudyWordsCardFragment other=(ToWordsAlreadyStudyWordsCardFragment)o;
            if(bookId!=other.bookId)return false;
            return wordsId==other.wordsId;
        }

        @Override
        public int hashCode(){
            return (Long.hashCode(bookId)*31)+Long.hashCode(wordsId);
        }


        @Override
        @NotNull
        public String toString(){
            return "ToWordsAlreadyStudyWordsCardFragment(bookId="+bookId+", wordsId="+wordsId+')';
        }
    }

    /**
     * Public entry point. Each method returns a new action typed only as NavDirections, so callers
     * never see the private classes.
     */
    public static final class ActionFactory{

        private ActionFactory(){

        }
        @NotNull
        public final NavDirections toWordsEasyWordsCardFragment(long bookId,
                                                                long wordsId){
            return new ToWordsEasyWordsCardFragment(bookId,wordsId);
        }

        @NotNull
        public final NavDirections toWordsAlreadyStudyWordsCardFragment(long bookId,
                                                                        long wordsId){
            return new ToWordsAlreadyStudyWordsCardFragment(bookId,wordsId);
        }

        /**
         * The marker is ignored; this constructor just runs the private one.
         */
        public ActionFactory(DefaultConstructorMarker marker){
            this();
        }
    }
}
