/*
 * Defines the two study-priority options, new learning (id 0) and review (id 1), as selectable
 * values that each create themselves once, on first use. Static getters hand out the shared
 * instances, and the default resolves to the review option. findById scans the array from getAll
 * in its fixed order and returns the matching option or the default. Options compare equal by id,
 * so any StudyPriorityOption carrying the same id counts as the same choice.
 */
package app.words;

import java.io.Serializable;

import com.evdanix.english.words.custom_view.SelectorOption;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StudyPriority {

    @NotNull
    public static final StudyPriority instance = new StudyPriority();
    private StudyPriority() {
    }

    /**
     * Holds the simple class name, "StudyPriority".
     */
    private static final String tag = StudyPriority.class.getSimpleName();
    public final String getTag() {
        return tag;
    }

    /**
     * Combines SelectorOption, typed on the option itself, with Serializable. getId is what
     * equality and findById rely on, and getName supplies the label text.
     */
    public interface StudyPriorityOption extends SelectorOption<StudyPriorityOption>, Serializable {

        int getId();

        @NotNull
        String getName();
    }


    /**
     * Adds equality by id and the SelectorOption plumbing to both concrete options. equals accepts
     * any StudyPriorityOption, not just subclasses of this class, and compares only getId.
     * hashCode comes from the runtime class, so every instance of one subclass shares a hash.
     */
    public static abstract class AbstractStudyPriority implements StudyPriorityOption{
        @Override
        public boolean equals(@Nullable Object obj) {
            return obj instanceof StudyPriorityOption && ((StudyPriorityOption) obj).getId() == this.getId();
        }

        @Override
        public int hashCode() {
            return this.getClass().hashCode();
        }

        @NotNull
        @Override
        public StudyPriorityOption getData() {
            // Returns the option itself as its data, so a selector gets back the very option it
            // was given.
            return this;
        }

        @NotNull
        @Override
        public String getName2() {
            // Mirrors getName, so both name accessors show the same label.
            return getName();
        }
    }

    /**
     * Option with id 0, which findById returns for a requested id of 0.
     */
    final static class NewLearningPriority extends AbstractStudyPriority {
        public NewLearningPriority() {
        }

        @Override
        public int getId() {
            return 0;
        }

        @NotNull
        @Override
        public String getName() {
            return "新学优先";
        }
    }

    /**
     * Option with id 1. This is also the option getDefault returns.
     */
    final static class ReviewPriority extends AbstractStudyPriority {
        public ReviewPriority() {
        }

        @Override
        public int getId() {
            return 1;
        }

        @NotNull
        @Override
        public String getName() {
            return "复习优先";
        }
    }


    /**
     * Kotlin's lazy runs the lambda once on first getValue and caches the result, so every call to
     * getNewLearning returns the same object.
     */
    @NotNull
    private static final Lazy newLearningLazy = LazyKt.lazy(() -> new NewLearningPriority());
    @NotNull
    public final static StudyPriorityOption getNewLearning() {
        return (StudyPriorityOption) newLearningLazy.getValue();
    }

    @NotNull
    private static final Lazy reviewLazy = LazyKt.lazy(() -> new ReviewPriority());
    @NotNull
    public final static StudyPriorityOption getReview() {
        return (StudyPriorityOption) reviewLazy.getValue();
    }

    /**
     * The default reuses the cached review option rather than building a new one, so getDefault()
     * == getReview() holds by reference.
     */
    @NotNull
    private static final Lazy defaultLazy = LazyKt.lazy(() -> getReview());

    @NotNull
    public final static StudyPriorityOption getDefault() {
        return (StudyPriorityOption) defaultLazy.getValue();
    }



    /**
     * The order here is review first, then new learning. findById scans in this order and stops at
     * the first id match.
     */
    @NotNull
    private static final Lazy allLazy = LazyKt.lazy(() -> {
        return (StudyPriorityOption[]) (new StudyPriorityOption[]{getReview(), getNewLearning()});
    });
    /**
     * The cached array itself is returned on every call, so writing into it changes what later
     * calls and findById see.
     */
    @NotNull
    public final StudyPriorityOption[] getAll() {
        return (StudyPriorityOption[]) allLazy.getValue();
    }


    // Falls back to the default option when no option has the given id.
    @NotNull
    @JvmStatic
    public final static StudyPriorityOption findById(@Nullable Integer id) {
        // Reaches getAll through instance because that getter is not static.
        StudyPriorityOption[] options = instance.getAll();
        StudyPriorityOption found = null;
        int index = 0;

        for (int length = options.length; index < length; ++index) {
            StudyPriorityOption option = options[index];
            int optionId = option.getId();
            boolean matches;
            // A null id can match nothing, so every option is skipped. For example, findById(null)
            // falls through to the review default.
            if (id != null) {
                int requestedId = id.intValue();
                matches = optionId == requestedId;
            } else {
                matches = false;
            }

            if (matches) {
                found = option;
                break;
            }
        }

        StudyPriorityOption priorityOption;
        // With no match, such as for an id of 5, found stays null and the review option (id 1) is
        // returned. An id of 0 matches the second array entry and returns new learning.
        if (found == null) {
            priorityOption = getDefault();
        } else {
            priorityOption = found;
        }

        return priorityOption;
    }
}
