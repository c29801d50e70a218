package newspresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cyleria.entity.MyNewsBean;
import java.util.ArrayList;
import java.util.List;
import newsview.MyNewsView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** The class-message list: a page request that fails ends the refresh and leaves the list as it is. */
@RunWith(RobolectricTestRunner.class)
public class MyNewsPresenterTest {
    @Test
    public void aFailedPageRequestOnlyEndsTheRefresh() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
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
        for (int i = 0; i < 400 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the page hears back", !calls.isEmpty());
        assertEquals("[refresh done]", calls.toString());
    }
}
