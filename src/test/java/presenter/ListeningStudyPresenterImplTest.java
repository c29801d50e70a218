/*
 * Tests ListeningStudyPresenterImpl.prepare against the real study layout, set as the content of a
 * blank activity, with ListeningViewProvider implemented by a dynamic proxy. The proxy answers by
 * method name: getAuthor gives the original sentence and getSubtitle its translation. getTimeView,
 * getCountView and getDurationView return the original's view, the translation's view and the
 * label, and every other method gets null. After prepare the test checks the texts and taps the
 * label twice. Fresco is initialised at the start and shut down at the end.
 */
package presenter;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import app.listening2.ListeningViewProvider;
import com.evdanix.cet.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The listening study page: the original sentence, and its translation shown and hidden by its label. */
@RunWith(RobolectricTestRunner.class)
public class ListeningStudyPresenterImplTest {
    @Test
    public void prepareShowsTheOriginalAndTheLabelTogglesTheHiddenTranslation() {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(R.layout.cet_fragment_listening_study);   // the study page's views, shown as the page shows them
        TextView original = host.findViewById(R.id.original_text_tv);
        TextView translation = host.findViewById(R.id.translate_tv);
        TextView label = host.findViewById(R.id.translate_text_tv);
        ListeningViewProvider page = (ListeningViewProvider) Proxy.newProxyInstance(
                ListeningViewProvider.class.getClassLoader(), new Class<?>[] {ListeningViewProvider.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAuthor": return "It is raining.";
                        case "getSubtitle": return "下雨了。";
                        case "getTimeView": return original;
                        case "getCountView": return translation;
                        case "getDurationView": return label;
                        // For any method with a primitive return type, a proxy returning null here
                        // would throw NullPointerException.
                        default: return null;
                    }
                });

        new ListeningStudyPresenterImpl(page).prepare();

        assertEquals("It is raining.", original.getText().toString());
        assertEquals("下雨了。", translation.getText().toString());
        // The translation is filled in but starts hidden.
        assertEquals(View.GONE, translation.getVisibility());
        // Each tap of the label flips the translation's visibility: GONE, then VISIBLE, then GONE
        // again.
        AppLauncher.tap(label);
        assertEquals(View.VISIBLE, translation.getVisibility());
        AppLauncher.tap(label);
        assertEquals(View.GONE, translation.getVisibility());
        // Pairs with the Fresco.initialize at the start of the test.
        Fresco.shutDown();
    }
}
