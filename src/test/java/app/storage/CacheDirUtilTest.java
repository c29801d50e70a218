/*
 * Writes two small files in a temporary folder and calls CacheDirUtil.copyFile with overwrite off.
 * It checks that the call returns false when the destination exists and leaves the destination's
 * contents untouched.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheDirUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copyWithoutOverwriteKeepsAnExistingDestination() throws Exception {
        File src = tmp.newFile("new.jpg");
        File dest = tmp.newFile("saved.jpg");
        Files.write(src.toPath(), "new".getBytes(StandardCharsets.UTF_8));
        Files.write(dest.toPath(), "saved".getBytes(StandardCharsets.UTF_8));
        // The third argument false turns overwrite off, so the existing destination makes the copy
        // return false instead of replacing the file.
        assertFalse(CacheDirUtil.copyFile(src.getAbsolutePath(), dest.getAbsolutePath(), false));
        assertEquals("saved", new String(Files.readAllBytes(dest.toPath()), StandardCharsets.UTF_8));
    }
}
