/*
 * Composes the 176-by-123 play-area background in an off-screen buffer: the level picture, block
 * graphics for gameLoop's first mode rectangles, and twenty 8-by-8 slot sprites. buildLevel
 * redraws the whole buffer for the current level; the constructor runs it once after creating the
 * buffer and loading the shared images. paint normally copies the buffer to the screen, and
 * eraseTakenSprites patches single slots in it from the level picture.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LevelBackground {

    public Image levelImage;
    public Image backBuffer;
    public Graphics backBufferGraphics;
    public byte spriteCount;
    public byte spritesLeft;
    /**
     * One frame number per slot: a value f draws column f - 1 of the cloud image, and zero or less
     * draws nothing.
     */
    public byte[] spriteFrames;
    /**
     * Slot indices of taken sprites; only the first takenCount entries are read.
     */
    public byte[] takenSprites;
    public byte takenCount;
    /**
     * Twenty (x, y) pairs, slot i at indices 2 * i and 2 * i + 1.
     */
    public int[] slotPositions;
    public final GameLoop gameLoop;

    public LevelBackground(GameLoop gameLoop) {
        this.gameLoop = gameLoop;
        System.out.println("CBackground");
        spriteFrames = new byte[20];
        takenSprites = new byte[20];
        slotPositions = new int[40];
        backBuffer = Image.createImage(176, 123);
        backBufferGraphics = backBuffer.getGraphics();
        backBufferGraphics.setClip(0, 0, 176, 123);

        // These images live on gameLoop and are drawn by buildLevel and drawBlocks, so they are
        // loaded before buildLevel runs below.
        try {
            gameLoop.cloudImage = Image.createImage("/eat.png");
            gameLoop.rockImage = Image.createImage("/stone.png");
            gameLoop.coinImage = Image.createImage("/krona_MB.png");
            Image.createImage("/stars.png");
        } catch (IOException ioexception) {
        }

        buildLevel();
    }

    private final void paint(Graphics graphics) {
        graphics.setClip(0, 0, 176, 123);
        // Java's % never yields 1 for negatives, so only transitionTimer values 1, 4 and 7 draw
        // the raw picture and blocks; on those frames the slot sprites drop out.
        if (gameLoop.transitionTimer < 10 && (gameLoop.transitionTimer % 3) == 1) {
            graphics.drawImage(levelImage, 0, 0, 20);
            drawBlocks(graphics);
        } else {
            graphics.drawImage(backBuffer, 0, 0, 20);
        }
    }

    private final void buildLevel() {
        // Releases the previous level picture before the next one is loaded.
        levelImage = null;
        System.gc();
        takenCount = 0;
        spriteCount = 20;
        spritesLeft = spriteCount;

        for (int i = 0; i < spriteCount; i++) {
            // The level tier adds 1, 3 or 5 to the random part, shifting which cloud-image columns
            // that tier draws from.
            spriteFrames[i] = (byte) (GameLoop.nextRandom(gameLoop, 2, 0) + (gameLoop.level < 4 ? 1 : gameLoop.level < 8 ? 3 : 5));
        }
        // Slot positions must be set before the sprite pass below reads them.
        layoutSlots();

        System.out.println("m_level\t" + gameLoop.level);
        String levelPath;
        if (gameLoop.level < 4) {
            levelPath = "/level_0.png";
        } else if (gameLoop.level < 8) {
            levelPath = "/level_4.png";
        } else {
            levelPath = "/level_8.png";
        }

        try {
            levelImage = Image.createImage(levelPath);
        } catch (IOException ioexception) {
        }
        backBufferGraphics.setClip(0, 0, 176, 123);
        // Layers go level picture, then blocks, then slot sprites, so the sprites end up on top.
        backBufferGraphics.drawImage(levelImage, 0, 0, 20);

        drawBlocks(backBufferGraphics);

        for (int i = 0; i < spriteCount; i++) {
            if (spriteFrames[i] <= 0) {
                continue;
            }
            backBufferGraphics.setClip(slotPositions[2 * i], slotPositions[2 * i + 1], 8, 8);
            // The clip is the slot's 8-by-8 box; shifting the image left by 8 * (f - 1) shows
            // column f - 1, e.g. frame 3 at x = 45 draws the image at x = 29.
            backBufferGraphics.drawImage(gameLoop.cloudImage, slotPositions[2 * i] - 8 * (spriteFrames[i] - 1),
                    slotPositions[2 * i + 1], 20);
        }

    }

    private final void drawBlocks(Graphics graphics) {
        // Levels below 4 draw coin-image pieces chosen by the inclusive width x2 - x1 + 1; any
        // other width draws nothing. Clips start one pixel above the rectangle.
        if (gameLoop.level < 4) {
            for (int i = 0; i < gameLoop.mode; i++) {
                byte width = (byte) ((GameLoop.getRects(gameLoop)[i][2] - GameLoop.getRects(gameLoop)[i][0]) + 1);
                if (width == 44 || width == 16) {
                    graphics.setClip(GameLoop.getRects(gameLoop)[i][0], GameLoop.getRects(gameLoop)[i][1] - 1, width, 10);
                    graphics.drawImage(gameLoop.coinImage, GameLoop.getRects(gameLoop)[i][0], GameLoop.getRects(gameLoop)[i][1], 20);
                } else if (width == 32) {
                    graphics.setClip(GameLoop.getRects(gameLoop)[i][0], GameLoop.getRects(gameLoop)[i][1] - 1, width / 2, 10);
                    graphics.drawImage(gameLoop.coinImage, GameLoop.getRects(gameLoop)[i][0], GameLoop.getRects(gameLoop)[i][1], 20);
                    graphics.setClip(GameLoop.getRects(gameLoop)[i][0] + width / 2, GameLoop.getRects(gameLoop)[i][1] - 1, width / 2, 10);
                    graphics.drawImage(gameLoop.coinImage, GameLoop.getRects(gameLoop)[i][0] + width / 2, GameLoop.getRects(gameLoop)[i][1], 20);
                } else if (width == 28) {
                    graphics.setClip(GameLoop.getRects(gameLoop)[i][0], GameLoop.getRects(gameLoop)[i][1] - 1, width, 10);
                    graphics.drawImage(gameLoop.coinImage, GameLoop.getRects(gameLoop)[i][0] - 16, GameLoop.getRects(gameLoop)[i][1], 20);
                } else if (width == 56) {
                    graphics.setClip(GameLoop.getRects(gameLoop)[i][0], GameLoop.getRects(gameLoop)[i][1] - 1, width, 10);
                    graphics.drawImage(gameLoop.coinImage, GameLoop.getRects(gameLoop)[i][0] - 16, GameLoop.getRects(gameLoop)[i][1], 20);
                    graphics.setClip(GameLoop.getRects(gameLoop)[i][0] + 28, GameLoop.getRects(gameLoop)[i][1] - 1, width, 10);
                    graphics.drawImage(gameLoop.coinImage, (GameLoop.getRects(gameLoop)[i][0] - 16) + 28, GameLoop.getRects(gameLoop)[i][1], 20);
                }
            }

        }
        // From level 4 on blocks use the rock image: a span x2 - x1 above 20 shows its first 23
        // pixels, otherwise a 15-wide clip with the image shifted 23 left shows pixels 23 to 37,
        // e.g. x1 = 40 draws the image at 17.
        if (gameLoop.level > 3) {
            for (int i = 0; i < gameLoop.mode; i++) {
                graphics.setClip(GameLoop.getRects(gameLoop)[i][0], GameLoop.getRects(gameLoop)[i][1],
                        (GameLoop.getRects(gameLoop)[i][2] - GameLoop.getRects(gameLoop)[i][0]) > 20 ? 23 : 15, 10);
                graphics.drawImage(gameLoop.rockImage, GameLoop.getRects(gameLoop)[i][0]
                        - (GameLoop.getRects(gameLoop)[i][2] - GameLoop.getRects(gameLoop)[i][0] <= 20 ? 23 : 0), GameLoop.getRects(gameLoop)[i][1], 20);
            }

        }
    }

    /**
     * Paints the level picture back over each taken slot, erasing its sprite from the back
     * buffer. takenSprites holds slot indices into slotPositions.
     */
    private final void eraseTakenSprites() {
        if (takenCount < 1) {
            return;
        }
        for (int i = 0; i < takenCount; i++) {
            backBufferGraphics.setClip(slotPositions[2 * takenSprites[i]], slotPositions[2 * takenSprites[i] + 1], 8, 8);
            // The 8-by-8 clip limits this full-picture draw to the one slot being restored.
            backBufferGraphics.drawImage(levelImage, 0, 0, 20);
        }

    }

    private final void layoutSlots() {
        for (int col = 0; col < 5; col++) {
            for (int row = 0; row < 4; row++) {
                // Slot index is 5 * row + col, a 5-by-4 grid. Levels 0 to 3 use an even grid, e.g.
                // col 4, row 3 lands at (162, 74), stored at indices 38 and 39.
                if (gameLoop.level == 0 || gameLoop.level == 1 || gameLoop.level == 3 || gameLoop.level == 2) {
                    slotPositions[2 * (5 * row + col)] = 6 + 39 * col;
                    slotPositions[2 * (5 * row + col) + 1] = 5 + 23 * row;
                } else if (gameLoop.level == 4 || gameLoop.level == 6) {
                    // Levels 4 to 7 start columns at x = 41 with 20-pixel spacing; levels 5 and 7
                    // vary the row spacing by column.
                    slotPositions[2 * (5 * row + col)] = 11 + 20 * col + 30;
                    slotPositions[2 * (5 * row + col) + 1] = 5 + 30 * row;
                } else if (gameLoop.level == 5) {
                    slotPositions[2 * (5 * row + col)] = 11 + 20 * col + 30;
                    slotPositions[2 * (5 * row + col) + 1] = 5 + (col != 2 && col != 3 ? 18 * row : 23 * row);
                } else if (gameLoop.level == 7) {
                    slotPositions[2 * (5 * row + col)] = 11 + 20 * col + 30;
                    slotPositions[2 * (5 * row + col) + 1] = 10 + (col != 0 && col != 4 ? 20 * row : 15 * row);
                } else if (gameLoop.level == 8) {
                    // From level 8 on, the first three columns shift right by 10 on odd rows,
                    // while columns 3 and 4 use a fixed offset of 17.
                    slotPositions[2 * (5 * row + col)] = (col < 3 ? 5 + 10 * (row % 2) : 17) + 20 * col + 30;
                    slotPositions[2 * (5 * row + col) + 1] = 18 * row + (row < 2 ? 12 : 8);
                } else if (gameLoop.level == 9) {
                    slotPositions[2 * (5 * row + col)] = (col < 3 ? 5 + 10 * (row % 2) : 17) + 20 * col + 30;
                    slotPositions[2 * (5 * row + col) + 1] = 18 * row + (row < 2 ? 12 : 18);
                } else {
                    slotPositions[2 * (5 * row + col)] = (col < 3 ? 5 + 10 * (row % 2) : 17) + 20 * col + 30;
                    slotPositions[2 * (5 * row + col) + 1] = 24 * row + (row < 2 ? 7 : 10);
                }
            }

        }
    }

    public static void buildLevel(LevelBackground background) {
        background.buildLevel();
    }

    public static void eraseTakenSprites(LevelBackground background) {
        background.eraseTakenSprites();
    }

    public static void paint(LevelBackground background, Graphics g) {
        background.paint(g);
    }

}
