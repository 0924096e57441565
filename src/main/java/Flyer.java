/*
 * Runs one airborne enemy whose behaviour depends on game.level: none below level 2, a wandering
 * sprite on levels 2–7 that first plays a portal animation, and a diving sprite from level 8.
 * spawn sets the position and frame for the current level, updateFlyer advances it once per tick,
 * and drawFlyer paints it; other classes reach these through the static wrappers. frame doubles as
 * state: 100 marks the flyer as removed, 0–5 are the portal below level 8, and higher values are
 * flight cells. Player sets frame to 100 when a frozen flyer is touched, and the next unfrozen
 * update brings it back.
 */
import javax.microedition.lcdui.Graphics;

public final class Flyer {

   public Flyer(GameLoop game) {
      this.game = game;
      this.spawn();
   }

   private final void drawFlyer(Graphics g) {
      // Nothing is drawn while the flyer is removed or while game.transitionTimer is positive.
      if(this.frame != 100 && this.game.transitionTimer <= 0) {
         if(this.frame <= 5 && this.game.level < 8) {
            g.setClip(this.x - 4, this.y - 4, 20, 20);
            // portalImage is a strip of 20-pixel cells drawn 4 pixels up and left of the sprite,
            // so frame 3 shows the cell starting 60 pixels in.
            g.drawImage(this.game.portalImage, this.x - 4 - 20 * this.frame, this.y - 4, 20);
         } else if(this.game.level < 8) {
            g.setClip(this.x, this.y, 16, 12);
            // monstersImage is a grid eight 16x12 cells wide, so frame 12 selects column 4, row 1.
            g.drawImage(this.game.monstersImage, this.x - 16 * (this.frame % 8), this.y - 12 * (this.frame / 8), 20);
         } else if(this.frame < 4) {
            g.setClip(this.x, this.y, 16, 16);
            g.drawImage(this.game.angelImage, this.x - 16 * this.frame, this.y, 20);
         } else {
            // From frame 4 the 16x16 cell is drawn at 30 - y, and a 6x8 piece taken 96 pixels into
            // the strip is drawn at x + 4, y.
            g.setClip(this.x, 30 - this.y, 16, 16);
            g.drawImage(this.game.angelImage, this.x - 16 * this.frame, 30 - this.y, 20);
            g.setClip(this.x + 4, this.y, 6, 8);
            g.drawImage(this.game.angelImage, this.x + 4 - 96, this.y, 20);
         }
      }

   }

   private final void spawn() {
      System.out.println("init_fly_m_level " + this.game.level);
      if(this.game.level < 2) {
         this.frame = 100;
      } else {
         this.frame = 0;
         if(this.game.level < 4) {
            // loopFrame is the first flight cell: moving right alternates loopFrame and loopFrame
            // + 1, and moving left alternates loopFrame + 2 and loopFrame + 3.
            this.loopFrame = 12;
         } else if(this.game.level < 8) {
            this.loopFrame = 8;
         } else {
            this.loopFrame = 0;
         }

         if(this.game.level < 8) {
            // flyerStarts holds an x, y pair per level; the start point is kept so moveFlyingPath
            // can send the flyer back to it.
            this.startX = this.game.flyerStarts[2 * this.game.level];
            this.startY = this.game.flyerStarts[2 * this.game.level + 1];
            this.x = this.startX;
            this.y = this.startY;
         } else {
            this.x = GameLoop.nextRandom(this.game, 80, 10);
            this.y = -15;
         }

         this.frameTimer = 0;
      }

   }

   private final void updateFlyer() {
      if(this.game.level < 2) {
         return;
      }

      ++this.frameTimer;
      // The portal advances one frame every 2 ticks, so frames 0 to 5 take 12 ticks before flight
      // begins at loopFrame. From level 8 frame 0 is not a portal and goes straight to moveDiving.
      if(this.frame <= 5 && this.game.level < 8) {
         if(this.frameTimer == 2) {
            this.frameTimer = 0;
            if(this.frame < 5) {
               ++this.frame;
            } else if(this.frame == 5) {
               this.frame = this.loopFrame;
            }
         }

      } else {
         if(this.game.level < 8) {
            this.moveFlyingPath();
         } else {
            this.moveDiving();
         }

      }
   }

   private final void moveDiving() {
      if(this.game.freezeTimer > 0) {
         return;
      }

      // Frame 100 is read before the moves below change it.
      boolean removed = this.frame == 100;
      // Above y 7 the flyer sinks 1 pixel a tick while frame toggles between 0 and 1; from y = -15
      // this takes 22 ticks.
      if(this.y < 7) {
         if(this.frame < 2) {
            ++this.y;
         }

         ++this.frame;
         this.frame %= 2;
      } else {
         // Below y 7 frame climbs through 2 and 3, frame 3 drops it 16 pixels at once, and then
         // frames 4 and 5 alternate while it falls 3 pixels a tick.
         if(this.frame == 3) {
            this.y += 16;
         }

         if(this.frame > 3) {
            this.y += 3;
         }

         if(this.frame < 5) {
            ++this.frame;
         } else {
            this.frame = 4;
         }
      }

      if(this.y > 122 || removed) {
         this.frame = 0;
         this.frameTimer = 0;
         this.x = GameLoop.nextRandom(this.game, 80, 10);
         this.y = -15;
      }

   }

   private final void moveFlyingPath() {
      if(this.game.freezeTimer > 0) {
         return;
      }

      // A removed flyer comes back through spawn, which also restarts the portal.
      if(this.frame == 100) {
         this.spawn();
         return;
      }

      // Values 0–3 move right and 4–7 move left; 0, 1, 6 and 7 also rise, and 2–5 sink, but not
      // below y 110.
      byte move = GameLoop.nextRandom(this.game, 8, 0);
      if(move >= 0 && move < 4) {
         this.x += 4;
         if(this.frame == this.loopFrame) {
            ++this.frame;
         } else {
            this.frame = this.loopFrame;
         }
      }

      if(move >= 4 && move < 8) {
         this.x -= 4;
         if(this.frame == this.loopFrame + 2) {
            ++this.frame;
         } else {
            this.frame = this.loopFrame;
            this.frame += 2;
         }
      }

      if(move == 0 || move == 1 || move == 6 || move == 7) {
         this.y -= 3;
      }

      if(move > 1 && move < 6 && this.y < 110) {
         this.y += 3;
      }

      // Leaving the area sends the flyer back to its start point with the portal replayed.
      if(this.y < -11 || this.y > 123 || this.x < -15 || this.x > 176 || this.frame == 100) {
         this.frame = 0;
         this.frameTimer = 0;
         this.x = this.startX;
         this.y = this.startY;
      }

   }

   public static void respawnFlyer(Flyer flyer) {
      flyer.spawn();
   }

   public static void tickFlyer(Flyer flyer) {
      flyer.updateFlyer();
   }

   public static void renderFlyer(Flyer flyer, Graphics g) {
      flyer.drawFlyer(g);
   }

   public int startX;
   public int startY;
   public int x;
   public int y;
   public byte frame;
   public byte frameTimer;
   public byte loopFrame;
   public final GameLoop game;
}
