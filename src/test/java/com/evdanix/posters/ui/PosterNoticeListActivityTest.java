package com.evdanix.posters.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.tools.AppLauncher;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;
import stubserver.StubState;

/** Home notice bell: it opens the important-notice list, which shows the notices the server publishes. */
@RunWith(RobolectricTestRunner.class)
public class PosterNoticeListActivityTest {

    @Test
    public void theBellOpensTheListOfPublishedNotices() throws Exception {
        StubServer.start();
        StubState.reset();
        StubState.addPoster(StubState.NOTICE, 0, 0, null, 1, 0, Map.of("title", "exam room changed", "imgUrl", "", "type", 1));
        Application app = RuntimeEnvironment.getApplication();
        Activity a = AppLauncher.settle(AppLauncher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), 3000);
        AppLauncher.findOnScreen(a, R.id.tv_guide_right).performClick();
        a = AppLauncher.settle(a, 3000);
        AppLauncher.findOnScreen(a, R.id.tv_ae_welcome_close).performClick();
        a = AppLauncher.settle(a, 3000);
        assertTrue(a instanceof MainActivity_);

        a.findViewById(R.id.main_page_notice_sdv).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PosterNoticeListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = AppLauncher.start(next);
        RecyclerView rv = list.findViewById(com.evdanix.posters.R.id.poster_rv_notice_list);
        for (int i = 0; i < 40 && (rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        TextView title = rv.getChildAt(0).findViewById(com.evdanix.posters.R.id.poster_tv_notice_title);
        assertEquals("exam room changed", title.getText().toString());
    }
}
