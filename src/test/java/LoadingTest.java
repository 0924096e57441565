/*
 * Checks that a MIDlet launched paused keeps its loader still. The loader step stays the same over
 * 400 ms, is below the final step 10 and the suspended flag is set, until the host's startApp lets
 * loading reach the main menu.
 */
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoadingTest {
    @Test
    public void loadingWaitsWhilePausedAndGoesOnWhenStartedAgain() throws Exception {
        Application app = Host.launchPaused();
        MIDletAccess host = MIDletBridge.getMIDletAccess();
        int step = app.loader.step;
        // A running loader would advance during this sleep, so an unchanged step afterwards shows
        // that the pause held.
        Thread.sleep(400);
        assertEquals(step, app.loader.step);
        assertTrue("paused before the last stage", step < 10);
        assertTrue(Application.suspended);
        host.startApp();
        Host.atMainMenu(app);
        assertTrue(app.loaded);
        assertFalse(Application.suspended);
    }
}
