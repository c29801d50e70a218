package com.evdanix.qbank.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Intent;
import com.evdanix.qbank.ui.home.QBankHomeSelectSubjectActivity;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import qbank3.ApplicationProvider;

/** The question bank's home page as the transfer module opens it: the home screen once a subject is chosen. */
@RunWith(RobolectricTestRunner.class)
public class QbankRouterHelperTest {
    /** The activity that the question bank's Application (qbank3.ApplicationProvider, bound once a JVM) started last. */
    public static Intent nextStarted() {
        Object thread = ReflectionHelpers.getField(ApplicationProvider.getApplication().getBaseContext(), "mMainThread");
        return ReflectionHelpers.callInstanceMethod(shadowOf(((ActivityThread) thread).getInstrumentation()), "getNextStartedActivity");
    }

    private static String openedHome() {
        QbankTransferHelper.toHomePage();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void aChosenSubjectOpensTheHomeScreen() {
        QbankConfig.INSTANCE.setSubId(7);
        assertEquals(QbankHomeNActivity.class.getName(), openedHome());
    }

    @Test
    public void noSubjectYetOpensSubjectSelection() {
        QbankConfig.INSTANCE.setSubId(0);
        assertEquals(QBankHomeSelectSubjectActivity.class.getName(), openedHome());
    }
}
