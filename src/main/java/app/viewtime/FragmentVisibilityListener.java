package app.viewtime;

/**
 * Told when a fragment becomes visible or hidden, so its viewing time can be counted.
 */
public interface FragmentVisibilityListener {

    void onResume(Object fragment);

    void onUserVisibleHintChanged(Object fragment, boolean isVisibleToUser);

    void onHiddenChanged(Object fragment, boolean isHidden);
}
