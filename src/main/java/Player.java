/*
 * Controls the hero. Key events set bits in inputFlags, and updatePlayer, run once per tick, turns
 * them into jumps, walking and collisions with the level's solid rectangles, the enemies and the
 * collectibles. It also owns lives, the short display timers, the death sequence and the step to
 * the next level, where it resets the ant, flyer, walkers and bonus item. restartPlayer picks the
 * level's solid rectangles and their count and hands them to GameLoop through setRects and
 * setMode. drawHero and drawHud paint the hero and the status bar along the bottom.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Player {

    public Player(GameLoop game) {
        this.game = game;
        // Rectangles hold left, top, right and bottom, in the order the collision tests read them;
        // this empty 7x4 array is replaced by restartPlayer below.
        GameLoop.setRects(this.game, new int[7][4]);
        this.lives = 3;
        this.restartPlayer();
    }

    private final void restartPlayer() {
        // Each level picks its rectangle set and, through setMode, how many of its rows the
        // collision loops scan; any other level number keeps the previous set.
        switch (this.game.level) {
            case 0:
                GameLoop.setMode(this.game, (byte) 6);
                GameLoop.setRects(this.game, this.game.level0Rects);
                break;
            case 1:
                GameLoop.setMode(this.game, (byte) 8);
                GameLoop.setRects(this.game, this.game.level1Rects);
                break;
            case 2:
                GameLoop.setMode(this.game, (byte) 7);
                GameLoop.setRects(this.game, this.game.level2Rects);
                break;
            case 3:
                GameLoop.setMode(this.game, (byte) 8);
                GameLoop.setRects(this.game, this.game.level3Rects);
                break;
            case 4:
                GameLoop.setMode(this.game, (byte) 5);
                GameLoop.setRects(this.game, this.game.level4Rects);
                break;
            case 5:
                GameLoop.setMode(this.game, (byte) 4);
                GameLoop.setRects(this.game, this.game.level5Rects);
                break;
            case 6:
                GameLoop.setMode(this.game, (byte) 4);
                GameLoop.setRects(this.game, this.game.level6Rects);
                break;
            case 7:
                GameLoop.setMode(this.game, (byte) 6);
                GameLoop.setRects(this.game, this.game.level7Rects);
                break;
            case 8:
                GameLoop.setMode(this.game, (byte) 3);
                GameLoop.setRects(this.game, this.game.level8Rects);
                break;
            case 9:
                GameLoop.setMode(this.game, (byte) 4);
                GameLoop.setRects(this.game, this.game.level9Rects);
                break;
            case 10:
                GameLoop.setMode(this.game, (byte) 4);
                GameLoop.setRects(this.game, this.game.level10Rects);
                break;
            case 11:
                GameLoop.setMode(this.game, (byte) 3);
                GameLoop.setRects(this.game, this.game.level11Rects);
        }

        // jumpLimit caps the height a held jump gains before it starts to slow; see updatePlayer.
        this.jumpLimit = 60;
        this.levelCleared = false;
        this.pauseTimer = 0;
        this.flashTimer = 0;
        this.bonusTimer = 0;
        this.bonus20Timer = 0;
        this.game.freezeTimer = 0;
        this.bonusSpawnFrames = 0;
        this.walkerSpawnFrames = 0;
        // The hero respawns at the left edge on the floor: y 107 plus the 16-pixel sprite reaches
        // 123, the top of the HUD bar.
        this.x = 1;
        this.y = 107;
        this.velocityY = 0;
        this.jumpAccum = 0;
        this.animFrame = 6;
        this.inputFlags = 0;
        this.jumpHeld = 0;
    }

    private final void drawHero(Graphics graphics) {
        graphics.setClip(this.x, this.y, 16, 16);
        // heroImage is a grid seven 16x16 cells wide, so animFrame 9 picks column 2, row 1.
        graphics.drawImage(this.game.heroImage, this.x - 16 * (this.animFrame % 7), this.y - 16 * (this.animFrame / 7), 20);
        if (this.animFrame > 13) {
            // During the death rise a second copy is clipped to the floor at y 107. Drawing the
            // sheet at x - 96, 91 shows the cell at column 6, row 1, which is frame 13.
            graphics.setClip(this.x, 107, 16, 16);
            graphics.drawImage(this.game.heroImage, this.x - 96, 91, 20);
        }

    }

    public final boolean isGameLost() {
        // On the last life the game counts as lost as soon as the death sequence starts at
        // animFrame 13.
        return this.lives == 1 && this.animFrame >= 13 || this.lives == 0;
    }

    private final void drawHud(Graphics graphics) {
        byte hudY = 123;
        // This is the system face, italic and small; 16777215 is white, used for the bar's
        // background.
        Font font = Font.getFont(0, 2, 8);
        graphics.setFont(font);
        graphics.setColor(16777215);
        // Builds a score string of at least four digits: the thousands and above, then hundreds,
        // tens and ones. 1234 gives "1"+"2"+"3"+"4", and 7 gives "0007".
        String scoreStr = "" + this.game.score / 1000L + this.game.score % 1000L / 100L + this.game.score % 1000L % 100L / 10L + this.game.score % 1000L % 100L % 10L;
        graphics.setClip(0, hudY, 176, 11);
        graphics.fillRect(0, hudY, 176, 11);
        graphics.setColor(0);
        // While a bonus timer runs, the score is replaced by "+50" or "+20", shown only on ticks
        // where the timer is not a multiple of 3, so it blinks. During the level-end pause the
        // score shows instead.
        if((this.bonusTimer != 0 || this.bonus20Timer != 0) && this.pauseTimer <= 0) {
            if(this.bonusTimer % 3 != 0) {
                // Anchor 20 is TOP | LEFT, so the coordinates place the text's top-left corner.
                graphics.drawString("+50", 57, hudY + 1, 20);
            } else if(this.bonus20Timer % 3 != 0) {
                graphics.drawString("+20", 57, hudY + 1, 20);
            }
        } else {
            graphics.drawString(scoreStr, 57, hudY + 1, 20);
        }

        if(this.game.freezeTimer > 0 && this.pauseTimer == 0) {
            // freezeTimer counts ticks and is shown divided by 10, so 59 shows as 5.
            String freezeStr = "" + this.game.freezeTimer / 10;
            // heartImage holds two 7-pixel icons side by side. Drawing it at 83 with a clip
            // starting at 90 shows the second icon, while the lives display draws at 90 and shows
            // the first.
            graphics.setClip(90, hudY, 7, 11);
            graphics.drawImage(this.game.heartImage, 83, hudY + 1, 20);
            graphics.setClip(0, hudY, 176, 11);
            graphics.drawString(freezeStr, 100, hudY + 1, 20);
        } else if(this.flashTimer % 3 == 0 || this.pauseTimer > 0) {
            // The count shown is spare lives: with 3 lives the bar reads 2.
            String lifeStr = "" + (this.isGameLost()?0:this.lives - 1);
            graphics.setClip(90, hudY + 1, 7, 11);
            graphics.drawImage(this.game.heartImage, 90, hudY + 1, 20);
            graphics.setClip(0, hudY + 1, 176, 11);
            graphics.drawString(lifeStr, 100, hudY + 1, 20);
        }

    }

    // inputFlags bits: 1 = jump, 2 = right, 4 = left
    public final void onKeyPressed(int keyCode, GameCanvas canvas) {

        // 42 is KEY_STAR, which this handler ignores.
        if(keyCode == 42) {
            return;
        }
        int gameAction = canvas.getGameAction(keyCode);
        // In MIDP Canvas, game action 2 is LEFT, 5 is RIGHT and 1 is UP. Key codes 48–57 are the
        // digit keys, so 2 and 3 also go left, 8 and 9 go right, and 0 and 1 jump.
        if(gameAction != 2 && keyCode != 50 && keyCode != 51) {
            if(gameAction != 5 && keyCode != 56 && keyCode != 57) {
                if(gameAction == 1 || keyCode == 48 || keyCode == 49) {
                    this.inputFlags = (byte)(this.inputFlags | 1);
                }
            } else {
                // -5 clears the left bit, so the most recently pressed direction wins; the left
                // branch clears the right bit with -3 in the same way.
                this.inputFlags &= -5;
                this.inputFlags = (byte)(this.inputFlags | 2);
            }
        } else {
            this.inputFlags &= -3;
            this.inputFlags = (byte)(this.inputFlags | 4);
        }
    }

    public final void onKeyReleased(int keyCode, GameCanvas canvas) {
        // Release clears only the matching bit, so a direction cleared by an opposite press is not
        // restored when that press ends.
        int gameAction = canvas.getGameAction(keyCode);
        if(gameAction != 2 && keyCode != 50 && keyCode != 51) {
            if(gameAction != 5 && keyCode != 56 && keyCode != 57) {
                if(gameAction == 1 || keyCode == 48 || keyCode == 49) {
                    this.inputFlags &= -2;
                }
            } else {
                this.inputFlags &= -3;
            }
        } else {
            this.inputFlags &= -5;
        }
    }

    public final void updatePlayer(LevelBackground background, Ant ant, Flyer flyer, WallCrawler bonus, Walker[] monsters) {
        // pauseTimer counts down to 1, not 0. Set to 9 when the level is cleared, it gives 8
        // paused ticks, and nextLevel runs on the 9th.
        if(this.pauseTimer > 1) {
            --this.pauseTimer;
        } else if(this.levelCleared) {
            this.nextLevel(this.game.background, this.game.ant, this.game.flyer, this.game.bonus, this.game.monsters);
        } else {
            if(this.flashTimer > 0) {
                --this.flashTimer;
            }

            if(this.bonusTimer > 0) {
                --this.bonusTimer;
            }

            if(this.bonus20Timer > 0) {
                --this.bonus20Timer;
            }

            if(this.game.freezeTimer > 0) {
                --this.game.freezeTimer;
            }

            ++this.bonusSpawnFrames;
            ++this.walkerSpawnFrames;
            // animFrame 13 and above is the death sequence. The hero drops 6 pixels a tick to the
            // floor, then rises 6 a tick through frames 14–16 and a repeating loop of 17–20, until
            // it is above y -20, where animFrame 100 marks the sequence finished.
            if(this.animFrame >= 13) {
                if(this.animFrame == 13) {
                    this.y += 6;
                    if(this.y > 107) {
                        this.y = 107;
                        ++this.animFrame;
                        // Landing returns before the frame 100 check, and the rise starts on the
                        // next tick.
                        return;
                    }
                } else if(this.animFrame > 16) {
                    this.y -= 6;
                    ++this.animFrame;
                    if(this.animFrame > 20) {
                        this.animFrame = 17;
                    }

                    if(this.y < -20) {
                        this.animFrame = 100;
                    }
                } else {
                    this.y -= 6;
                    ++this.animFrame;
                }

                // A finished sequence costs a life. If any lives remain, the hero and every enemy
                // are reset, and frame 100 removes the walkers and the bonus item; at 0 lives
                // nothing restarts and isGameLost holds.
                if(this.animFrame == 100) {
                    --this.lives;
                    if(this.lives > 0) {
                        this.restartPlayer();
                        Ant.reset(ant);
                        Flyer.respawnFlyer(flyer);
                        for(int i = 0; i < 3; ++i) {
                            monsters[i].animFrame = 100;
                        }

                        bonus.frame = 100;
                    }
                }
            } else {
                // velocityY is positive going up, because y is lowered by it. A fresh press gives
                // an upward speed of 5, and jumpHeld stops a held key from relaunching. Holding
                // the key while falling speeds the fall up to 5.
                if((this.inputFlags & 1) > 0) {
                    if(this.jumpHeld == 0) {
                        this.velocityY = 5;
                        this.jumpHeld = 1;
                    } else if(this.velocityY < 0 && this.velocityY > -5) {
                        --this.velocityY;
                    }
                } else if(this.velocityY != 0) {
                    if(this.velocityY > 1) {
                        --this.velocityY;
                    } else if(this.velocityY == 1) {
                        this.velocityY = -1;
                    } else if(this.velocityY > -5) {
                        --this.velocityY;
                    }

                    this.jumpHeld = 0;
                } else {
                    this.jumpHeld = 0;
                }

                if(this.velocityY > 0) {
                    // jumpAccum sums the height gained. Once a step would pass jumpLimit it stops
                    // adding and speed drops by 1 a tick. Held from the floor, 12 ticks at 5 reach
                    // 60, then steps of 4, 3, 2 and 1 bring the rise to 70 before the speed turns
                    // to -1.
                    if(this.jumpLimit - (this.jumpAccum + this.velocityY) < 0) {
                        if(this.velocityY == 1) {
                            this.velocityY = -1;
                            this.jumpAccum = 0;
                        } else {
                            --this.velocityY;
                        }
                    } else {
                        this.jumpAccum += this.velocityY;
                    }

                    this.y -= this.velocityY;
                    // The top edge of the screen stops the rise and starts the fall.
                    if(this.y < 0) {
                        this.y = 0;
                        this.velocityY = -1;
                    }
                } else if(this.velocityY < 0) {
                    this.jumpAccum = 0;
                    this.y -= this.velocityY;
                    // The floor at 107 ends any fall.
                    if(this.y > 107) {
                        this.y = 107;
                        this.velocityY = 0;
                    }
                }

                // Left wins when both direction bits are set. Walking cycles cells 3, 4, 5 going
                // left and 0, 1, 2 going right; in the air 11 and 12 (left) or 9 and 10 (right)
                // show rising and falling.
                if((this.inputFlags & 4) > 0) {
                    this.x -= 4;
                    if(this.x < 0) {
                        this.x = 0;
                    }

                    if(this.velocityY > 0) {
                        this.animFrame = 11;
                    } else if(this.velocityY < 0) {
                        this.animFrame = 12;
                    } else if(this.animFrame != 3 && this.animFrame != 4) {
                        this.animFrame = 3;
                    } else {
                        ++this.animFrame;
                    }

                    // Collision runs after the move so that it can undo it: 2 means moved left, 1
                    // moved right, 0 no horizontal move.
                    this.handleSolidCollision(2);
                } else if((this.inputFlags & 2) > 0) {
                    this.x += 4;
                    if(this.x > 160) {
                        this.x = 160;
                    }

                    if(this.velocityY > 0) {
                        this.animFrame = 9;
                    } else if(this.velocityY < 0) {
                        this.animFrame = 10;
                    } else if(this.animFrame < 2) {
                        ++this.animFrame;
                    } else {
                        this.animFrame = 0;
                    }

                    this.handleSolidCollision(1);
                } else {
                    // Cells 7 and 8 show rising and falling without sideways input, and 6 is
                    // standing.
                    if(this.velocityY > 0) {
                        this.animFrame = 7;
                    } else if(this.velocityY < 0) {
                        this.animFrame = 8;
                    } else {
                        this.animFrame = 6;
                    }

                    this.handleSolidCollision(0);
                }

                // Enemy and collectible checks run only outside the death sequence.
                this.checkEntityCollisions(this.game.background, this.game.ant, this.game.flyer, this.game.bonus, this.game.monsters);
                // Once spritesLeft reaches 0 every collectible is taken; the level is marked
                // done and left after the pause.
                if(this.game.background.spritesLeft <= 0) {
                    // Setting pauseTimer to 9 freezes play for the pause described above before
                    // nextLevel runs.
                    this.levelCleared = true;
                    this.pauseTimer = 9;
                }

            }
        }
    }

    private final void nextLevel(LevelBackground background, Ant ant, Flyer flyer, WallCrawler bonus, Walker[] monsters) {
        // The level number rises first, so restartPlayer, the enemy resets and buildLevel all read
        // the new level.
        ++this.game.level;
        // Past level 11 nothing is reset, and levelCleared stays set.
        if(this.game.level < 12) {
            this.game.hitLock = false;
            this.restartPlayer();
            Ant.reset(ant);
            Flyer.respawnFlyer(flyer);
            LevelBackground.buildLevel(background);

            // Walkers set to frame 100 stay inactive until resetWalker places them again.
            for(int i = 0; i < 3; ++i) {
                monsters[i].animFrame = 100;
            }

            bonus.frame = 100;
            // While transitionTimer is positive, Flyer and Walker draw nothing.
            this.game.transitionTimer = 40;
        }
    }

    /**
     * Tests the hero, inset 3 pixels on each side, against the first game.mode rectangles and
     * resolves each overlap according to the direction passed in. The box reaches 1 pixel below
     * the feet, so a hero standing exactly on a top edge (y = top - 16) still overlaps and does
     * not start to fall. Adding velocityY back to y recovers where the hero was before this tick's
     * vertical step.
     */
    private final void handleSolidCollision(int param) {
        int intersection = 0;

        for(int i = 0; i < this.game.mode; ++i) {
            if(this.x + 16 - 3 > GameLoop.getRects(this.game)[i][0] && this.x + 3 < GameLoop.getRects(this.game)[i][2] && this.y + 16 + 1 > GameLoop.getRects(this.game)[i][1] && this.y < GameLoop.getRects(this.game)[i][3]) {
                intersection = 1;
                switch (param) {
                    case 0: {
                        // jumpAccum is nonzero only while rising. At y 0 the hero is placed on top
                        // of the rectangle; otherwise the head has hit its underside, and the fall
                        // starts from its bottom edge.
                        if (this.jumpAccum != 0) {
                            this.jumpAccum = 0;
                            if (this.y == 0) {
                                this.animFrame = 6;
                                this.velocityY = 0;
                                this.y = GameLoop.getRects(this.game)[i][1] - 16;
                                break;
                            } else {
                                this.y = GameLoop.getRects(this.game)[i][3];
                                this.velocityY = -1;
                                this.animFrame = 8;
                                break;
                            }
                        } else if (this.velocityY >= 0) {
                            break;
                        } else {
                            // A falling hero lands: feet on the top edge, speed 0 and the standing
                            // cell.
                            this.velocityY = 0;
                            this.y = GameLoop.getRects(this.game)[i][1];
                            this.y -= 16;
                            this.animFrame = 6;
                        }
                        break;
                    }
                    case 1:
                        if (this.jumpAccum != 0) {
                            // While rising, if the head was already higher than the bottom edge
                            // before this step, the overlap is from the side and the 4-pixel move
                            // is undone; otherwise the head struck the underside.
                            if (this.y + this.velocityY < GameLoop.getRects(this.game)[i][3]) {
                                this.x -= 4;
                                this.animFrame = 7;
                            } else {
                                this.y = GameLoop.getRects(this.game)[i][3];
                                this.jumpAccum = 0;
                                this.velocityY = -1;
                            }
                        } else if (this.velocityY <= 0) {
                            // When falling or level, feet at or above the top edge before the step
                            // mean a landing; anything else is a side hit, and the move is undone.
                            if (this.y + this.velocityY + 16 <= GameLoop.getRects(this.game)[i][1]) {
                                this.y = GameLoop.getRects(this.game)[i][1];
                                this.y -= 16;
                                this.velocityY = 0;
                                if (this.velocityY < 0) {
                                    this.animFrame = 0;
                                }
                            } else {
                                this.x -= 4;
                                if (this.velocityY < 0) {
                                    this.animFrame = 8;
                                }
                            }
                        }
                        break;
                    case 2:
                        // This mirrors the moving-right case, with the undo pushing the hero back
                        // right by 4.
                        if (this.jumpAccum != 0) {
                            if (this.y + this.velocityY < GameLoop.getRects(this.game)[i][3]) {
                                this.x += 4;
                                this.animFrame = 7;
                            } else {
                                this.y = GameLoop.getRects(this.game)[i][3];
                                this.jumpAccum = 0;
                                this.velocityY = -1;
                            }
                        } else if (this.velocityY <= 0) {
                            if (this.y + this.velocityY + 16 <= GameLoop.getRects(this.game)[i][1]) {
                                this.y = GameLoop.getRects(this.game)[i][1];
                                this.y -= 16;
                                this.velocityY = 0;
                                if (this.velocityY < 0) {
                                    this.animFrame = 3;
                                }
                            } else {
                                this.x += 4;
                                if (this.velocityY < 0) {
                                    this.animFrame = 8;
                                }
                            }
                        }
                }
            }
        }

        // Walking off a rectangle with nothing under the feet while the speed is 0 starts a fall
        // at -1.
        if(this.y < 107 && intersection != 1 && this.velocityY == 0) {
            this.velocityY = -1;
        }

    }

    private final void checkEntityCollisions(LevelBackground background, Ant ant, Flyer flyer, WallCrawler bonus, Walker[] monsters) {
        boolean enemyIntersects = false;
        // bonus.kind is the kind of item. 3 is still undecided and is rolled on first touch;
        // 0 gives a life, 1 gives 50 points, 2 starts the 59-tick freezeTimer.
        if(bonus != null && bonus.frame != 100 && bonus.posX + 16 > this.x + 2 && bonus.posX < this.x + 16 - 2 && bonus.posY + 16 > this.y + 1 && bonus.posY < this.y + 16 - 1) {
            // With 10 or more lives the kind is rolled with different arguments.
            if(bonus.kind == 3) {
                if(this.lives < 10) {
                    bonus.kind = GameLoop.nextRandom(this.game, 3, 0);
                } else {
                    bonus.kind = GameLoop.nextRandom(this.game, 2, 1);
                }
            }

            if(bonus.kind == 0) {
                this.flashTimer = 30;
                ++this.lives;
            } else if(bonus.kind == 1) {
                this.bonusTimer = 30;
                this.game.score += 50L;
            } else if(bonus.kind == 2) {
                // While freezeTimer is above 0, touching an enemy removes it for 20 points instead
                // of killing the hero, and walkers and flyers stop moving.
                this.game.freezeTimer = 59;
            }

            bonus.frame = 100;
        }

        // The ant's box is 16 wide and 12 tall; the hero's box is inset 2 pixels at the sides and
        // 1 pixel at the top and bottom.
        if(ant != null && ant.frame != 100 && ant.posX + 16 > this.x + 2 && ant.posX < this.x + 16 - 2 && ant.posY < this.y + 16 - 1 && ant.posY + 12 > this.y + 1) {
            // With freezeTimer at 0 a touch starts the death sequence at frame 13 and returns,
            // skipping the remaining enemy and collectible checks this tick.
            if(this.game.freezeTimer <= 0) {
                this.animFrame = 13;
                return;
            }

            this.game.score += 20L;
            this.bonus20Timer = 15;
            ant.frame = 100;
        }

        if(flyer != null && flyer.frame != 100) {
            // Below level 8 the flyer's box spans x+1 to x+15 and y+1 to y+11. Diving flyers only
            // hurt from frame 4 on, within x+5 to x+10 and y to y+8.
            if(this.game.level < 8) {
                if(flyer.x + 15 > this.x + 2 && flyer.x + 1 < this.x + 16 - 2 && flyer.y + 11 > this.y + 1 && flyer.y + 1 < this.y + 16 - 1) {
                    enemyIntersects = true;
                }
            } else if(this.game.level < 12 && flyer.frame > 3 && flyer.x + 10 > this.x + 2 && flyer.x + 5 < this.x + 16 - 2 && flyer.y + 8 > this.y + 1 && flyer.y < this.y + 16 - 1) {
                enemyIntersects = true;
            }

            if(enemyIntersects) {
                if(this.game.freezeTimer <= 0) {
                    this.animFrame = 13;
                    return;
                }

                flyer.frame = 100;
                this.bonus20Timer = 15;
                this.game.score += 20L;
            }
        }

        // enemyIntersects is reset for each walker so an earlier result does not carry over.
        // Walkers use a 12-pixel box below level 4 and a 16-pixel box from there on.
        for(byte i = 0; i < 3; ++i) {
            if(monsters[i].animFrame != 100) {
                enemyIntersects = false;
                if(this.game.level < 4) {
                    if(monsters[i].x + 11 > this.x + 2 && monsters[i].x + 1 < this.x + 16 - 2 && monsters[i].y + 11 > this.y + 1 && monsters[i].y + 1 < this.y + 16 - 1) {
                        enemyIntersects = true;
                    }
                } else if(this.game.level < 12 && monsters[i].x + 15 > this.x + 2 && monsters[i].x + 1 < this.x + 16 - 2 && monsters[i].y + 15 > this.y + 1 && monsters[i].y + 1 < this.y + 16 - 1) {
                    enemyIntersects = true;
                }

                if(enemyIntersects) {
                    if(this.game.freezeTimer <= 0) {
                        this.animFrame = 13;
                        return;
                    }

                    this.game.score += 20L;
                    this.bonus20Timer = 15;
                    monsters[i].animFrame = 100;
                }
            }
        }

        // takenSprites lists only the collectibles taken in this call, so takenCount is reset
        // first.
        background.takenCount = 0;

        for(byte i = 0; i < background.spriteCount; ++i) {
            // Each collectible is an 8x8 square at the slotPositions pair for its index; a
            // spriteFrames value of 0 means it cannot be collected.
            if(background.spriteFrames[i] > 0 && this.x + 16 - 2 > background.slotPositions[2 * i] && this.x + 2 < background.slotPositions[2 * i] + 8 && this.y + 16 - 1 > background.slotPositions[2 * i + 1] && this.y + 1 < background.slotPositions[2 * i + 1] + 8) {
                // Frame 1 collectibles are worth 1 point and others 2. Each one taken lowers
                // spritesLeft, which ends the level at 0.
                if(background.spriteFrames[i] == 1) {
                    ++this.game.score;
                } else {
                    this.game.score += 2L;
                }

                --background.spritesLeft;
                background.spriteFrames[i] = 0;
                background.takenSprites[background.takenCount] = i;
                ++background.takenCount;
            }
        }

    }

    public static void renderPlayer(Player player, Graphics g) {
        player.drawHero(g);
    }

    public static void renderHud(Player player, Graphics g) {
        player.drawHud(g);
    }

    public static void resetPlayer(Player player) {
        player.restartPlayer();
    }

    public int x;
    public int y;
    /**
     * jumpHeld is 1 from a jump's start until the jump key is up, which stops a held key from
     * relaunching.
     */
    public byte jumpHeld;
    public byte velocityY;
    public int bonusSpawnFrames;
    /**
     * jumpAccum is the height gained in the current rise, and it returns to 0 when the hero falls
     * or hits a ceiling.
     */
    public byte jumpAccum;
    public byte jumpLimit;
    public int walkerSpawnFrames;
    /**
     * lives counts the life in play, so the HUD shows lives - 1.
     */
    public byte lives;
    public byte flashTimer;
    public byte bonusTimer;
    public boolean levelCleared;
    public byte bonus20Timer;
    public byte pauseTimer;
    public byte animFrame;
    public byte inputFlags;
    public final GameLoop game;
}
