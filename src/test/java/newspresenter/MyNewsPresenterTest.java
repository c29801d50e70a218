/*
 * Tests MyNewsPresenter against the stub server when the class server refuses the page. With the
 * stub's state reset there is no account 11, so loadNews(1, 11) is refused. The view records each
 * callback as a short word in calls. The whole sequence is asserted, which checks both the order
 * of the callbacks and that showEmpty and markAllRead are never called.
 */
package newspresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.cyleria.entity.MyNewsBean;
import java.util.ArrayList;
import java.util.List;
import newsview.MyNewsView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;
import stubserver.StubState;

/** The class-message list: a page the class server refuses (no such user) ends the refresh and shows no list. */
@RunWith(RobolectricTestRunner.class)
public class MyNewsPresenterTest {
    @Test
    public void aRefusedPageRequestEndsTheRefreshWithoutAList() throws Exception {
        StubServer.start();
        StubState.reset(); // no account 11: the class server refuses its messages
        Utils.init(RuntimeEnvironment.getApplication());
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        DuiaAppInfoInit.init(RuntimeEnvironment.getApplication()); // the test environment's hosts
        List<String> calls = new ArrayList<>();
        MyNewsView view = new MyNewsView() {
            @Override
            public void showNewsList(List<MyNewsBean> list) {
                calls.add("list " + list);
            }

            @Override
            public void showEmpty() {
                calls.add("empty");
            }

            @Override
            public void markAllRead() {
                calls.add("read");
            }

            @Override
            public void finishRefresh() {
                calls.add("refresh done");
            }
        };
        new MyNewsPresenter(view).loadNews(1, 11);
        // The loop runs up to 400 rounds of idling the main looper and sleeping 50 ms, about 20 s,
        // until the first callback arrives.
        for (int i = 0; i < 400 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle lets a callback posted just after the first one run before the sequence is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the page hears back", !calls.isEmpty());
        // finishRefresh comes first, and then showNewsList is called with null rather than
        // showEmpty being called.
        assertEquals("[refresh done, list null]", calls.toString());
    }
}
