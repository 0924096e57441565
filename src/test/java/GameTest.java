/*
 * Drives the running MIDlet through Host as a user would, with menu choices, key presses and
 * commands. Each test waits on the shared GameLoop that the game canvas runs on its own thread.
 * Before each test, atMainMenu backs out of whatever screen the last one left, using Quit on the
 * game canvas and Back elsewhere, for at most three screens. Tests then start a game and skip the
 * level title with play. They check movement, hints, collecting, lives lost to an enemy touch, the
 * game over and name forms, pause, quit and the final screen.
 */
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GameTest {
    static Application app;
    static GameLoop game;

    @BeforeClass
    public static void start() {
        app = Host.start();
        game = app.gameCanvas.game;
    }

    /** Leaves whatever a test left on the display for the main menu. */
    @Before
    public void atMainMenu() {
        for (int i = 0; i < 3 && Host.current() != app.mainMenu; i++) {
            Displayable shown = Host.current();
            Host.command(shown == app.gameCanvas ? app.quitCommand : app.backCommand);
            // The next screen is examined only after the display has changed, because the
            // command's effect can reach it later.
            Host.waitFor("the screen to change", () -> Host.current() != shown);
        }
        Host.showing(app.mainMenu);
    }

    /** New Game from the main menu; waits for the game thread's first frame. */
    private static void newGame() {
        Host.choose(app, 0);
        Host.showing(app.gameCanvas);
        Thread previous = app.gameCanvas.previous;
        // The Scheduler can mark stopped on the shared GameLoop from the old game thread, so
        // stopped is trusted only once that thread has ended.
        Host.waitFor("the game thread", () -> (previous == null || !previous.isAlive()) && game.ready && !game.stopped);
    }

    private static void tap(int key) {
        Host.press(key);
        Host.release(key);
    }

    /** Skips the level title and hints with key presses and waits for play. */
    private static void play() {
        // A tap of 5 counts as a skip only if transitionTimer drops by more than 1 or reaches 10
        // or less, so a timer that just counts down by itself does not pass for a skip.
        for (int i = 0; i < 3 && game.transitionTimer > 10; i++) {
            int before = game.transitionTimer;
            tap('5');
            Host.waitFor("a phase to be skipped", () -> game.transitionTimer < before - 1 || game.transitionTimer <= 10);
        }
        Host.waitFor("play", () -> game.transitionTimer == 0);
    }

    /**
     * An enemy reaches the hero: the level's ant, which stands still on level 0, is put on him,
     * again while the game thread may still be restarting him, until a life is lost.
     */
    private static void enemyTouchesHero() {
        int lives = game.player.lives;
        Host.waitFor("a life to be lost", () -> {
            // A hero already dying is left alone, and the ant is moved onto him again on each poll
            // because the game thread may have reset his position.
            if (game.player.animFrame < 13) {
                game.ant.posX = game.player.x;
                game.ant.posY = game.player.y;
                game.ant.frame = 6;
            }
            return game.player.lives < lives;
        });
    }

    /** The colour that the display paints at a point of the game canvas. */
    private static int drawnAt(int x, int y) {
        // The display paints into an off-screen image of the canvas's size, and the mask drops the
        // alpha byte so the colour compares as 0xRRGGBB.
        Image screen = Image.createImage(app.gameCanvas.getWidth(), app.gameCanvas.getHeight());
        Host.display().paint(screen.getGraphics());
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xffffff;
    }

    @Test
    public void newGameRunsOnTheCanvasAndKeysMoveTheHero() {
        newGame();
        assertEquals(0, game.level);
        assertEquals(3, game.player.lives);
        play();
        int x = game.player.x;
        // Holding 9 must carry the hero at least 40 pixels right. After release, bit 2 of
        // inputFlags must clear before his colour is checked at the new position and not at the
        // old one.
        Host.press('9');
        Host.waitFor("the hero to walk right", () -> game.player.x >= x + 40);
        Host.release('9');
        Host.waitFor("the hero to stop", () -> (game.player.inputFlags & 2) == 0);
        Host.waitFor("the hero drawn where he stands", () -> drawnAt(game.player.x + 8, game.player.y + 8) == 0xc82828);
        assertNotEquals(0xc82828, drawnAt(x + 8, game.player.y + 8));
    }

    @Test
    public void theFirstGameShowsTheHintsThenLaterGamesSkipThem() {
        // Hints are forced on so the first game shows them whatever an earlier test saved. The
        // second game, started after they were turned off, must skip to a transitionTimer of 10 or
        // less.
        app.scores.hints = true;
        newGame();
        tap('5');
        Host.waitFor("the hints", () -> game.transitionTimer <= 30 && game.transitionTimer > 20);
        Host.waitFor("the hints turned off", () -> !app.scores.hintsEnabled());
        Host.command(app.quitCommand);
        Host.showing(app.mainMenu);
        newGame();
        tap('5');
        Host.waitFor("the title skipped past the hints", () -> game.transitionTimer <= 10);
    }

    @Test
    public void collectingRaisesTheScore() {
        newGame();
        play();
        Host.press('1');
        Host.waitFor("a collectible taken", () -> game.score > 0);
        Host.release('1');
        assertTrue(game.background.spritesLeft < 20);
    }

    @Test
    public void losingEveryLifeEndsOnTheGameOverFormWhoseBackReturns() {
        newGame();
        play();
        for (int i = 0; i < 3; i++) {
            enemyTouchesHero();
        }
        // With a score of 0, which rankOf never ranks, the game ends on the game over form rather
        // than the name entry.
        Host.showing(app.gameOverForm);
        assertEquals(0, game.score);
        assertTrue(GameLoop.paused);
        Host.command(app.backCommand);
        Host.showing(app.mainMenu);
        // Back sets scheduler.gameThread to null, so the game thread's next Scheduler tick stops
        // it.
        Host.waitFor("the game thread to end", () -> !app.gameCanvas.thread.isAlive());
    }

    @Test
    public void aRankingScoreAsksForANameThatOkPutsInTheTable() {
        newGame();
        play();
        Host.press('1');
        Host.waitFor("a collectible taken", () -> game.score > 0);
        Host.release('1');
        long score = game.score;
        for (int i = 0; i < 3; i++) {
            enemyTouchesHero();
        }
        Host.showing(app.highScoreForm);
        Form form = app.highScoreForm;
        // The name field is the form's last item and is expected to hold the last name the table
        // stored.
        TextField name = (TextField) form.get(form.size() - 1);
        assertEquals(app.scores.lastName(), name.getString());
        name.setString("BOB");
        Host.command(app.okCommand);
        Host.showing(app.scores);
        // rankOf(score + 1) counts the entries above the score, which is the place expected for
        // BOB's line of place number, name and score.
        assertEquals(app.scores.rankOf(score + 1) + 1 + ". BOB  " + score, app.scores.lines[app.scores.rankOf(score + 1)]);
    }

    @Test
    public void pauseStopsTheGameAndPressedAgainResumesIt() throws Exception {
        newGame();
        play();
        Host.command(app.pauseCommand);
        // The 200 ms lets a pass already under way finish before walkerSpawnFrames is read as a
        // counter that must not move while paused.
        Thread.sleep(200);
        int frames = game.player.walkerSpawnFrames;
        Thread.sleep(400);
        assertEquals(frames, game.player.walkerSpawnFrames);
        Host.command(app.pauseCommand);
        Host.waitFor("the game to go on", () -> game.player.walkerSpawnFrames > frames);
    }

    @Test
    public void quitReturnsToTheMainMenuAndANewGameStartsAfresh() {
        newGame();
        play();
        enemyTouchesHero();
        Thread first = app.gameCanvas.thread;
        Host.command(app.quitCommand);
        Host.showing(app.mainMenu);
        // Hiding the canvas sets GameLoop.paused through hideNotify, and the first game thread
        // must end before the next game starts.
        Host.waitFor("the hidden game to pause", () -> GameLoop.paused);
        Host.waitFor("the game thread to end", () -> !first.isAlive());
        newGame();
        assertEquals(3, game.player.lives);
        assertEquals(0, game.score);
    }

    @Test
    public void finishingTheTwelfthLevelShowsTheFinalScreenThenTheScore() {
        newGame();
        play();
        // Level and collectibles are changed from the test thread while the game is paused. On
        // resume the loop finds the twelfth level cleared and shows the final screen, with level
        // then at 12.
        Host.command(app.pauseCommand);
        game.level = 11;
        game.background.spritesLeft = 0;
        Host.command(app.pauseCommand);
        Host.showing(app.finalScreen);
        assertEquals(12, game.level);
        // Back on the final screen calls showGameOver, which ends on the game over form with the
        // canvas hidden.
        Host.command(app.backCommand);
        Host.showing(app.gameOverForm);
        assertSame(app.gameOverForm, Host.current());
        assertFalse(app.gameCanvas.isShown());
    }
}
