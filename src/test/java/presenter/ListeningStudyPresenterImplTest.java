package presenter;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import app.listening2.ListeningViewProvider;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The listening study page: the original sentence, and its translation shown and hidden by its label. */
@RunWith(RobolectricTestRunner.class)
public class ListeningStudyPresenterImplTest {
    @Test
    public void prepareShowsTheOriginalAndTheLabelTogglesTheHiddenTranslation() {
        Context context = RuntimeEnvironment.getApplication();
        TextView original = new TextView(context);
        TextView translation = new TextView(context);
        TextView label = new TextView(context);
        ListeningViewProvider page = (ListeningViewProvider) Proxy.newProxyInstance(
                ListeningViewProvider.class.getClassLoader(), new Class<?>[] {ListeningViewProvider.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAuthor": return "It is raining.";
                        case "getSubtitle": return "下雨了。";
                        case "getTimeView": return original;
                        case "getCountView": return translation;
                        case "getDurationView": return label;
                        default: return null;
                    }
                });

        new ListeningStudyPresenterImpl(page).prepare();

        assertEquals("It is raining.", original.getText().toString());
        assertEquals("下雨了。", translation.getText().toString());
        assertEquals(View.GONE, translation.getVisibility());
        AppLauncher.tap(label);
        assertEquals(View.VISIBLE, translation.getVisibility());
        AppLauncher.tap(label);
        assertEquals(View.GONE, translation.getVisibility());
    }
}
