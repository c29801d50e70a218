/*
 * Holds one tab's fixed title and two icon values for the flyco tab layout, which reads them
 * through the CustomTabEntity getters.
 */
package app.listen;

import com.flyco.tablayout.listener.CustomTabEntity;

/** One tab of the listening study screen: its title and its selected/unselected icons. */
public class StudyTabItem implements CustomTabEntity {

    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    /**
     * Nothing is checked: a null title or a zero icon goes to the tab layout as given.
     */
    public StudyTabItem(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
