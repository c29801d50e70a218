/*
 * Checks that VersionSP keeps the first start time recorded for a version. Recording "6.1.0" twice
 * leaves the first time in place, and reading "6.2.0", which was never recorded, gives a time
 * later than that first one.
 */
package com.evdanix.cet.application;

import com.evdanix.cet.application.tools.VersionSP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionSPTest {
    @Test
    public void firstRecordedStartTimeOfAVersionIsKept() throws Exception {
        long before = System.currentTimeMillis();
        VersionSP.INSTANCE.recordVersionStartTime("6.1.0");
        long first = VersionSP.INSTANCE.getVersionStartTime("6.1.0");
        assertTrue(first >= before);
        // The pause makes a newly taken time differ from first, so an overwrite would show.
        Thread.sleep(5);
        VersionSP.INSTANCE.recordVersionStartTime("6.1.0");
        assertEquals(first, VersionSP.INSTANCE.getVersionStartTime("6.1.0"));
        Thread.sleep(5);
        // "6.2.0" was never recorded, yet its read is expected to exceed first.
        assertTrue(VersionSP.INSTANCE.getVersionStartTime("6.2.0") > first);
    }
}
