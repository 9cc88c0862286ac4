/*
 * Checks file and settings helpers: FileUtils sorting log names by the date in them, reading a log
 * without blank lines, saving and reading configs under AisDownloaded on the shadowed sdcard and
 * deleting trees, SpUtils defaults and round trips, and URLs that GetUrlsConfigUtils and
 * StringNamesUtil take from PortConfig.properties in the app's assets.
 */
package ui.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testkit.TestKit;
import ui.util.shell_root.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class FilesAndSettingsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logsNameSortOrdersByTheDateInTheName() {
        // The array is sorted in place, oldest first, for names with a time after the date and
        // names with a date only.
        String[] logs = {"20240102_080000.log", "20231231_235959.log", "20240101_120000.log", "20240101_090000.log"};
        FileUtils.logsNameSort(logs);
        assertArrayEquals(new String[] {"20231231_235959.log", "20240101_090000.log", "20240101_120000.log",
                "20240102_080000.log"}, logs);
        String[] days = {"20240301.txt", "20231130.txt", "20240115.txt"};
        FileUtils.logsNameSort(days);
        assertArrayEquals(new String[] {"20231130.txt", "20240115.txt", "20240301.txt"}, days);
    }

    @Test
    public void readLogSkipsEmptyLines() throws Exception {
        File log = tmp.newFile("a.log");
        Files.write(log.toPath(), "one\n\ntwo\n\n\nthree".getBytes(StandardCharsets.UTF_8));
        // Blank lines are dropped and each kept line ends in a newline, so the last line gains
        // one; a missing file gives an empty string instead of an exception.
        assertEquals("one\ntwo\nthree\n", FileUtils.readLog(log.getPath()));
        assertEquals("", FileUtils.readLog(new File(tmp.getRoot(), "none.log").getPath()));
    }

    @Test
    public void saveConfigWritesOnlyWhereTheFolderExists() {
        File folder = new File(TestKit.sdcard(), "AisDownloaded/h3cfg");
        // Clears the folder first so one left by an earlier test or run cannot make the first save
        // succeed.
        FileUtils.deleteAllFilesOfDir(folder);
        // With the folder absent the save writes nothing and does not create the folder.
        FileUtils.saveConfig("{\"a\":1}", "h3cfg");
        assertFalse(folder.exists());
        folder.mkdirs();
        FileUtils.saveConfig("  {\"a\":1}\n", "h3cfg");
        assertTrue(new File(folder, "h3cfg.xml").isFile());
        // The file is the key plus .xml, and the spaces and newline around the saved text are gone
        // when it is read back.
        assertEquals("{\"a\":1}", FileUtils.getConfig("h3cfg"));
        FileUtils.deleteAllFilesOfDir(folder);
        assertFalse(folder.exists());
        // A missing config reads as an empty string, not null.
        assertEquals("", FileUtils.getConfig("h3cfg"));
    }

    @Test
    public void deleteAllFilesOfDirRemovesATreeOrAFile() throws Exception {
        File tree = tmp.newFolder("t");
        new File(tree, "a/b").mkdirs();
        new File(tree, "a/b/c.txt").createNewFile();
        File single = tmp.newFile("single.txt");
        FileUtils.deleteAllFilesOfDir(tree);
        FileUtils.deleteAllFilesOfDir(single);
        // A path that does not exist is ignored without throwing.
        FileUtils.deleteAllFilesOfDir(new File(tmp.getRoot(), "missing"));
        assertFalse(tree.exists());
        assertFalse(single.exists());
    }

    @Test
    public void spUtilsRoundTripAndDefaults() {
        // Without a default, SpUtils gives -1 for ints and longs, an empty string and false.
        assertEquals(-1, SpUtils.getInt(app, "i"));
        assertEquals(7, SpUtils.getInt(app, "i", 7));
        assertEquals("", SpUtils.getString(app, "s"));
        assertEquals(-1L, SpUtils.getLong(app, "l"));
        assertFalse(SpUtils.getBoolean(app, "b"));
        assertTrue(SpUtils.getBoolean(app, "b", true));
        SpUtils.putInt(app, "i", 3);
        SpUtils.putString(app, "s", "v");
        SpUtils.putLong(app, "l", 5L);
        SpUtils.putBoolean(app, "b", true);
        // Once stored, the value wins over the default passed in.
        assertEquals(3, SpUtils.getInt(app, "i", 7));
        assertEquals("v", SpUtils.getString(app, "s", "d"));
        assertEquals(5L, SpUtils.getLong(app, "l", 0));
        assertTrue(SpUtils.getBoolean(app, "b"));
    }

    @Test
    public void urlsComeFromPortConfig() throws Exception {
        Properties expected = new Properties();
        // The path is relative to the working directory, so the test has to run from the module
        // folder.
        try (FileInputStream in = new FileInputStream("src/main/assets/PortConfig.properties")) {
            expected.load(in);
        }
        String front = expected.getProperty("REGIST_SERVER_URL_FRONT");
        assertEquals(front, GetUrlsConfigUtils.getApkPorts(StringNamesUtil.COMMON_URL_SERVER));
        assertEquals(expected.getProperty("FINISH_EXECUTE_URL_END"), GetUrlsConfigUtils.getApkPorts(StringNamesUtil.PURCHASE_APK_PORT));
        // A key with no URL behind it gives null.
        assertNull(GetUrlsConfigUtils.getApkPorts("other"));
        // The constant holds the same value the lookup returns for COMMON_URL_SERVER.
        assertEquals(front, StringNamesUtil.REGIST_SERVER_URL_FRONT);
    }
}
