/*
 * Checks three engine pieces in isolation: tlib.login refusing every input shown, Step_Counter's
 * life cycle across its events, and T_RuntimeManager.commoninitial's choice and preparation of the
 * script folder it records in localcache.
 */
package com.zenrorel.tc.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gc.stepcounter.Step_Counter;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testkit.TestKit;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @Test
    public void loginPadsToThirtyTwoBytesAndIsRefused() {
        // Every login here returns -1, including inputs at and past the byte limit.
        assertEquals(-1, tlib.login("user", "pass"));
        // 10 Chinese characters are 30 UTF-8 bytes and fit; 11 are 33 and are refused, not thrown.
        assertEquals(-1, tlib.login("一二三四五六七八九十", "12345678901234567890123456789012"));
        assertEquals(-1, tlib.login("一二三四五六七八九十一", "p"));
    }

    @Test
    public void onlyTheFinishEventStopsAndDestroysTheCounter() {
        Step_Counter counter = new Step_Counter();
        // init must come before start; each call returns 0 on success.
        assertEquals(0, counter.init());
        assertEquals(0, counter.start(0, 16000));
        // A waiting event leaves the counter running, so the next stop returns 0 and a new start
        // is still allowed.
        counter.onEventII(Step_Counter.EventCode.EVENT_COUNTER_WAITING, 1, 2);
        assertEquals(0, counter.stop());
        assertEquals(0, counter.start(0, 16000));
        counter.onEventII(Step_Counter.EventCode.EVENT_COUNTER_FINISH, 0, 0);
        // Stopped, then destroyed: nothing runs and a start needs init again.
        assertEquals(-1, counter.stop());
        assertEquals(-1, counter.start(0, 16000));
    }

    @Test
    public void commoninitialEmptiesTheScriptFolderAndTheScriptFormMakesItsOwn() throws Exception {
        // Called with no arguments, commoninitial uses funny_script/<package>. It empties that
        // folder but leaves other packages' folders alone.
        File sdcard = TestKit.sdcard();
        String pack = RuntimeEnvironment.getApplication().getPackageName();
        File mine = new File(sdcard, "funny_script/" + pack);
        File other = new File(sdcard, "funny_script/other.pack");
        mine.mkdirs();
        other.mkdirs();
        new File(mine, "old.lua").createNewFile();
        T_RuntimeManager.commoninitial();
        assertEquals(mine.getPath() + File.separator, T_RuntimeManager.localcache);
        assertTrue(mine.isDirectory());
        assertEquals(0, mine.list().length);
        assertTrue(other.isDirectory());

        File script = new File(sdcard, "AisDownloaded/h3pack");
        // AisDownloaded is cleared first, so the check below proves that commoninitial with a
        // script name creates AisDownloaded/<name> and records it in localcache.
        ui.util.FileUtils.deleteAllFilesOfDir(new File(sdcard, "AisDownloaded"));
        T_RuntimeManager.commoninitial("h3pack", "");
        assertEquals(script.getPath() + File.separator, T_RuntimeManager.localcache);
        assertTrue(script.isDirectory());
    }
}
