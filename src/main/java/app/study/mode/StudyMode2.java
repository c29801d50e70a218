/*
 * Defines a study mode as a selector option with a type, stage titles and an int code, and keeps
 * one shared instance of each mode. The Companion creates each mode lazily on first access and
 * groups some of them into a standard list and an extra list. fromCode maps a stored code back to
 * a mode by searching those lists and falling back to the default standard mode. Since each lazy
 * value is built once, the same instance comes back on every call.
 */
package app.study.mode;

import com.evdanix.english.words.custom_view.SelectorOption;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public interface StudyMode2
        extends SelectorOption<StudyMode2> {

    /**
     * Points at the Companion singleton; touching it runs the Companion's static initializer.
     */
    @NotNull
    public Companion DEFAULT = Companion.INSTANCE;

    /**
     * Returns 1 for the standard and dash modes and 0 for the other modes shown.
     */
    public int getModeType();

    /**
     * Indexed by stage in getModeTitle, which falls back to index 0 when the stage is past the
     * end; every shown mode returns one title, so every stage yields title 0.
     */
    @NotNull
    public String[] getTitles();
	
	  /**
	   * Identifies the mode for fromCode and for BaseStudyMode.equals; the shown codes are 0, 1
	   * and 1001 to 1004, all distinct.
	   */
	  public int getCode();

    /**
     * Holds the mode singletons and the code lookup; all fields are set in the static block, in an
     * order the initializer depends on.
     */
    final class Companion {
        static final KProperty[] delegatedProperties = {
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "STANDARD_MODE",
                        "getSTANDARD_MODE()Lcom/evdanix/english/words/business/study/study_mode/StudyMode;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "DASH_MODE",
                        "getDASH_MODE()Lcom/evdanix/english/words/business/study/study_mode/StudyMode;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "ERROR_QUESTION_SWIPE_MODE",
                        "getERROR_QUESTION_SWIPE_MODE()Lcom/evdanix/english/words/business/study/study_mode/StudyMode;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "REVIEW_MODE",
                        "getREVIEW_MODE()Lcom/evdanix/english/words/business/study/study_mode/StudyMode;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "STANDARD_NEW_MODE",
                        "getSTANDARD_NEW_MODE()Lcom/evdanix/english/words/business/study/study_mode/StudyMode;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "DASH_NEW_MODE",
                        "getDASH_NEW_MODE()Lcom/evdanix/english/words/business/study/study_mode/StudyMode;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "STD_MODES",
                        "getSTD_MODES()[Lcom/evdanix/english/words/business/study/study_mode/StudyMode;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "EX_MODES",
                        "getEX_MODES()[Lcom/evdanix/english/words/business/study/study_mode/StudyMode;"))
        };

        /**
         * Assigned first in the static block, so later initializers that call back through
         * INSTANCE see a non-null value.
         */
        static final Companion INSTANCE;

        @NotNull
        private static final String TAG;
        @NotNull
        private static final Lazy<StandardMode> STANDARD_MODE;
        @NotNull
        private static final Lazy<DashMode> DASH_MODE;
        @NotNull
        private static final Lazy<ErrorQuestionSwipeMode> ERROR_QUESTION_SWIPE_MODE;
        @NotNull
        private static final Lazy<ReviewMode> REVIEW_MODE;
        @NotNull
        private static final Lazy<StandardNewMode> STANDARD_NEW_MODE;
        @NotNull
        private static final Lazy<DashNewMode> DASH_NEW_MODE;
        /**
         * Unlike the other modes, resolved eagerly during class initialization instead of on first
         * use.
         */
        @NotNull
        private static final StudyMode2 DEFAULT_MODE;
        /**
         * Standard modes in search order: standard, then dash.
         */
        @NotNull
        private static final Lazy<StudyMode2[]> STD_MODES;
        /**
         * Extra modes searched after the standard ones: error-question swipe, then review.
         */
        @NotNull
        private static final Lazy<StudyMode2[]> EX_MODES;

        static {
            INSTANCE = new Companion();
            TAG = "StudyMode";
            // LazyKt.lazy with one argument uses synchronized initialization, so concurrent first
            // calls still create a single StandardMode.
            STANDARD_MODE = LazyKt.lazy(new Function0<StandardMode>() {
                @Override
                @NotNull
                public final StandardMode invoke() {
                    return new StandardMode();
                }
            });
            DASH_MODE = LazyKt.lazy(new Function0<DashMode>() {
                @Override
                @NotNull
                public final DashMode invoke() {
                    return new DashMode();
                }
            });
            ERROR_QUESTION_SWIPE_MODE = LazyKt.lazy(new Function0<ErrorQuestionSwipeMode>() {
                @Override
                @NotNull
                public final ErrorQuestionSwipeMode invoke() {
                    return new ErrorQuestionSwipeMode();
                }
            });
            REVIEW_MODE = LazyKt.lazy(new Function0<ReviewMode>() {
                @Override
                @NotNull
                public final ReviewMode invoke() {
                    return new ReviewMode();
                }
            });
            STANDARD_NEW_MODE = LazyKt.lazy(new Function0<StandardNewMode>() {
                @Override
                @NotNull
                public final StandardNewMode invoke() {
                    return new StandardNewMode();
                }
            });
            DASH_NEW_MODE = LazyKt.lazy(new Function0<DashNewMode>() {
                @Override
                @NotNull
                public final DashNewMode invoke() {
                    return new DashNewMode();
                }
            });
            // Must follow the STANDARD_MODE assignment: getStandardMode reads that field, and run
            // earlier it would find null and throw. This call also builds the standard mode right
            // away.
            DEFAULT_MODE = Companion.INSTANCE.getStandardMode();
            STD_MODES = LazyKt.lazy(new Function0<StudyMode2[]>() {
                @Override
                @NotNull
                public final StudyMode2[] invoke() {
                    // Built from the same lazy singletons, so the list shares its instances with
                    // getStandardMode and getDashMode.
                    return new StudyMode2[]{Companion.INSTANCE.getStandardMode(),  Companion.INSTANCE.getDashMode()};
                }
            });
            EX_MODES = LazyKt.lazy(new Function0<StudyMode2[]>() {
                @Override
                @NotNull
                public final StudyMode2[] invoke() {
                    return new StudyMode2[]{Companion.INSTANCE.getErrorQuestionSwipeMode(),
                            Companion.INSTANCE.getReviewMode()};
                }
            });
        }

        private Companion() {
        }

        // Looks the code up in the standard modes, then the extra modes; falls back to the default mode
        @NotNull
        public final StudyMode2 fromCode(@Nullable Integer code) {
            // Search order matters only if codes repeat; with the shown codes each value matches
            // at most one mode. Example: fromCode(1002) misses 0 and 1, misses 1001, then returns
            // the review mode.
            StudyMode2[] modes = this.getStdModes();
            for(int index = 0; index < modes.length; ++index) {
                StudyMode2 mode = modes[index];
                int modeCode = mode.getCode();
                // A null code never matches, so fromCode(null) scans both lists and returns the
                // default.
                if(code != null && code.intValue() == modeCode) {
                    return mode;
                }
            }

            modes = this.getExModes();
            for(int index = 0; index < modes.length; ++index) {
                StudyMode2 mode = modes[index];
                int modeCode = mode.getCode();
                if(code != null && code.intValue() == modeCode) {
                    return mode;
                }
            }

            // Reached for null, unknown codes, and codes 1003 and 1004, whose modes are in neither
            // list; fromCode(42), for example, yields the standard mode.
            return DEFAULT_MODE;
        }

        @NotNull
        public final StudyMode2 getDashMode() {
            return DASH_MODE.getValue();
        }

        @NotNull
        public final StudyMode2 getDashNewMode() {
            return DASH_NEW_MODE.getValue();
        }

        @NotNull
        private final StudyMode2[] getExModes() {
            // The first call here builds the error-question swipe and review modes through their
            // own lazy fields.
            return (StudyMode2[]) EX_MODES.getValue();
        }

        @NotNull
        public final StudyMode2 getDefaultMode() {
            return DEFAULT_MODE;
        }

        @NotNull
        public final StudyMode2 getErrorQuestionSwipeMode() {
            return ERROR_QUESTION_SWIPE_MODE.getValue();
        }

        @NotNull
        public final StudyMode2 getReviewMode() {
            return REVIEW_MODE.getValue();
        }

        @NotNull
        public final StudyMode2 getStandardMode() {
            return STANDARD_MODE.getValue();
        }

        @NotNull
        public final StudyMode2 getStandardNewMode() {
            return STANDARD_NEW_MODE.getValue();
        }

        @NotNull
        public final StudyMode2[] getStdModes() {
            return (StudyMode2[]) STD_MODES.getValue();
        }

        @NotNull
        public final String getTag() {
            return TAG;
        }
    }

}
