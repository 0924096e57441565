/*
 * Checks that destroying the MIDlet while the host has paused it mid-load ends the load. The
 * Bootstrap's step counter must stay where it was, loaded must stay false, the splash canvas must
 * stay current, and no thread's stack may still hold a Bootstrap frame.
 */
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class CancelTest {
    @Test
    public void destroyingTheMIDletCancelsALoadStillRunning() throws Exception {
        Application app = Host.launchPaused();
        MIDletAccess host = MIDletBridge.getMIDletAccess();
        int step = app.loader.step;
        host.destroyApp(true);
        // The half second gives the released load thread time to reach its next stage and return
        // before the checks run.
        Thread.sleep(500);
        assertEquals(step, app.loader.step);
        assertFalse(app.loaded);
        assertSame(app.splashCanvas, app.display.getCurrent());
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                assertFalse("the load has ended", frame.getClassName().equals("Bootstrap"));
            }
        }
    }
}
