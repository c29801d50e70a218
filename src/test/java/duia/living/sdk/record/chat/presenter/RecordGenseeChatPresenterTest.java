/*
 * Tests that RecordGenseeChatPresenter.getOffLineChatData reads a replay's chat from a JSON file
 * cached under the app's files directory and passes the parsed messages to its view. The test
 * points FileUtils.internalRootPath at the files directory and sets the current lesson's
 * vodPlayUrl to lesson-3. It then writes a two-message array to the cache path and polls the main
 * looper until a view callback has recorded something.
 */
package duia.living.sdk.record.chat.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.utils.FileUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.record.chat.contract.ChatContract;
import duia.living.sdk.record.chat.entity.VodChatMessage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The replay's chat: a lesson whose chat is cached on the device is read from that cache. */
@RunWith(RobolectricTestRunner.class)
public class RecordGenseeChatPresenterTest {
    private final List<Object> shown = new ArrayList<>();

    @Test
    public void aCachedChatIsReadFromTheDeviceAndShown() throws Exception {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        // The trailing separator matters because the cache path below is appended directly to this
        // root.
        FileUtils.internalRootPath = RuntimeEnvironment.getApplication().getFilesDir().getPath() + File.separator;
        LivingVodBean lesson = new LivingVodBean();
        // The vodPlayUrl names the cache file: lesson-3 becomes lesson-3.txt in the path below.
        lesson.vodPlayUrl = "lesson-3";
        LVDataTransfer.getInstance().setLvData(lesson);
        File cache = new File(FileUtils.internalRootPath + "duialiving/0/chatcache/lesson-3.txt");
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), ("[{\"time\":\"12\",\"sender\":\"Lin\",\"msg\":\"hello\"},"
                + "{\"time\":\"40\",\"sender\":\"Wu\",\"msg\":\"question\"}]").getBytes(StandardCharsets.UTF_8));

        // Both callbacks record into shown, so a failure also ends the wait; it would then show up
        // as a string instead of the expected list.
        new RecordGenseeChatPresenter(new ChatContract.view() {
            @Override
            public void chatDataOK(Object chatDatas) {
                shown.add(chatDatas);
            }

            @Override
            public void chatDataFaile(Object errorObj, int faileType) {
                shown.add("failed " + faileType);
            }
        }).getOffLineChatData();
        // The loop runs up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 s,
        // until a callback has been recorded.
        for (int i = 0; i < 200 && shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof List);
        List<?> messages = (List<?>) shown.get(0);
        // Two objects were written, so two messages come back in file order, and the second
        // carries "question".
        assertEquals(2, messages.size());
        assertEquals("question", ((VodChatMessage) messages.get(1)).getMsg());
    }
}
