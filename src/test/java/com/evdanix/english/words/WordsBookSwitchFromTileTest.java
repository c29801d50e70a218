package com.evdanix.english.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.account.SessionUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.english.words.business.study.view.StudyWordsCardBindingActivity;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.WordsEndpoints;

/** The book switch of the words home, reached from the home tab's 单词 tile (WordsTileSupport). */
@RunWith(RobolectricTestRunner.class)
public class WordsBookSwitchFromTileTest extends WordsTileSupport {
    @Test
    public void theBookSwitchListsTheSkusBooksAndTheHomeFollowsThePickedOne() throws Exception {
        wordsHome(true);
        a.findViewById(R.id.tv_book_name).performClick();
        View other = waitFor(() -> inDialogs("CET-4 high frequency"));
        assertNotNull(inDialogs("CET-4 core words"));
        click(other);
        assertNotNull(waitFor(() -> "CET-4 high frequency".equals(text(R.id.tv_book_name)) ? a : null));
        assertTrue(StubState.requests().stream().anyMatch(s -> s.contains("learn-app/word/homepage") && s.contains("bookId=72")));
    }
}
