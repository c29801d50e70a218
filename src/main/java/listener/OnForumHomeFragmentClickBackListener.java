package listener;

/** A screen that hosts the forum home and handles its top-left back button itself. */
public interface OnForumHomeFragmentClickBackListener {
    /** the back button of the forum home was clicked */
    void refresh();
}
