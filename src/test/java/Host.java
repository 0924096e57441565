import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Starts the MIDlet in the headless host as the README does, and drives it as a user would:
 * keys and commands go through the host's display.
 */
final class Host {
    static Application launch() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Application"});
        waitFor("the MIDlet", () -> Application.instance != null);
        return Application.instance;
    }

    /** Starts the MIDlet and has the host pause it while it loads. */
    static Application launchPaused() throws InterruptedException {
        Application app = launch();
        MIDletBridge.getMIDletAccess().pauseApp();
        Thread.sleep(100);
        return app;
    }

    /** Starts the MIDlet and waits for the main menu. */
    static Application start() {
        return atMainMenu(launch());
    }

    static Application atMainMenu(Application app) {
        waitFor("the main menu", () -> app.mainMenu != null && current() == app.mainMenu);
        return app;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void command(Command command) {
        display().commandAction(command, current());
    }

    static void press(int keyCode) {
        display().keyPressed(keyCode);
    }

    static void release(int keyCode) {
        display().keyReleased(keyCode);
    }

    /** Moves the main menu's selection down with the 8 key to the item. */
    static void moveTo(Application app, int item) {
        for (int i = 0; i < 6 && app.mainMenu.selected != item; i++) {
            int before = app.mainMenu.selected;
            press('8');
            release('8');
            waitFor("the selection to move", () -> app.mainMenu.selected != before);
        }
    }

    /** Selects a main menu item as a user does. */
    static void choose(Application app, int item) {
        moveTo(app, item);
        command(app.selectCommand);
    }

    static void showing(Displayable screen) {
        waitFor(screen + " on the display", () -> current() == screen);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
