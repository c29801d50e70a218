package contract;

import com.evdanix.cyleria.entity.ClassShortInfo;

import callback.ShowTipCallback;

/**
 * What the special-class screen (SpecialActivity) does for its course fragment: shows the class
 * tip dialog, takes the class's short info, and is told the class's course type (8: share lock).
 */
public interface SpecialInteraction {

    /** Shows the tip dialog; the callback (may be null) is told when it has closed. */
    void showTipDialog(ShowTipCallback callback);

    /** The class's short info; null when it could not be loaded. */
    void onClassInfoChanged(ClassShortInfo classInfo);

    /** The class's course type, when the fragment finds it is one with its own handling (8: share lock). */
    void setInteractionType(int type);
}
