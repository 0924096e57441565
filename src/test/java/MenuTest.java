/*
 * Drives one shared MIDlet through its main menu. Indexes 1 to 4 open high scores, help, credits
 * and about, and index 5 serves the wrap-around test. Each test expects to start on the main menu
 * and leaves it showing for the next.
 */
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MenuTest {
    /**
     * Started once for the whole class, so state such as added scores carries over from one test
     * to the next.
     */
    static Application app;

    @BeforeClass
    public static void start() {
        app = Host.start();
    }

    @Before
    public void atMainMenu() {
        Host.showing(app.mainMenu);
    }

    private static void backToMainMenu() {
        Host.command(app.backCommand);
        Host.showing(app.mainMenu);
    }

    @Test
    public void highScoresShowsTheTableAndBackReturns() {
        app.scores.addScore("ANN", 120);
        Host.choose(app, 1);
        Host.showing(app.scores);
        assertEquals("1. ANN  120", app.scores.lines[0]);
        backToMainMenu();
    }

    @Test
    public void helpShowsTheGameHintsAndScrolls() {
        Host.choose(app, 2);
        Host.showing(app.helpScreen);
        assertEquals("TAP <1> to fly.", app.helpScreen.lines[2]);
        // Key '8' scrolls down, and the wait expects the first shown line index to become 1.
        Host.press('8');
        Host.waitFor("the help text to scroll", () -> app.helpScreen.top == 1);
        backToMainMenu();
    }

    @Test
    public void creditsScrollToTheirEndAndReturnByThemselves() {
        Host.choose(app, 3);
        Host.showing(app.creditsScreen);
        int start = app.creditsScreen.scrollOffset;
        Host.waitFor("the credits to scroll", () -> app.creditsScreen.scrollOffset > start + 2);
        // A delay of 1 on the shared timer lets the credits run to their end and return to the
        // menu quickly. The delay is set back to 100 afterwards for later tests.
        BaseScreen.timer.delay = 1;
        Host.showing(app.mainMenu);
        BaseScreen.timer.delay = 100;
    }

    @Test
    public void aboutShowsTheTitleAndBackReturns() {
        Host.choose(app, 4);
        Host.showing(app.aboutForm);
        assertEquals("Skyland(TM)", ((StringItem) app.aboutForm.get(0)).getText());
        backToMainMenu();
    }

    @Test
    public void upAndDownMoveTheMenuSelectionAroundBothEnds() {
        Host.moveTo(app, 5);
        // From Exit at index 5, down wraps to index 0 and up then wraps back to 5.
        Host.press('8');
        Host.waitFor("the selection to wrap to New Game", () -> app.mainMenu.selected == 0);
        Host.press('2');
        Host.waitFor("the selection to wrap to Exit", () -> app.mainMenu.selected == 5);
    }
}
