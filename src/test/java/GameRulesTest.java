/*
 * Exercises the game's rules directly on a fresh GameLoop that level0 builds before each test and
 * that no thread runs. Each tick calls Player.updatePlayer with the loop's background, ant, flyer,
 * bonus and monsters, so passes advance only as the test asks. Tests place sprites on the hero,
 * set timers and counters, then assert on score, lives, frames and level. transitionTimer is set
 * to 0, the value GameTest waits for as the start of play. The last test uses the high-score table
 * of the MIDlet that start launches once for the class.
 */
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the game rests on, on a GameLoop of its own that no thread runs: each tick is one pass of play. */
public class GameRulesTest {
    static Application app;
    GameLoop game;
    Player player;

    @BeforeClass
    public static void start() {
        app = Host.start();
    }

    @Before
    public void level0() {
        game = new GameLoop(app);
        game.transitionTimer = 0;
        player = game.player;
    }

    private void tick(int passes) {
        for (int i = 0; i < passes; i++) {
            player.updatePlayer(game.background, game.ant, game.flyer, game.bonus, game.monsters);
        }
    }

    /** Plays the death sequence out; the game stops updating the hero once lives reach 0. */
    private void dieOut() {
        int lives = player.lives;
        // The cap of 100 passes ends the loop if no life is ever lost, so the assertions that
        // follow fail instead of the test hanging.
        for (int i = 0; i < 100 && player.lives == lives; i++) {
            tick(1);
        }
    }

    @Test
    public void aFallingHeroLandsOnAPlatformTop() {
        // Level 0's first platform spans x 9 to 36 with its top at y 36.
        player.x = 10;
        player.y = 10;
        player.velocityY = -1;
        tick(20);
        // The expected y is the platform top at 36 less 16, so the hero comes to rest 16 pixels
        // above that top.
        assertEquals(36 - 16, player.y);
        assertEquals(0, player.velocityY);
    }

    @Test
    public void anEnemyTouchKillsTheHeroUnlessTheFreezeTimerRunsThenItScores20() {
        game.ant.posX = player.x;
        game.ant.posY = player.y;
        game.ant.frame = 6;
        tick(1);
        assertEquals(13, player.animFrame);

        // The second case starts from a new GameLoop, so the hero killed in the first case does
        // not carry over.
        level0();
        game.freezeTimer = 59;
        game.ant.posX = player.x;
        game.ant.posY = player.y;
        game.ant.frame = 6;
        tick(1);
        assertEquals(20, game.score);
        assertEquals(100, game.ant.frame);
        assertTrue(player.animFrame < 13);
    }

    @Test
    public void aDeathCostsALifeAndRestartsTheHeroOnTheSameLevelTillTheLastLife() {
        player.x = 80;
        // An animFrame of 13 is what the enemy touch in the previous test produces, so it starts a
        // death here without any enemy.
        player.animFrame = 13;
        dieOut();
        assertEquals(2, player.lives);
        assertEquals(1, player.x);
        assertEquals(107, player.y);
        assertEquals(0, game.level);

        // With one life left the game counts as lost after a single pass, before the death
        // sequence has taken that life.
        player.lives = 1;
        player.animFrame = 13;
        tick(1);
        assertTrue(player.isGameLost());
        dieOut();
        assertEquals(0, player.lives);
    }

    @Test
    public void theBonusItemGivesALifeOr50PointsOrTheFreezeTimer() {
        // Entry kind of each array is the expected result for bonus kind 0, 1 and 2: lives go from
        // 3 to 4, 50 points are scored, or freezeTimer is set to 59.
        int[] lives = {4, 3, 3};
        long[] score = {0, 50, 0};
        int[] timer = {0, 0, 59};
        for (byte kind = 0; kind < 3; kind++) {
            level0();
            game.bonus.posX = player.x;
            game.bonus.posY = player.y;
            game.bonus.kind = kind;
            game.bonus.frame = 0;
            tick(1);
            assertEquals(lives[kind], player.lives);
            assertEquals(score[kind], game.score);
            assertEquals(timer[kind], game.freezeTimer);
            assertEquals(100, game.bonus.frame);
        }
    }

    @Test
    public void collectiblesScoreByKindAndTakingTheLastMovesToTheNextLevel() {
        // Slot 0 lies at x 6, y 5; the hero is put over it.
        player.x = 2;
        player.y = 4;
        // With frame 2 in slot 0 the take scores 2 points, and in the second case frame 1 scores
        // 1.
        game.background.spriteFrames[0] = 2;
        tick(1);
        assertEquals(2, game.score);
        assertEquals(19, game.background.spritesLeft);
        assertEquals(0, game.background.spriteFrames[0]);

        level0();
        player.x = 2;
        player.y = 4;
        game.background.spriteFrames[0] = 1;
        game.background.spritesLeft = 1;
        tick(1);
        assertEquals(1, game.score);
        assertTrue(player.levelCleared);
        // Nine more passes carry the cleared level over to level 1, with transitionTimer at 40,
        // mode at 8 and 20 collectibles again.
        tick(9);
        assertEquals(1, game.level);
        assertEquals(40, game.transitionTimer);
        assertEquals(8, game.mode);
        assertFalse(player.levelCleared);
        assertEquals(20, game.background.spritesLeft);
    }

    @Test
    public void aDivingFlyerTheHeroRemovesDropsInAgainFromTheTopOnceTheFreezeTimerEnds() {
        game.level = 8;
        Flyer flyer = game.flyer;
        flyer.frame = 4;
        flyer.x = player.x;
        flyer.y = player.y;
        // At freezeTimer 59, the value the freeze bonus sets, touching the flyer removes it (frame
        // 100) and scores 20 instead of killing the hero.
        game.freezeTimer = 59;
        tick(1);
        assertEquals(100, flyer.frame);
        assertEquals(20, game.score);
        // Once the timer is 0, a single tickFlyer brings the removed flyer back at frame 0 with y
        // at -15, above the top edge.
        game.freezeTimer = 0;
        Flyer.tickFlyer(flyer);
        assertEquals(0, flyer.frame);
        assertEquals(-15, flyer.y);
    }

    @Test
    public void aWalkerOnLevel9StartsAtItsStartPoint() {
        // Level index 8 is the ninth level, which the test name calls level 9.
        game.level = 8;
        Walker walker = game.monsters[0];
        Walker.resetWalker(walker);
        assertEquals(50, walker.x);
        assertEquals(5, walker.y);
    }

    @Test
    public void theBonusItemBouncesOffTheLeftSideOfABlockNearTheRightEdge() {
        // The block spans x 150 to 170. setMode runs after setRects, and the bonus starts 16
        // pixels left of the block's left edge, moving in direction 2.
        GameLoop.setRects(game, new int[][]{{150, 40, 170, 60}});
        GameLoop.setMode(game, (byte) 1);
        WallCrawler bonus = game.bonus;
        bonus.frame = 0;
        bonus.direction = 2;
        bonus.posX = 134;
        bonus.posY = 40;
        WallCrawler.update(bonus);
        assertEquals(134, bonus.posX);
        assertEquals(3, bonus.direction);
    }

    @Test
    public void aScoreRanksBelowEqualOnesAndAFullTableDropsTheLowest() {
        SplashScreen table = app.scores;
        assertEquals(-1, table.rankOf(0));
        // CID's 100 ranks below ANN's equal 100, so CID takes place 2 and BOB moves down to place
        // 3.
        table.addScore("ANN", 100);
        table.addScore("BOB", 50);
        table.addScore("CID", 100);
        assertEquals("2. CID  100", table.lines[1]);
        table.addScore("DOT", 30);
        table.addScore("EVE", 20);
        // Once EVE's 20 fills the fifth place, a score of 20 cannot pass an equal one and gets -1.
        // A score of 25 beats only EVE, so it gets index 4 and pushes her off.
        assertEquals(-1, table.rankOf(20));
        assertEquals(4, table.rankOf(25));
        table.addScore("FAY", 25);
        assertEquals(5, table.count);
        assertEquals("5. FAY  25", table.lines[4]);
        assertEquals("FAY", table.lastName());
    }
}
