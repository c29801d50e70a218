package interaction;

/**
 * What a class page (course/special/work activity) does for its chapter fragment
 * (cyleria ui_new/course/view/base/ClassBaseFragment): the fragment reports its scroll progress and
 * load end to it and asks it to reload.
 */
public interface ClassBaseInteraction {

    /** Collapse progress of the fragment's app bar, 0 (expanded) to 1 (collapsed). */
    void applyScrollProgress(float progress);

    /** Load the chapters again (retry after a network error). */
    void RequestInterfaceAgain();

    /** The fragment has shown the loaded chapters (or the empty/error state). */
    void onLoadFinished();

    /** The fragment is resumed: refresh the page's data. */
    void refreshOnResume();

    /** Back on the page after a tap on the appointment entry: open the appointment page if due. */
    void jumpToAppointment();
}
