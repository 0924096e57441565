/*
 * Writes a one-byte record into the score store, which cannot be read as a table, and restarts the
 * MIDlet so the store is read again. It expects the low-memory form, the scores flagged as low on
 * memory and loading unfinished.
 */
import javax.microedition.lcdui.List;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LowMemoryTest {
    @Test
    public void anUnreadableRecordStoreEndsOnTheLowMemoryFormWhoseBackLeaves() throws Exception {
        Application app = Host.start();
        // A record cut short: the table can't be read from it.
        app.scores.store.addRecord(new byte[] {1}, 0, 1);
        Application again = RestartTest.exitAndStartAgain(app);
        Host.waitFor("the low-memory form", () -> again.lowMemoryForm != null && Host.current() == again.lowMemoryForm);
        assertTrue(again.scores.lowMemory);
        assertFalse(again.loaded);
        // Back on this form leaves the MIDlet, which shows when the host's launcher List becomes
        // current.
        Host.command(again.backCommand);
        Host.waitFor("the host's launcher", () -> Host.current() instanceof List);
    }
}
