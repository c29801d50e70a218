package util;

/**
 * Set when the open topic was collected, praised, commented or deleted on its detail page, so
 * that the lists it came from know to reload.
 */
public class TopicChangeFlag {
    public static boolean changed = false;
}
