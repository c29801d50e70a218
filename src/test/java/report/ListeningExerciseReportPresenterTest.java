package report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import cet.listening.ListeningPageView;
import com.blankj.utilcode.util.Utils;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** The listening exercise report: a report the server can't give leaves the page without content. */
@RunWith(RobolectricTestRunner.class)
public class ListeningExerciseReportPresenterTest {
    @Test
    public void aFailedReportRequestHidesTheContentAfterTheLoading() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        ListeningPageView page = (ListeningPageView) Proxy.newProxyInstance(
                ListeningPageView.class.getClassLoader(), new Class<?>[] {ListeningPageView.class},
                (proxy, method, args) -> calls.add(method.getName()) ? null : null);

        new ListeningExerciseReportPresenter(page).loadReport(42L);
        for (int i = 0; i < 400 && calls.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("[showLoadingDialog, hideContent]", calls.toString());
    }
}
