/*
 * Checks FileUtils' text-file helpers against a temporary folder that the JUnit rule creates and
 * removes around each test. It covers writing, appending and reading text, deleting directory
 * trees, and turning byte counts into size strings.
 */
package com.evdanix.tool_core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writeAppendAndReadJoinLinesWithCrLfWithoutATrailingOne() throws Exception {
        // The folders sub/dir do not exist yet, so the first write has to create them for its
        // assertion to hold.
        File f = new File(tmp.getRoot(), "sub/dir/a.txt");
        assertTrue(FileUtils.writeFile(f, "one\n", false));
        assertTrue(FileUtils.writeFile(f, "two\n", true));
        // Two writes that each end in a newline read back joined by CR LF, with nothing after the
        // last line: "one\n" and then "two\n" give "one\r\ntwo".
        assertEquals("one\r\ntwo", FileUtils.readFile(f, "UTF-8"));
        // With append set to false, the write replaces the file's content instead of adding to it.
        assertTrue(FileUtils.writeFile(f, "only", false));
        // Reading by path with a null charset still returns the text.
        assertEquals("only", FileUtils.readTextByPath(f.getPath(), null));
        // A null body is refused and the call returns false.
        assertFalse(FileUtils.writeFile(f, null, false));
        assertTrue(FileUtils.writeFile(f, "", false));
        // An empty file reads as null, not as an empty string, and isNonEmptyFile reports it as
        // empty.
        assertNull(FileUtils.readFile(f, "UTF-8"));
        assertFalse(FileUtils.isNonEmptyFile(f.getPath()));
    }

    @Test
    public void deleteDirRemovesNestedTreeAndRefusesNonDirs() throws Exception {
        File root = tmp.newFolder("tree");
        FileUtils.writeFile(new File(root, "x/y/z.txt"), "z", false);
        FileUtils.writeFile(new File(root, "top.txt"), "t", false);
        // A plain file is not a directory, so deleteDir refuses it and leaves it in place.
        assertFalse(FileUtils.deleteDir(new File(root, "top.txt")));
        assertTrue(FileUtils.deleteDirByPath(root.getPath()));
        assertFalse(root.exists());
        // Once the folder is gone, a second deleteDir on it returns false.
        assertFalse(FileUtils.deleteDir(root));
    }

    @Test
    public void fileSizeUsesTheLargestWholeUnit() {
        // 1023 stays in bytes. 1024 is the first count shown as KB, and 1536 / 1024 = 1.5 is
        // printed with two decimals.
        assertEquals("1023Byte", FileUtils.formatFileSize(1023));
        assertEquals("1.00KB", FileUtils.formatFileSize(1024));
        assertEquals("1.50KB", FileUtils.formatFileSize(1536));
        assertEquals("5.00MB", FileUtils.formatFileSize(5L << 20));
        assertEquals("3.00GB", FileUtils.formatFileSize(3L << 30));
        assertEquals("2.00TB", FileUtils.formatFileSize(2L << 40));
    }
}
