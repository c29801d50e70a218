/*
 * Static entry points that hand page visibility, resume and destroy events to the shared fragment
 * tracker on ActivityViewingTracker.Companion. Each one passes the target, plus the flag where
 * there is one, straight through to a tracker method.
 */
package activitytracking;

public class ActivityViewingNotifier {
    public static void notifyVisibilityChanged(Object target, boolean met) {
        ActivityViewingTracker.Companion.getFragmentTracker().onHiddenChanged(target, met);
    }

    public static void notifyPageDestroyed(Object target) {
        ActivityViewingTracker.Companion.getFragmentTracker().onResume(target);
    }

    public static void notifyPageResumed(Object target, boolean met) {
        ActivityViewingTracker.Companion.getFragmentTracker().onUserVisibleHintChanged(target, met);
    }
}
