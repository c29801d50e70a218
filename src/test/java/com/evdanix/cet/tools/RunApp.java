package com.evdanix.cet.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command: Robolectric only runs under a JUnit runner, so this runs AppLauncher through JUnitCore. */
public class RunApp {
    public static void main(String[] args) {
        stubserver.StubServer.start();   // the app's web server's stand-in, on this machine
        Result r = new JUnitCore().run(AppLauncher.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
