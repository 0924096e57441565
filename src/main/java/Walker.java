/*
 * Runs one ground enemy. initWalker places it at the level's start point and starts a portal
 * animation, tickWalker advances it one step per tick, and drawWalker paints it. The walker falls
 * 4 pixels a tick until a platform or the floor stops it, then walks left or right at random,
 * falls again when it runs off an edge, and becomes inactive once it leaves the screen. animFrame
 * carries the state: 100 is inactive, 1–5 are the portal, and 6 and up are the walking cells.
 * Below level 4 sprites are 12 pixels and move 1 pixel a tick; levels 4–11 use 16-pixel sprites
 * that move 3.
 */
import javax.microedition.lcdui.Graphics;

public class Walker {

   private final void drawWalker(Graphics g) {
      if (this.animFrame != 100 && this.game.transitionTimer <= 0) {
         if (this.animFrame < 6) {
            g.setClip(this.x - 4, this.y - 4, 20, 20);
            // Portal cells are 20 pixels wide and indexed by animFrame - 1; the portal is drawn 4
            // pixels up and left of the walker.
            g.drawImage(this.game.portalImage, this.x - 4 - 20 * (this.animFrame - 1), this.y - 4, 20);
         } else {
            g.setClip(this.x, this.y, this.spriteSize, this.spriteSize);
            // Walking cells are indexed by animFrame - 6; the imp sheet uses row 0 below level 8
            // and row 1 from there on.
            g.drawImage(this.game.level < 4?this.game.nutsImage:this.game.impImage, this.x - this.spriteSize * (this.animFrame - 6), this.y - this.spriteSize * (this.game.level < 8?0:1), 20);
         }
      }
   }

   private final void initWalker() {
      System.out.println("init_nats_m_level\t" + this.game.level);
      // walkerStarts holds an x, y pair per level.
      this.startX = this.game.walkerStarts[2 * this.game.level];
      this.startY = this.game.walkerStarts[2 * this.game.level + 1];
      this.x = this.startX;
      this.y = this.startY;
      this.animFrame = 1;
      this.moveDir = 0;
      this.frameTimer = 0;
      if (this.game.level < 4) {
         this.spriteSize = 12;
      } else {
         this.spriteSize = 16;
      }
   }

   private final void tickWalker() {
      if (this.animFrame != 100) {
         ++this.frameTimer;
         // frameTimer is 1 right after the increment, so this branch runs on every tick.
         if (this.frameTimer >= 1) {
            this.frameTimer = 0;
            // The portal keeps playing during a freeze; only movement stops.
            if (this.animFrame < 6) {
               if (this.animFrame > 0) {
                  ++this.animFrame;
               }
            } else if (this.game.freezeTimer <= 0) {
               byte rnd = GameLoop.nextRandom(this.game, 2, 1);
               // With no direction the walker falls 4 pixels, and collidesWithPlatform then snaps
               // it onto any rectangle it has reached.
               if (this.moveDir == 0) {
                  this.y += 4;
                  this.animFrame = 6;
               }

               boolean onPlatform = this.collidesWithPlatform();
               // A landing picks a random direction: moveDir 1 walks right, and any other nonzero
               // value walks left.
               if (onPlatform && this.moveDir == 0) {
                  this.moveDir = rnd;
               }

               // Off a platform and above the floor, the direction is dropped so that the walker
               // falls.
               if(this.game.level < 4 && !onPlatform && this.y < 123 - this.spriteSize) {
                  this.moveDir = 0;
               }

               if(this.game.level > 3 && this.game.level < 12 && !onPlatform && this.y < 123 - this.spriteSize) {
                  this.moveDir = 0;
               }

               // The floor is 123 - spriteSize, where the sprite's bottom meets the HUD: 111 for
               // 12-pixel walkers.
               if(this.game.level < 4 && this.y > 123 - this.spriteSize - 1 && this.moveDir == 0) {
                  this.moveDir = rnd;
               }

               if(this.game.level > 3 && this.game.level < 12 && this.y > 123 - this.spriteSize - 1 && this.moveDir == 0) {
                  this.moveDir = rnd;
               }

               if(this.moveDir != 0) {
                  if(this.moveDir == 1) {
                     // Below level 4, walking right alternates cells 8 and 9 and walking left
                     // alternates 7 and 6. From level 4 the walker moves 3 pixels a tick, cycling
                     // 10–12 to the right and 7–9 to the left.
                     ++this.x;
                     if(this.game.level < 4) {
                        if(this.animFrame < 9) {
                           ++this.animFrame;
                        } else {
                           this.animFrame = 8;
                        }
                     } else if(this.game.level < 12) {
                        this.x += 2;
                        if(this.animFrame > 9 && this.animFrame < 12) {
                           ++this.animFrame;
                        } else {
                           this.animFrame = 10;
                        }
                     }
                  } else {
                     --this.x;
                     if(this.game.level < 4) {
                        if(this.animFrame > 6) {
                           --this.animFrame;
                        } else {
                           this.animFrame = 7;
                        }
                     } else if(this.game.level < 12) {
                        this.x -= 2;
                        if(this.animFrame < 9) {
                           ++this.animFrame;
                        } else {
                           this.animFrame = 7;
                        }
                     }
                  }
               }

               if(this.game.level < 4 && this.y > 123 - this.spriteSize - 1) {
                  this.y = 123 - this.spriteSize;
               }

               if(this.game.level > 3 && this.game.level < 12 && this.y > 123 - this.spriteSize - 1) {
                  this.y = 123 - this.spriteSize;
               }

               // A walker that leaves the screen stays inactive until the next resetWalker.
               if(this.x < -10 || this.x > 176) {
                  this.animFrame = 100;
               }

            }
         }
      }
   }

   /**
    * Tests against the first game.mode rectangles. The box reaches 1 pixel below the feet, so a
    * walker standing on a top edge keeps reporting contact. The first hit snaps the feet onto that
    * top and returns true.
    */
   private final boolean collidesWithPlatform() {
      for(int i = 0; i < this.game.mode; ++i) {
         if(this.game.level < 4) {
            if(this.x + 11 > GameLoop.getRects(this.game)[i][0] && this.x + 1 < GameLoop.getRects(this.game)[i][2] && this.y + 12 + 1 > GameLoop.getRects(this.game)[i][1] && this.y < GameLoop.getRects(this.game)[i][3]) {
               this.y = GameLoop.getRects(this.game)[i][1] - 12;
               return true;
            }
         } else if(this.game.level < 12 && this.x + 14 > GameLoop.getRects(this.game)[i][0] && this.x + 2 < GameLoop.getRects(this.game)[i][2] && this.y + 16 + 1 > GameLoop.getRects(this.game)[i][1] && this.y < GameLoop.getRects(this.game)[i][3]) {
            this.y = GameLoop.getRects(this.game)[i][1] - 16;
            return true;
         }
      }

      return false;
   }

   public static void updateWalker(Walker walker) {
      walker.tickWalker();
   }

   public static void resetWalker(Walker walker) {
      walker.initWalker();
   }

   public static void renderWalker(Walker walker, Graphics g) {
      walker.drawWalker(g);
   }

   public int startX;
   public int startY;
   public int x;
   public int y;
   public byte moveDir;
   public byte animFrame;
   public byte frameTimer;
   public byte spriteSize;
   public final GameLoop game;

   public Walker(GameLoop game)
   {
      this.game = game;
      // The walker starts inactive at animFrame 100 until resetWalker places it.
      this.animFrame = 100;
   }
}
