/*
 * Runs the game on its own thread. run creates two off-screen images sized to the game canvas,
 * then repeats update, scheduler tick, render and sleep until stopped is set. updateGame first
 * counts down transitionTimer, which drives the level title, hint and goal overlays. Only when
 * that timer reaches zero does it step the enemies, the player and the spawn counters; it switches
 * to the final screen when level reaches 12, or to a game-over form when lives run out.
 * renderFrame composes each frame in backBuffer and copies it to screenBuffer, which paintBuffer
 * blits to the canvas.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class GameLoop implements Runnable {
    public Random random;
    public byte level;
    /**
     * This is read here only as a gate: the bonus item is restarted only while it is zero.
     */
    public int freezeTimer;
    /**
     * Counts down the frames of the between-levels sequence. resetGame starts it at 40, and
     * gameplay runs only once it reaches zero.
     */
    public int transitionTimer;
    /**
     * A key press that skips a transition phase sets this, and the key release clears it, so
     * holding a key skips only one phase.
     */
    public boolean hitLock;
    public int[][] rects;
    public byte mode;
    /**
     * While this is true the loop neither updates nor renders, but it still ticks the scheduler
     * and sleeps.
     */
    public static boolean paused;
    /**
     * There are twelve such tables. Each row holds four numbers, and in every row the third is
     * greater than the first and the fourth greater than the second.
     */
    public int[][] level0Rects;
    public int[][] level1Rects;
    public int[][] level2Rects;
    public int[][] level3Rects;
    public int[][] level4Rects;
    public int[][] level5Rects;
    public int[][] level6Rects;
    public int[][] level7Rects;
    public int[][] level8Rects;
    public int[][] level9Rects;
    public int[][] level10Rects;
    public int[][] level11Rects;
    public byte[] walkerStarts;
    public byte[] flyerStarts;
    public Image heroImage;
    public Image cloudImage;
    public Image monstersImage;
    public Image bonusImage;
    public Image portalImage;
    public Image impImage;
    public Image nutsImage;
    public Image angelImage;
    public Image heartImage;
    public Image rockImage;
    public Image coinImage;
    public Image nextLevelImage;
    public Image gameOverImage;
    /**
     * Milliseconds slept on each loop pass: 160 while a transition runs and 80 during play.
     */
    public int frameDelay;
    public GameCanvas canvas;
    public Application app;
    public TextField nameField;
    public Player player;
    public Ant ant;
    public Flyer flyer;
    public LevelBackground background;
    public WallCrawler bonus;
    /**
     * The array has five slots, but only the first three are created, and every loop here uses
     * only indices 0 to 2.
     */
    public Walker[] monsters;
    /**
     * Frames are composed in backBuffer, while screenBuffer holds the last finished copy for the
     * canvas to show.
     */
    public Image backBuffer;
    public Graphics backGraphics;
    public Image screenBuffer;
    public Graphics screenGraphics;
    /**
     * Stays false until run has created and first painted the buffers.
     */
    public boolean ready;
    public boolean stopped;
    public long score;
    /**
     * Makes the next renderFrame clear the whole back buffer to white first. resetGame, pause and
     * resume set it.
     */
    public boolean needsRedraw;
    public boolean gameOver;
    /**
     * updateGame sets this whenever a player exists, and renderFrame clears it; run renders only
     * while it is set.
     */
    public boolean frameDirty;
    /**
     * Sum of the milliseconds between pause and resume calls. pauseStart is zero whenever no pause
     * is open.
     */
    public long pausedTotal;
    public long pauseStart;

    public GameLoop(Application app) {
        this.ready = false;
        this.level0Rects = new int[][]{{9, 36, 36, 41}, {50, 39, 93, 44}, {120, 39, 175, 44}, {23, 65, 50, 70}, {41, 90, 72, 95}, {87, 94, 130, 99}};
        this.level1Rects = new int[][]{{7, 36, 34, 41}, {49, 38, 64, 43}, {78, 38, 105, 43}, {131, 38, 174, 43}, {28, 65, 55, 70}, {104, 67, 119, 72}, {51, 88, 78, 93}, {102, 93, 129, 98}};
        this.level2Rects = new int[][]{{11, 37, 38, 42}, {75, 39, 90, 44}, {133, 39, 160, 44}, {52, 67, 67, 72}, {104, 67, 119, 72}, {0, 89, 55, 94}, {131, 90, 174, 95}};
        this.level3Rects = new int[][]{{7, 38, 50, 43}, {72, 38, 99, 43}, {122, 38, 165, 43}, {55, 67, 70, 72}, {103, 67, 118, 72}, {17, 88, 32, 93}, {75, 92, 102, 97}, {139, 90, 154, 95}};
        this.level4Rects = new int[][]{{49, 25, 72, 31}, {49, 86, 72, 92}, {82, 55, 107, 61}, {109, 25, 132, 31}, {109, 86, 132, 92}};
        this.level5Rects = new int[][]{{80, 20, 95, 26}, {40, 52, 63, 58}, {79, 84, 102, 90}, {114, 52, 137, 58}};
        this.level6Rects = new int[][]{{34, 86, 59, 92}, {60, 52, 83, 58}, {118, 81, 133, 97}, {118, 26, 137, 32}};
        this.level7Rects = new int[][]{{45, 75, 60, 81}, {59, 42, 74, 48}, {79, 89, 94, 95}, {111, 75, 126, 81}, {98, 42, 113, 48}, {75, 20, 98, 26}};
        this.level8Rects = new int[][]{{40, 53, 63, 59}, {70, 23, 93, 29}, {104, 55, 127, 61}};
        this.level9Rects = new int[][]{{34, 22, 59, 28}, {115, 23, 130, 29}, {119, 66, 134, 72}, {75, 42, 98, 48}};
        this.level10Rects = new int[][]{{38, 16, 53, 22}, {97, 66, 112, 72}, {30, 50, 53, 56}, {114, 26, 137, 32}};
        this.level11Rects = new int[][]{{80, 22, 95, 28}, {80, 66, 95, 72}, {75, 44, 98, 50}};
        this.walkerStarts = new byte[]{60, 25, 35, 30, 70, 70, 60, 55, 50, 10, 60, 25, 60, 10, 55, 35, 50, 5, 60, 10, 60, 20, 60, 5};
        this.flyerStarts = new byte[]{90, 10, 35, 30, 60, 25, 60, 55, 50, 45, 60, 45, 60, 45, 70, 15};
        this.nameField = null;
        this.level = 0;
        this.gameOver = false;
        this.heroImage = null;
        this.cloudImage = null;
        this.monstersImage = null;
        this.bonusImage = null;
        this.portalImage = null;
        this.impImage = null;
        this.nutsImage = null;
        this.angelImage = null;
        this.rockImage = null;
        this.coinImage = null;
        this.nextLevelImage = null;
        this.gameOverImage = null;
        this.random = new Random();
        this.app = app;
        this.player = new Player(this);
        this.ant = new Ant(this);
        this.flyer = new Flyer(this);
        this.background = new LevelBackground(this);
        this.bonus = new WallCrawler(this);
        this.monsters = new Walker[5];
        for(int i = 0; i < 3; ++i) {
            this.monsters[i] = new Walker(this);
        }

        // Must come last: resetGame dereferences player, ant, flyer, background, bonus
        // and the first three monsters.
        this.resetGame();
    }

    /**
     * Loads the sprite images only while heroImage is still null. Returns true only when this call
     * loaded all of them, so a repeated call or an IOException yields false.
     */
    public final boolean loadImages() {
        boolean loaded = false;
        if (this.heroImage == null) {
            try {
                this.heroImage = Image.createImage("/hero.png");
                this.bonusImage = Image.createImage("/bonus.png");
                this.monstersImage = Image.createImage("/monsters.png");
                this.portalImage = Image.createImage("/portal.png");
                this.impImage = Image.createImage("/imp.png");
                this.nutsImage = Image.createImage("/nuts.png");
                this.angelImage = Image.createImage("/angel.png");
                this.heartImage = Image.createImage("/heart.png");
                this.nextLevelImage = Image.createImage("/next_level.png");
                this.gameOverImage = Image.createImage("/game_over.png");
                loaded = true;
            } catch (IOException e) {
            }
        }

        return loaded;
    }

    /**
     * Stores the score with the name typed, only when rankOf gives it a place of zero or more; a
     * negative rank means it does not qualify.
     */
    public final void saveScore() {
        if (this.app.scores.rankOf(this.score) >= 0) {
            // showGameOver creates nameField under the same rankOf test, so this must run after
            // that form has been shown.
            this.app.scores.addScore(this.nameField.getString(), this.score);
        }

    }

    public final void paintBuffer(Graphics g) {
        // Until run has created and painted the buffers, the canvas is filled with white instead.
        if (this.screenBuffer != null && this.ready) {
            g.drawImage(this.screenBuffer, 0, 0, 20);
        } else {
            g.setColor(16777215);
            g.fillRect(0, 0, this.canvas.screenWidth, this.canvas.screenHeight);
        }

    }

    public final void run() {
        this.frameDirty = false;
        this.canvas = this.app.gameCanvas;
        // Both buffers take the canvas size, so the canvas must exist when the thread starts.
        this.backBuffer = Image.createImage(this.canvas.screenWidth, this.canvas.screenHeight);
        this.backGraphics = this.backBuffer.getGraphics();
        this.screenBuffer = Image.createImage(this.canvas.screenWidth, this.canvas.screenHeight);
        this.screenGraphics = this.screenBuffer.getGraphics();
        // The first frame is drawn before ready is set, so paintBuffer never blits an empty screen
        // buffer.
        this.renderFrame();
        this.ready = true;
        this.canvas.repaint();
        this.stopped = false;
        paused = false;

        while(!this.stopped) {
            if (this.transitionTimer > 0) {
                this.frameDelay = 160;
            } else {
                this.frameDelay = 80;
            }

            if (!paused) {
                this.updateGame();
            }

            // The scheduler is ticked even while paused. stopped is checked again afterwards, so a
            // stop set in the meantime skips the render and the sleep.
            this.app.scheduler.tick(0);
            if (this.stopped) {
                break;
            }

            // Only updateGame sets frameDirty, so a paused loop repaints nothing.
            if (this.frameDirty && !paused) {
                this.renderFrame();
                this.canvas.repaint();
            }

            try {
                if (this.frameDelay > 0) {
                    Thread.sleep(this.frameDelay);
                }
            } catch (InterruptedException e) {
            }
        }

    }

    private final void updateGame() {
        if (this.player != null) {
            this.frameDirty = true;
            if (this.transitionTimer > 0) {
                --this.transitionTimer;
                // On the first level, passing 9 turns hints off, so later transitions skip the
                // controls and goal phases.
                if (this.transitionTimer == 9 && this.level == 0) {
                    this.app.scores.disableHints();
                }

                // With hints off, the hint and goal phases (11 to 30) are jumped straight to the
                // final 10 frames.
                if (this.transitionTimer > 10 && this.transitionTimer <= 30 && !this.app.scores.hintsEnabled()) {
                    this.transitionTimer = 10;
                }

                // With hints on, the timer starts at 40, so the title shows while it counts 39
                // down to 31. On reaching 30, level 0 keeps counting through the controls and goal
                // phases. Levels 4 and 8 jump to 20 to show only the goal, and any other level
                // jumps to 10, leaving ten frames with no overlay before play.
                if (this.transitionTimer > 20 && this.transitionTimer <= 30) {
                    if (this.level != 4 && this.level != 8) {
                        if (this.level != 0) {
                            this.transitionTimer = 10;
                        }
                    } else {
                        this.transitionTimer = 20;
                    }
                }

            } else {
                if (this.level < 12 && this.player.lives > 0) {
                    // Once the level is cleared the enemies freeze, but updatePlayer still runs so
                    // the pause before the next level plays out.
                    if (!this.player.levelCleared) {
                        Ant.move(this.ant);
                        Flyer.tickFlyer(this.flyer);
                        WallCrawler.update(this.bonus);

                        for(int i = 0; i < 3; ++i) {
                            Walker.updateWalker(this.monsters[i]);
                        }
                    }

                    // The player is stepped after the enemies have moved this frame and receives
                    // each of them.
                    this.player.updatePlayer(this.background, this.ant, this.flyer, this.bonus, this.monsters);
                    // Every 50 player frames the bonus item is restarted, but only while it still
                    // holds frame 100, the value resetGame gives it, and freezeTimer is zero.
                    if (this.player.bonusSpawnFrames >= 50 && !this.player.levelCleared) {
                        this.player.bonusSpawnFrames = 0;
                        if (this.bonus.frame == 100 && this.freezeTimer == 0) {
                            WallCrawler.init(this.bonus, this.player.lives);
                        }
                    }

                    // Every 100 player frames, at most one walker restarts: the first of the three
                    // still holding frame 100. The break leaves the others idle.
                    if (this.player.walkerSpawnFrames >= 100 && !this.player.levelCleared) {
                        this.player.walkerSpawnFrames = 0;

                        for(int i = 0; i < 3; ++i) {
                            if (this.monsters[i].animFrame == 100) {
                                Walker.resetWalker(this.monsters[i]);
                                break;
                            }
                        }
                    }

                    // This is the last step of a played frame, after every sprite has moved.
                    LevelBackground.eraseTakenSprites(this.background);
                } else if (this.level == 12) {
                    this.canvas.setPaused(true);
                    this.app.display.setCurrent(this.app.finalScreen);
                } else if (this.player.lives <= 0) {
                    this.showGameOver();
                }
            }
        }
    }

    /**
     * Paints back to front: background, ant, flyer, walkers, player, bonus, then HUD and
     * overlays, so each layer covers the one before. Font (0, 2, 8) is system face, italic, small.
     */
    public final void renderFrame() {
        this.backGraphics.setFont(Font.getFont(0, 2, 8));
        if (this.needsRedraw) {
            this.backGraphics.setColor(16777215);
            this.backGraphics.fillRect(0, 0, this.canvas.screenWidth, this.canvas.screenHeight);
            this.needsRedraw = false;
        }

        LevelBackground.paint(this.background, this.backGraphics);
        Ant.paint(this.ant, this.backGraphics);
        Flyer.renderFlyer(this.flyer, this.backGraphics);

        for(int i = 0; i < 3; ++i) {
            Walker.renderWalker(this.monsters[i], this.backGraphics);
        }

        Player.renderPlayer(this.player, this.backGraphics);
        WallCrawler.paint(this.bonus, this.backGraphics);
        Player.renderHud(this.player, this.backGraphics);
        // While the player's pauseTimer runs, the next-level picture is centred in the 176 by 123
        // play area, over the sprites.
        if (this.player.pauseTimer > 0) {
            this.backGraphics.setClip(0, 0, 176, 123);
            int x = (176 - this.nextLevelImage.getWidth()) / 2;
            int y = (123 - this.nextLevelImage.getHeight()) / 2;
            this.backGraphics.drawImage(this.nextLevelImage, x, y, 20);
        }

        // Above 30 the level title is shown, 21..30 the controls on the first level, 11..20 the goal of levels 1, 5 and 9
        if (this.transitionTimer > 10) {
            this.backGraphics.setFont(Font.getFont(0, 2, 8));
            String message;
            int width;
            if (this.transitionTimer > 30) {
                this.backGraphics.setFont(Font.getFont(0, 2, 0));
                message = "Level " + (this.level + 1);
                // The box is the text width plus 4, leaving 2 pixels on each side. The text sits 2
                // pixels inside the box's left and top edges.
                width = this.backGraphics.getFont().stringWidth(message) + 4;
                this.backGraphics.setColor(16777215);
                // The clip is set to the box before filling, so drawing stays inside it. It is not
                // restored afterwards in this method.
                this.backGraphics.setClip((176 - width) / 2, 41, width, 15);
                this.backGraphics.fillRect((176 - width) / 2, 41, width, 15);
                this.backGraphics.setColor(0);
                this.backGraphics.drawRect((176 - width) / 2, 41, width - 1, 14);
                this.backGraphics.drawString(message, (176 - width) / 2 + 2, 43, 20);
                this.backGraphics.setFont(Font.getFont(0, 2, 8));
            } else if (this.transitionTimer > 20 && this.level == 0) {
                String[] hints = new String[]{"Use the", "scroll key", "to move.", "TAP <1> to fly."};
                // The box width comes from the fourth line only. Four rows spaced 10 pixels apart
                // from y 33 end at y 63, inside the 45-pixel box that starts at y 31.
                width = this.backGraphics.getFont().stringWidth(hints[3]) + 4;
                this.backGraphics.setColor(16777215);
                this.backGraphics.setClip((176 - width) / 2, 31, width, 45);
                this.backGraphics.fillRect((176 - width) / 2, 31, width, 45);
                this.backGraphics.setColor(0);
                this.backGraphics.drawRect((176 - width) / 2, 31, width - 1, 44);

                for(int i = 0; i < 4; ++i) {
                    int lineWidth = this.backGraphics.getFont().stringWidth(hints[i]) + 4;
                    this.backGraphics.drawString(hints[i], (176 - lineWidth) / 2 + 2, 33 + i * 10, 20);
                }
            } else if (this.transitionTimer <= 20 && (this.level == 0 || this.level == 4 || this.level == 8)) {
                message = "";
                if (this.level == 0) {
                    message = "Gather all the FRUITS!";
                } else if (this.level == 4) {
                    message = "Gather all the CRABS!";
                } else if (this.level == 8) {
                    message = "Gather all the STARS!";
                }

                // Box sizing here follows the title box, except that it is one pixel shorter.
                width = this.backGraphics.getFont().stringWidth(message) + 4;
                this.backGraphics.setColor(16777215);
                this.backGraphics.setClip((176 - width) / 2, 41, width, 14);
                this.backGraphics.fillRect((176 - width) / 2, 41, width, 14);
                this.backGraphics.setColor(0);
                this.backGraphics.drawRect((176 - width) / 2, 41, width - 1, 13);
                this.backGraphics.drawString(message, (176 - width) / 2 + 2, 43, 20);
            }
        }

        // The game-over picture is drawn after the HUD and overlays, so it covers them.
        if (this.player.isGameLost()) {
            this.backGraphics.setClip(0, 0, 176, 123);
            int x = (176 - this.gameOverImage.getWidth()) / 2;
            int y = (123 - this.gameOverImage.getHeight()) / 2;
            this.backGraphics.drawImage(this.gameOverImage, x, y, 20);
        }

        this.frameDirty = false;
        // serviceRepaints waits for pending canvas paints, which read screenBuffer, before the new
        // frame is copied into it, so a paint never sees a half-copied frame.
        this.canvas.serviceRepaints();
        this.screenGraphics.drawImage(this.backBuffer, 0, 0, 20);
    }

    /**
     * Builds a 176 by 100 summary picture. It picks the high-score form when rankOf gives zero or
     * more and the plain game-over form otherwise, then empties that form. It appends a copy of
     * the picture, plus a name field when the score qualifies, and finally pauses the canvas and
     * shows the form.
     */
    public final void showGameOver() {
        int width = 176;
        Image image = Image.createImage(width, 100);
        Graphics g = image.getGraphics();
        g.setColor(16777215);
        g.fillRect(0, 0, width, 100);
        g.setFont(Font.getFont(0, 1, 0));
        int lineHeight = g.getFont().getHeight();
        g.setColor(16711680);
        g.fillRect(0, 0, width, lineHeight);
        g.setColor(16776960);
        g.drawLine(0, lineHeight, width, lineHeight);
        g.setColor(16777215);
        String text = "Skyland(TM)";
        // Anchor 17 is TOP | HCENTER, so x gives the centre of the text.
        g.drawString(text, width / 2, 1, 17);
        int y = lineHeight + 4;
        Form form = null;
        if (this.app.scores.rankOf(this.score) >= 0) {
            form = this.app.highScoreForm;
        } else {
            form = this.app.gameOverForm;
        }

        // The forms are reused from game to game, so the old items are removed before new ones are
        // appended.
        while(form.size() > 0) {
            form.delete(0);
        }

        g.setColor(255);
        g.setFont(Font.getFont(0, 0, 0));
        text = "GAME OVER";
        g.drawString(text, width / 2, y, 17);
        y += lineHeight;
        text = "Score " + this.score + ".";
        g.drawString(text, width / 2, y, 17);
        y += lineHeight;
        if (this.app.scores.rankOf(this.score) >= 0) {
            text = "This is the ";
            // rankOf counts from zero: rank 0 prints "#1" and rank 2 prints "#3".
            if (this.app.scores.rankOf(this.score) == 0) {
                text = text + "#1";
            } else {
                text = text + "#" + (this.app.scores.rankOf(this.score) + 1);
            }

            text = text + " score";
            g.drawString(text, width / 2, y, 17);
            y += lineHeight;
            g.drawString("Enter your name", width / 2, 85, 17);
            // Image.createImage(image) makes an immutable copy, which is the kind of image a Form
            // accepts.
            form.append(Image.createImage(image));
            // The field is prefilled with lastName and limited to 6 characters; constraint 0 is
            // TextField.ANY. saveScore later reads its text.
            this.nameField = new TextField(null, this.app.scores.lastName(), 6, 0);
            form.append(this.nameField);
        } else {
            text = "Try again!";
            g.drawString(text, width / 2, y, 17);
            form.append(Image.createImage(image));
        }

        this.canvas.setPaused(true);
        this.app.display.setCurrent(form);
        this.gameOver = true;
    }

    public final void keyPressed(int keyCode) {
        if (this.player != null) {
            this.player.onKeyPressed(keyCode, this.canvas);
        }

        // A press skips ahead only while an overlay is showing (timer above 10) and only for key
        // codes above -14.
        if (this.transitionTimer > 10 && keyCode > -14) {
            if (!this.hitLock) {
                this.hitLock = true;
                // From the title, the skip goes to 30 (hint phase), or to 10 with hints off. From
                // 21 to 30 it goes to 20, or to 10, and from the goal phase it goes to 10. The
                // next updateGame still applies its level rules, so on levels other than 0, 4 and
                // 8 a jump to 30 becomes 10 at once.
                if (this.transitionTimer > 30) {
                    if (this.app.scores.hintsEnabled()) {
                        this.transitionTimer = 30;
                    } else {
                        this.transitionTimer = 10;
                    }
                } else if (this.transitionTimer > 20) {
                    if (this.app.scores.hintsEnabled()) {
                        this.transitionTimer = 20;
                    } else {
                        this.transitionTimer = 10;
                    }
                } else if (this.transitionTimer > 10) {
                    this.transitionTimer = 10;
                }

            }
        }
    }

    public final void keyReleased(int keyCode) {
        if (this.player != null) {
            this.player.onKeyReleased(keyCode, this.canvas);
        }

        // The lock is released for key codes above -20, but only while more than one transition
        // frame remains.
        if (keyCode > -20 && this.transitionTimer > 1) {
            this.hitLock = false;
        }

    }

    public final void pause() {
        // Records when the pause began; resume adds the elapsed time to pausedTotal.
        this.pauseStart = System.currentTimeMillis();
        this.needsRedraw = true;
        this.resetIdleTimer();
    }

    public final void resume() {
        // A resume with no open pause adds nothing. Resetting pauseStart keeps a second resume
        // from counting the same pause twice.
        if (this.pauseStart != 0L) {
            this.pausedTotal += System.currentTimeMillis() - this.pauseStart;
            this.pauseStart = 0L;
        }

        this.needsRedraw = true;
        this.resetIdleTimer();
    }

    public final void resetIdleTimer() {
        if (this.player != null) {
            // Clearing inputFlags ensures no key still counts as held after a pause or resume.
            this.player.inputFlags = 0;
        }

    }

    public final void resetGame() {
        this.needsRedraw = true;
        this.hitLock = false;
        // A value of 40 starts the full transition sequence, beginning with the level title.
        this.transitionTimer = 40;
        this.level = 0;
        this.score = 0L;
        this.gameOver = false;
        this.player.lives = 3;
        Player.resetPlayer(this.player);
        Ant.reset(this.ant);
        Flyer.respawnFlyer(this.flyer);
        LevelBackground.buildLevel(this.background);
        // Frame 100 leaves the bonus item and walkers waiting for the spawn checks in updateGame.
        this.bonus.frame = 100;

        for(int i = 0; i < 3; ++i) {
            this.monsters[i].animFrame = 100;
        }

    }

    public final void redraw() {
        this.renderFrame();
    }

    private final byte randomRange(int range, int offset) {
        // Returns offset plus a value from 0 to range - 1, cast to byte; for example, range 10
        // with offset 5 gives 5 to 14. range must be positive, because % by zero throws
        // ArithmeticException, and sums above 127 wrap negative in the cast.
        return (byte)(offset + Math.abs(this.random.nextInt()) % range);
    }

    /**
     * These static helpers let other classes reach rects, mode and the private random source. Each
     * setter returns the value it stored.
     */
    public static int[][] setRects(GameLoop loop, int[][] rects) {
        loop.rects = rects;
        return rects;
    }

    public static byte setMode(GameLoop loop, byte mode) {
        loop.mode = mode;
        return mode;
    }

    public static int[][] getRects(GameLoop loop) {
        return loop.rects;
    }

    public static byte nextRandom(GameLoop loop, int range, int offset) {
        // The draw comes from this loop's single Random, so every caller shares one sequence.
        return loop.randomRange(range, offset);
    }
}
