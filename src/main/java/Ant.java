/*
 * Moves a 16-by-12 sprite leftward across the play area from its right edge, with speed and
 * animation strip set by the gameLoop.level tier (below 4, below 8, or 8 and up). A frame of 100
 * marks it hidden: level 0 keeps it hidden, and move brings it back through reset once the level
 * is non-zero.
 */
import javax.microedition.lcdui.Graphics;

public final class Ant {

    public int posX, posY, startX, startY;
    public byte tick, frame, frameBase;
    public final GameLoop gameLoop;

    public Ant(GameLoop gameLoop) {
        this.gameLoop = gameLoop;
        reset();
    }

    private final void reset() {
        System.out.println("init_ant");
        if (gameLoop.level == 0) {
            frame = 100;
            return;
        }
        // Levels 1 to 3 respawn on a fixed row; higher levels pick a random row.
        if (gameLoop.level < 4) {
            startX = 176;
            startY = 111;
            frameBase = 6;
        } else {
            if (gameLoop.level < 8) {
                frameBase = 0;
            } else {
                frameBase = 3;
            }
            startX = 176;
            startY = GameLoop.nextRandom(gameLoop, 110, 1);
        }

        tick = 0;
        frame = frameBase;
        posX = startX;
        posY = startY;
    }

    private final void paint(Graphics graphics) {
        if (frame == 100) {
            return;
        }
        graphics.setClip(posX, posY, 16, 12);
        // Shifting the image left by 16 * frame puts column frame of the monster strip inside the
        // clip; anchor 20 is TOP | LEFT.
        graphics.drawImage(gameLoop.monstersImage, posX - 16 * frame, posY, 20);
    }

    private final void move() {
        if (gameLoop.freezeTimer > 0) {
            return;
        }
        if (gameLoop.level == 0) {
            return;
        }
        if (frame == 100) {
            reset();
            return;
        }

        tick++;
        if (tick < 1) {
            return;
        }
        tick = 0;

        int step;
        if (gameLoop.level < 4) {
            posX--;
            step = 2;
        } else if (gameLoop.level < 8) {
            posX -= 3;
            step = 3;
        } else {
            posX -= 5;
            step = 3;
        }

        frame++;
        // The strip cycles frameBase up to frameBase + step - 1, so at level 5 it runs 0, 1, 2, 0.
        if (frame >= frameBase + step) {
            frame = frameBase;
        }

        // Below -15 the 16-pixel-wide sprite is wholly off screen, so it respawns at the right.
        if (posX < -15) {
            reset();
        }
    }

    public static void reset(Ant ant) {
        ant.reset();
    }

    public static void move(Ant ant) {
        ant.move();
    }

    public static void paint(Ant ant, Graphics g) {
        ant.paint(g);
    }

}
