/*
 * Keeps the ids that should show a class-center red dot in one IntList held as a sticky EventBus
 * event, so a later subscriber can read the current set. Each add or remove reads the sticky list,
 * changes it and posts it sticky again.
 */
package app.helper;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import app.data.IntList;

/**
 * 仅负责维护“班级中心”红点列表（粘性事件）增删查。
 */
public final class ClassRedDotHelper {

    public static final ClassRedDotHelper INSTANCE = new ClassRedDotHelper();

    private ClassRedDotHelper() { }

    @NotNull
    public final IntList getRedDotEvent() {
        // With no sticky list, a fresh empty IntList is returned but not posted, so it is only
        // kept once addRedDot posts it.
        return EventBus.getDefault().getStickyEvent(IntList.class) == null ? new IntList() :
                EventBus.getDefault().getStickyEvent(IntList.class);
    }

    public final void addRedDot(int handId) {
        IntList intList = getRedDotEvent();
        if(!containsRedDot(handId)) {
            intList.getItems().add(handId);
            EventBus.getDefault().postSticky(intList);
        }
    }

    public final boolean containsRedDot(int handId) {
        IntList intList = getRedDotEvent();
        boolean result = false;
        for (Object element : intList.getItems()) {
            if ((Integer) element == handId) {
                result = true;
            }
        }
        return result;
    }

    public final void removeRedDot(int handId) {
        IntList intList = getRedDotEvent();
        if(containsRedDot(handId)) {
            // Boxing to Integer makes this remove by value, not by index.
            intList.getItems().remove((Integer) handId);
            EventBus.getDefault().postSticky(intList);
        }
    }

    public final boolean isRedDotEmpty() {
        IntList intList = getRedDotEvent();
        return intList.getItems().isEmpty();
    }
}
