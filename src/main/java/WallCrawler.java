/*
 * Bounces a 16-by-16 sprite diagonally around the 176-by-123 play area, turning at the screen
 * edges and at gameLoop's first mode rectangles. It starts hidden with frame 100, so move and
 * paint do nothing until init places it with a random direction and kind. Each move advances a
 * three-frame animation and steps one pixel on each axis. It then resolves a screen-edge hit
 * itself, or hands over to bounceOffBlocks when no edge was hit.
 */
import javax.microedition.lcdui.Graphics;

public class WallCrawler {

    public int posX, posY;
    public byte direction, frame, tick, frameBase, kind;
    public final GameLoop gameLoop;

    public WallCrawler(GameLoop gameLoop) {
        this.gameLoop = gameLoop;
        frame = 100;
    }

    /**
     * The argument is the hero's lives, and kind is drawn with different nextRandom arguments
     * below 10 and from 10 on. Animation uses three frames starting at 3 * kind, so kind 2 cycles
     * frames 6, 7, 8.
     */
    private final void init(byte lives) {
        posX = GameLoop.nextRandom(gameLoop, 95, 1);
        // The crawler enters on the top edge at a random x.
        posY = 0;
        direction = GameLoop.nextRandom(gameLoop, 4, 1);
        if (lives < 10) {
            kind = GameLoop.nextRandom(gameLoop, 4, 0);
        } else {
            kind = GameLoop.nextRandom(gameLoop, 3, 1);
        }
        frameBase = (byte) (3 * kind);
        frame = frameBase;
    }

    private final void paint(Graphics graphics) {
        if (frame == 100) {
            return;
        }
        if (gameLoop.bonusImage != null) {
            graphics.setClip(posX, posY, 16, 16);
            // bonusImage is a grid six frames wide: frame 8 picks column 2, row 1, so the image is
            // drawn at (posX - 32, posY - 16).
            graphics.drawImage(gameLoop.bonusImage, posX - 16 * (frame % 6), posY - 16 * (frame / 6), 20);
        }
    }

    private final void move() {
        if (frame == 100) {
            return;
        }
        if (gameLoop.freezeTimer > 0) {
            return;
        }
        tick++;
        if (tick < 1) {
            return;
        }
        tick = 0;

        frame++;
        // Keeps frame within frameBase to frameBase + 2.
        if ((frame - frameBase) > 2) {
            frame = frameBase;
        }

        boolean hitEdgeX = false;
        boolean hitEdgeY = false;

        // Directions 1 and 2 move right, 2 and 3 move down
        if (direction <= 2) {
            posX++;
        } else {
            posX--;
        }
        if (direction == 2 || direction == 3) {
            posY++;
        } else {
            posY--;
        }
        // Edges are tested after the step; 159 and 107 are the largest in-bounds positions for a
        // 16-pixel box within 175 by 123.
        if (posX + 16 > 175 || posX < 0) {
            hitEdgeX = true;
        }
        if (posY + 16 > 123 || posY < 0) {
            hitEdgeY = true;
        }
        // A corner hit snaps to that corner and reverses both axes, e.g. direction 1 (right and
        // up) becomes 3 (left and down).
        if (hitEdgeX && hitEdgeY) {
            if (direction == 1) {
                posX = 159;
                posY = 0;
                direction = 3;
            } else if (direction == 2) {
                posX = 159;
                posY = 107;
                direction = 4;
            } else if (direction == 3) {
                posX = 0;
                posY = 107;
                direction = 1;
            } else {
                posX = 0;
                posY = 0;
                direction = 2;
            }
        } else if (hitEdgeX) {
            if (direction == 1) {
                posX = 159;
                direction = 4;
            } else if (direction == 2) {
                posX = 159;
                direction = 3;
            } else if (direction == 3) {
                posX = 0;
                direction = 2;
            } else {
                posX = 0;
                direction = 1;
            }
        } else if (hitEdgeY) {
            if (direction == 1) {
                posY = 0;
                direction = 2;
            } else if (direction == 2) {
                posY = 107;
                direction = 1;
            } else if (direction == 3) {
                posY = 107;
                direction = 4;
            } else {
                posY = 0;
                direction = 3;
            }
        } else {
            // Blocks are checked only on ticks with no screen-edge hit.
            bounceOffBlocks();
            return;
        }
    }

    private final void bounceOffBlocks() {
        for (int idx = 0; idx < gameLoop.mode; idx++) {
            // Skips rectangles that the 16-by-16 box does not overlap.
            if (posX + 16 <= GameLoop.getRects(gameLoop)[idx][0] || posX >= GameLoop.getRects(gameLoop)[idx][2]
                    || posY + 16 <= GameLoop.getRects(gameLoop)[idx][1] || posY >= GameLoop.getRects(gameLoop)[idx][3]) {
                continue;
            }
            // Moving right, if the box's right column is already past x1 the hit is on a top or
            // bottom face, so the box is placed outside that face and its vertical direction
            // reverses. Otherwise it is pushed back left of the rectangle and turns left. With x1
            // = 50 and posX = 35, 35 + 15 is not above 50, so posX becomes 34.
            switch (direction) {
                case 1:
                    if (posX + 15 > GameLoop.getRects(gameLoop)[idx][0]) {
                        posY = GameLoop.getRects(gameLoop)[idx][3];
                        direction = 2;
                    } else {
                        posX = GameLoop.getRects(gameLoop)[idx][0] - 16;
                        direction = 4;
                    }
                    break;
                case 2:
                    if (posX + 15 > GameLoop.getRects(gameLoop)[idx][0]) {
                        posY = GameLoop.getRects(gameLoop)[idx][1] - 16;
                        direction = 1;
                    } else {
                        posX = GameLoop.getRects(gameLoop)[idx][0] - 16;
                        direction = 3;
                    }
                    break;
                case 3:
                    // Moving left, the same split compares posX + 1 with x2; a side hit places the
                    // box at x2 and turns it right.
                    if (posX + 1 < GameLoop.getRects(gameLoop)[idx][2]) {
                        posY = GameLoop.getRects(gameLoop)[idx][1] - 16;
                        direction = 4;
                    } else {
                        posX = GameLoop.getRects(gameLoop)[idx][2];
                        direction = 2;
                    }
                    break;
                case 4:
                    if (posX + 1 < GameLoop.getRects(gameLoop)[idx][2]) {
                        posY = GameLoop.getRects(gameLoop)[idx][3];
                        direction = 3;
                    } else {
                        posX = GameLoop.getRects(gameLoop)[idx][2];
                        direction = 1;
                    }
                    break;
            }
        }
    }

    public static void update(WallCrawler crawler) {
        crawler.move();
    }

    public static void init(WallCrawler crawler, byte lives) {
        crawler.init(lives);
    }

    public static void paint(WallCrawler crawler, Graphics g) {
        crawler.paint(g);
    }

}
