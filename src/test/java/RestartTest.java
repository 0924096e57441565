/*
 * Checks that the score table, the last entered name and the hints setting survive an exit and
 * relaunch of the MIDlet. The exitAndStartAgain helper is shared with LowMemoryTest.
 */
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

public class RestartTest {
    /** Exit leaves the MIDlet for the host's launcher; the host then starts it again. */
    static Application exitAndStartAgain(Application app) {
        Host.choose(app, 5);
        Host.waitFor("the host's launcher", () -> Host.current() instanceof List);
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        // Requiring a different instance keeps the wait from passing at once on the old one, and a
        // non-null display marks the new one as started.
        Host.waitFor("the MIDlet again", () -> Application.instance != app && Application.instance.display != null);
        return Application.instance;
    }

    @Test
    public void exitLeavesAndScoresNameAndHintsOutlastARestart() {
        Application app = Host.start();
        app.scores.addScore("ANN", 120);
        app.scores.disableHints();
        Application again = exitAndStartAgain(app);
        assertNotSame(app, again);
        Host.atMainMenu(again);
        Host.choose(again, 1);
        Host.showing(again.scores);
        assertEquals("1. ANN  120", again.scores.lines[0]);
        assertEquals("ANN", again.scores.lastName());
        assertFalse(again.scores.hintsEnabled());
    }
}
