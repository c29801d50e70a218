package com.evdanix.cyleria.ui_new.course.view.other;

import com.evdanix.cyleria.ui_new.course.view.base.ClassBaseActivity;

/**
 * The audit (sit-in) class screen of the class pages: its chapter fragment takes the learn
 * parameters from the intent ("learnParamBean", with the audit class id) instead of building them
 * from the class. The tree has no screen body for it and nothing opens it yet; ClassBaseFragment
 * only tells its host apart by this type.
 */
public class OtherActivity extends ClassBaseActivity {
}
