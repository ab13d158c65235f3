/*
 * Runs the whole bowling game as one canvas state machine. The RepaintTimer thread repaints every
 * delayMs milliseconds, so each paint call is one game tick: gameState picks what is drawn and
 * which state comes next, and keyPressed moves between the same states. Start-up runs through
 * states 0 to 2 and the menus use 3, 8, 9 and 30. In play, state 10 gathers position, power and
 * angle through shotPhase, and 11 and 12 roll the ball into the pins. States 13 and 15 record pins
 * down in the current player's FrameScores, 16 settles the tenth frame, and 17 shows the totals
 * and passes the turn. High scores and the sound flag are loaded and saved through ScoreStore.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class BowlingGame extends Canvas {
    public static int screenWidth = 176;
    public static int screenHeight = 208;
    /**
     * Current screen or step of the state machine; paint and keyPressed both switch on it. 0 to 2
     * is start-up, 3 the main menu, 8 and 9 the mode and level menus, 10 to 17 play, 18 game over
     * and 30 character select.
     */
    public static int gameState = 0;
    /**
     * State that main menu item 0 resumes; the value 2 means there is nothing to resume, and the
     * menu then skips that item.
     */
    public static int returnState = 2;
    /**
     * Sub-step of state 10: -1 sets up the throw, 0 moves the bowler, 1 picks power, 2 picks
     * angle, 3 waits with no key handling, and 4 waits for 5 to switch the match to play against
     * the computer.
     */
    public static int shotPhase = -1;
    /**
     * State entered when character select is confirmed; both menus set it to 4, which starts a
     * round.
     */
    public static int nextState = 0;
    public static int currentScore = 0;
    public static int menuSelection = 1;
    public static int optionSelection = 0;
    /**
     * Per-player index into that player's rolls: 2f and 2f+1 for frame f, and 20 for the tenth
     * frame's third ball. A value of 20 or more means the player has finished.
     */
    public static int[] frameIndex = new int[2];
    public static int playerCount = 2;
    public static int currentPlayer = 0;
    public static int spareFlag = 0;
    public static int confirmChoice = 0;
    public static int animationTick = 0;
    /**
     * Held direction while placing the bowler: -1 left, 1 right, 0 none. Each repaint in shotPhase
     * 0 moves one step, and keyReleased clears it.
     */
    public static int ballDirection = 0;
    /**
     * Ticks spent in state 11; the first eight show only the run-up animation before the ball
     * moves.
     */
    public short frameTimer = 0;
    public short pageTimer = 0;
    public int messageTimer = 0;
    MIDlet midlet;
    BowlingView painter = new BowlingView(this);
    GameLogic physics = new GameLogic(this);
    /**
     * One card per player; both are created fresh when character select is confirmed, and
     * shotPhase 4 may swap them.
     */
    FrameScores[] scoreCards = new FrameScores[2];
    Pin[] pins = new Pin[10];
    ShotState shot = new ShotState();
    Thread thread;
    RepaintTimer repaintTimer;
    SoundPlayer soundPlayer = new SoundPlayer();
    ScoreStore store = new ScoreStore();
    public static boolean angleRising = true;
    /**
     * When true, the next throw setup re-racks the pins through placePins; false keeps the current
     * pins for a second ball.
     */
    public static boolean showBall = true;
    public static boolean vsComputer = false;
    public static int difficulty = 3;
    public static int mainMenuIndex = 0;
    public static int difficultyIndex = 0;
    public static boolean smsMode = false;
    public static int localPlayerIndex = 0;
    /**
     * Soft key codes; every key check accepts either sign of each.
     */
    static int softKeyLeft = -6;
    static int softKeyRight = -7;
    /**
     * Five high-score entries kept in descending score order, with names and scores at matching
     * indexes.
     */
    static String[] highScoreNames = new String[5];
    static int[] highScores = new int[]{0, 0, 0, 0, 0};

    public BowlingGame(Display display, MIDlet midlet) {
        this.gameState = 0;
        this.returnState = 2;
        this.shotPhase = -1;
        this.nextState = 0;
        // Repainting starts here, before anything is loaded; state 0 then drives start-up from the
        // first paint.
        this.repaintTimer = new RepaintTimer(this);
        this.thread = new Thread(this.repaintTimer);
        this.thread.start();
        this.midlet = midlet;
    }

    /**
     * Expects loadAll to return names at 0 to 4, scores at 5 to 9 and the sound flag at 10, where
     * "0" means sound on.
     */
    private void loadHighScores() {
        String[] records = this.store.loadAll();

        for (int i = 0; i < 5; ++i) {
            highScoreNames[i] = records[i];
            highScores[i] = Integer.parseInt(records[i + 5]);
        }

        if (Integer.parseInt(records[10]) == 0) {
            this.soundPlayer.enabled = true;
        } else {
            this.soundPlayer.enabled = false;
        }
    }

    /**
     * Writes the table back using 1-based record ids: names to 1 to 5, scores to 6 to 10 and the
     * sound flag to 11. This matches the order loadHighScores reads, and the store is closed
     * afterwards.
     */
    void saveHighScores() {
        for (int i = 0; i < 5; ++i) {
            this.store.updateRecord(highScoreNames[i], i + 1);
            this.store.updateRecord(highScores[i] + "", i + 6);
        }

        if (this.soundPlayer.enabled) {
            this.store.updateRecord("0", 11);
        } else {
            this.store.updateRecord("1", 11);
        }

        this.store.close();
    }

    /**
     * Places currentScore at the first slot it strictly beats, so a tie goes below the existing
     * entry.
     */
    public void submitScore(String playerName) {
        for (int i = 0; i < 5; ++i) {
            if (this.currentScore > highScores[i]) {
                this.insertScore(this.currentScore, playerName, i);
                // Pushing i past 5 ends the loop, so only one insertion happens.
                i = 1000;
            }
        }

    }

    /**
     * Shifts the entries from position downward by one, dropping the fifth. Example: position 1
     * moves entries 1 to 3 into 2 to 4 and discards the old entry 4.
     */
    private void insertScore(int score, String name, int position) {
        for (int i = 4; i > position; --i) {
            highScoreNames[i] = highScoreNames[i - 1];
            highScores[i] = highScores[i - 1];
        }

        highScoreNames[position] = name;
        highScores[position] = score;
    }

    /**
     * True when currentScore beats any entry; because the list is descending, that means it beats
     * the lowest one.
     */
    private boolean qualifiesForHighScore() {
        for (int i = 0; i < 5; ++i) {
            if (this.currentScore > highScores[i]) {
                return true;
            }
        }

        return false;
    }

    public void paint(Graphics graphics) {
        // Any exception inside a state ends the tick silently through the outer catch.
        try {
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            String message;
            switch (this.gameState) {
                case 0:
                    // The loading screen is shown for one tick, and state 1 does the loading on
                    // the next repaint.
                    this.painter.drawLoading(graphics);
                    this.gameState = 1;
                    break;
                case 1:
                    try {
                        // A missing image leaves frontPage unchanged and start-up continues.
                        this.painter.frontPage = Image.createImage("/frontpage.png");
                    } catch (Exception e) {
                    }

                    this.loadHighScores();
                    this.gameState = 2;
                    this.soundPlayer.playEvent(0);
                    break;
                case 2:
                    this.painter.drawFrontPage(graphics);
                    ++this.pageTimer;
                    // pageTimer passes 40 on the 41st tick, so the front page stays for about 41
                    // repaint periods before the images load and the main menu appears.
                    if (this.pageTimer > 40) {
                        this.painter.loadImages();
                        this.gameState = 3;
                        this.pageTimer = 0;
                    }
                    break;
                case 3:
                    this.painter.drawMainMenu(graphics);
                    break;
                case 4:
                    // Start of a round: physics and the shot are reset, then play enters throw
                    // setup.
                    this.physics.resetRound();
                    this.shot.reset();
                    this.shotPhase = -1;
                    this.gameState = 10;
                    break;
                case 5:
                    // In SMS mode the local player's final score is on the other card
                    if (smsMode) {
                        this.currentScore = this.scoreCards[(localPlayerIndex + 1) % 2].frameScores[9];
                        smsMode = false;
                    } else {
                        // frameScores[9] holds the running total after the tenth frame, so it is
                        // the final score.
                        this.currentScore = this.scoreCards[0].frameScores[9];
                    }

                    // A qualifying score opens name entry through the midlet.
                    if (this.qualifiesForHighScore()) {
                        this.returnState = 3;
                        ((Bowling) this.midlet).showNameEntry();
                    }

                    this.returnState = 2;
                    this.gameState = 3;
                    break;
                case 6:
                    this.painter.fillBackground(255, 255, 255, graphics);
                    graphics.setColor(0, 0, 0);
                    // State 6 draws the wait message for one tick, and state 7 asks the midlet to
                    // destroy the app on the next repaint.
                    message = "Please Wait.....";
                    graphics.drawString(message, screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
                    this.gameState = 7;
                    break;
                case 7:
                    ((Bowling) this.midlet).destroyApp(true);
                    break;
                case 8:
                    this.painter.drawModeMenu(graphics);
                    this.painter.drawBackButton(graphics);
                    break;
                case 9:
                    this.painter.drawLevelMenu(graphics);
                    this.painter.drawBackButton(graphics);
                    break;
                case 10:
                    switch (this.shotPhase) {
                        // Throw setup: who is throwing decides the next step.
                        case -1:
                            this.shot.reset();
                            // With showBall false, the pins left standing after the first ball
                            // stay for the second.
                            if (showBall) {
                                this.physics.placePins(this.pins);
                            }

                            // The computer's turn skips every aiming phase and goes straight to
                            // the roll.
                            if (this.currentPlayer == 1 && vsComputer) {
                                this.physics.computerShoot();
                                this.shot.savedPosition = this.shot.position;
                                this.gameState = 11;
                            } else if (smsMode && this.currentPlayer == localPlayerIndex) {
                                if (this.frameIndex[this.currentPlayer] % 2 == 0) {
                                    this.shotPhase = 3;
                                } else {
                                    this.physics.onEnd();
                                    this.shot.savedPosition = this.shot.position;
                                    this.gameState = 11;
                                }
                            } else {
                                this.shotPhase = 0;
                            }
                            break;
                        case 0:
                            // messageTimer cycles from 0 to 19: ticks 0 to 9 show the move hint
                            // and ticks 10 to 19 the confirm hint.
                            ++this.messageTimer;
                            // Movement repeats each tick while a direction key is held, on top of
                            // the single step keyPressed makes.
                            if (this.ballDirection == 1) {
                                ++this.shot.position;
                            } else if (this.ballDirection == -1) {
                                --this.shot.position;
                            }

                            // Clamps the position to the lane range 0 to 40.
                            if (this.shot.position > 40) {
                                this.shot.position = 40;
                            } else if (this.shot.position < 0) {
                                this.shot.position = 0;
                            }

                            this.painter.drawPinsRow(graphics);
                            this.painter.drawCharacterPreview(graphics);
                            if (this.messageTimer < 10) {
                                this.painter.drawMessage("Move left or right", -1, graphics);
                            } else {
                                this.painter.drawMessage("Press 5 to Confirm", -1, graphics);
                                if (this.messageTimer >= 20) {
                                    this.messageTimer = 0;
                                }
                            }

                            this.painter.drawRoundLabel(graphics);
                            this.painter.drawPlayerLabel(graphics);
                            break;
                        case 1:
                            // A 30 ms tick makes the meter move quickly; the launch key sets the
                            // period back to 100 ms.
                            this.repaintTimer.delayMs = 30;
                            this.painter.drawPinsRow(graphics);
                            this.painter.drawCharacterPreview(graphics);
                            this.painter.drawPowerMeter(graphics);
                            this.painter.drawMessage("Press 5 for power selection", -1, graphics);
                            this.painter.drawPlayerLabel(graphics);
                            break;
                        case 2:
                            this.repaintTimer.delayMs = 30;
                            this.painter.drawPinsRow(graphics);
                            this.painter.drawCharacterPreview(graphics);
                            // The angle bounces between 0 and 56 in steps of 4. From 52 it rises
                            // to 56, the flag flips, and the next tick gives 52.
                            if (angleRising) {
                                this.shot.angle += 4;
                            } else {
                                this.shot.angle -= 4;
                            }

                            if (this.shot.angle >= 56) {
                                angleRising = false;
                            } else if (this.shot.angle <= 0) {
                                angleRising = true;
                            }

                            this.painter.drawAngleMeter(graphics);
                            this.painter.drawMessage("Press 5 for angle selection", -1, graphics);
                            this.painter.drawPlayerLabel(graphics);
                    }

                    // No back button is drawn while the computer throws.
                    if (this.currentPlayer != 1 || !vsComputer) {
                        this.painter.drawBackButton(graphics);
                    }
                    break;
                case 11:
                    this.shot.flightStep = 6;
                    this.painter.drawPinsRow(graphics);
                    ++this.frameTimer;
                    // Shows whose ball this is; in SMS mode the turn of localPlayerIndex is
                    // labelled as the opponent's.
                    if (vsComputer) {
                        if (this.currentPlayer == 0) {
                            this.painter.drawMessage("1  P", -1, graphics);
                        } else {
                            this.painter.drawMessage("Computer", -1, graphics);
                        }
                    } else if (smsMode) {
                        if (this.currentPlayer == localPlayerIndex) {
                            this.painter.drawMessage("SMS Opponent", -1, graphics);
                        } else {
                            this.painter.drawMessage("1  P", -1, graphics);
                        }
                    } else {
                        this.painter.drawMessage("1  P", -1, graphics);
                    }

                    // Ticks 1 to 8 play the bowler's run-up alone; from tick 9 the ball is
                    // advanced and drawn every tick.
                    if (this.frameTimer <= 8) {
                        this.painter.drawCharacterAnimation(this.frameTimer, graphics);
                    } else {
                        this.physics.updateBall(this.shot);
                        this.painter.drawBall(graphics);
                        this.painter.drawCharacterAnimation(this.frameTimer, graphics);
                        // The test is an exact match, so state 12 starts only on the tick when
                        // flightTime equals 60.
                        if (this.shot.flightTime == 60) {
                            this.gameState = 12;
                            this.frameTimer = 0;
                        }
                    }

                    this.painter.drawRoundLabel(graphics);
                    this.painter.drawPlayerLabel(graphics);
                    break;
                case 12:
                    // Pin action runs at 50 ms per tick.
                    this.repaintTimer.delayMs = 50;
                    this.shot.flightStep = 2;
                    this.physics.updateBall(this.shot);
                    this.physics.updatePins(this.pins);

                    // A pin whose fallTimer is still 0 calls hitPins with the ball's position,
                    // flightTime and power. A pin already falling calls it with its own x and y
                    // and stores the returned fallTimer.
                    for (int i = 0; i < 10; ++i) {
                        if (this.pins[i].fallTimer == 0) {
                            this.physics.hitPins(this.shot.position, this.shot.flightTime, 8, this.shot.power);
                        } else if (this.pins[i].angle == 360) {
                            this.pins[i].fallTimer = this.physics.hitPins(this.pins[i].x, this.pins[i].y, 2, this.pins[i].fallTimer);
                        } else {
                            this.pins[i].fallTimer = this.physics.hitPins(this.pins[i].x, this.pins[i].y, 2, this.pins[i].fallTimer);
                        }
                    }

                    this.painter.drawPinsRow(graphics);
                    this.painter.drawCloseup(graphics);
                    if (vsComputer) {
                        if (this.currentPlayer == 0) {
                            this.painter.drawMessage("1  P", -1, graphics);
                        } else {
                            this.painter.drawMessage("Computer", -1, graphics);
                        }
                    } else if (smsMode) {
                        if (this.currentPlayer == localPlayerIndex) {
                            this.painter.drawMessage("SMS Opponent", -1, graphics);
                        } else {
                            this.painter.drawMessage("1  P", -1, graphics);
                        }
                    } else {
                        this.painter.drawMessage("1  P", -1, graphics);
                    }

                    // Once flightTime passes 100 the roll is over. An even roll index is a frame's
                    // first ball and goes to state 13; an odd index is its second ball and goes to
                    // state 15.
                    if (this.shot.flightTime > 100) {
                        this.repaintTimer.delayMs = 100;
                        if (this.frameIndex[this.currentPlayer] % 2 == 0) {
                            this.gameState = 13;
                        } else {
                            this.gameState = 15;
                        }

                        this.painter.soundPlayed = false;
                    }
                    break;
                case 13:
                    // The roll is recorded only on the tick when drawResultAnimation returns true.
                    if (this.painter.drawResultAnimation(true, graphics)) {
                        int knocked = 0;

                        // Pins down are counted over the whole rack.
                        for (int i = 0; i < 10; ++i) {
                            if (!this.pins[i].standing) {
                                ++knocked;
                            }
                        }

                        this.scoreCards[this.currentPlayer].rolls[this.frameIndex[this.currentPlayer]] = knocked;
                        // At index 20 after a strike on roll 18 and a non-strike on roll 19, the rack
                        // was not reset, so roll 19 is subtracted from the pins down. Example: 10,
                        // 6 and 9 down now records 3. After a spare the rack is full again.
                        if (this.frameIndex[this.currentPlayer] == 20 && this.scoreCards[this.currentPlayer].rolls[18] == 10 && this.scoreCards[this.currentPlayer].rolls[19] != 10) {
                            this.scoreCards[this.currentPlayer].rolls[20] = knocked - this.scoreCards[this.currentPlayer].rolls[19];
                        }

                        // Without a strike, a ball at index 20 ends the frame. Otherwise play
                        // moves to the same frame's second roll through state 14, which clears
                        // showBall so setup does not re-rack.
                        if (knocked != 10) {
                            if (this.frameIndex[this.currentPlayer] == 20) {
                                showBall = true;
                                this.gameState = 16;
                            } else {
                                ++this.frameIndex[this.currentPlayer];
                                this.gameState = 14;
                            }
                        } else if (this.frameIndex[this.currentPlayer] < 18) {
                            this.scoreCards[this.currentPlayer].rolls[this.frameIndex[this.currentPlayer] + 1] = 99;
                            this.frameIndex[this.currentPlayer] += 2;
                            showBall = true;
                            this.gameState = 16;
                        } else if (this.frameIndex[this.currentPlayer] == 18 || this.frameIndex[this.currentPlayer] == 19) {
                            ++this.frameIndex[this.currentPlayer];
                            showBall = true;
                            this.gameState = 10;
                            this.shotPhase = -1;
                        }

                        // Any ball at index 20 ends here: the index becomes 21 and state 16 scores
                        // the game.
                        if (this.frameIndex[this.currentPlayer] == 20) {
                            ++this.frameIndex[this.currentPlayer];
                            showBall = true;
                            this.gameState = 16;
                        }
                    }
                    break;
                case 14:
                    // Prepares a frame's second ball: resetPins runs and showBall is cleared, so
                    // setup skips placePins.
                    this.physics.resetPins();
                    showBall = false;
                    this.shotPhase = -1;
                    this.gameState = 10;
                    break;
                case 15: {
                    // The count covers the whole rack, so the first roll is subtracted. Example: 7
                    // and then 9 down records 2. After a tenth-frame strike the rack was
                    // re-placed, so the full count is kept.
                    int knocked = 0;

                    for (int i = 0; i < 10; ++i) {
                        if (!this.pins[i].standing) {
                            ++knocked;
                        }
                    }

                    this.scoreCards[this.currentPlayer].rolls[this.frameIndex[this.currentPlayer]] = knocked - this.scoreCards[this.currentPlayer].rolls[this.frameIndex[this.currentPlayer] - 1];
                    if (this.frameIndex[this.currentPlayer] == 19 && this.scoreCards[this.currentPlayer].rolls[18] == 10) {
                        this.scoreCards[this.currentPlayer].rolls[this.frameIndex[this.currentPlayer]] = knocked;
                    }

                    // An index that reaches 20 is held at 19 so state 16 can decide whether the
                    // tenth frame earns a third ball; in other frames the index moves on to the
                    // next frame's first roll.
                    ++this.frameIndex[this.currentPlayer];
                    if (this.frameIndex[this.currentPlayer] == 20) {
                        this.frameIndex[this.currentPlayer] = 19;
                    }

                    this.gameState = 16;
                    break;
                }
                case 16:
                    showBall = true;
                    // Tenth frame after two balls. A spare or a second strike gives a third ball
                    // on a full rack. A first-ball strike alone gives a third ball against the
                    // pins left standing, using resetPins with showBall false. In every other case
                    // the index is set to 22, which ends the player's game.
                    if (this.frameIndex[this.currentPlayer] == 19) {
                        if (this.scoreCards[this.currentPlayer].rolls[18] + this.scoreCards[this.currentPlayer].rolls[19] == 10) {
                            showBall = true;
                            if (this.painter.drawResultAnimation(showBall, graphics)) {
                                this.frameIndex[this.currentPlayer] = 20;
                                this.gameState = 10;
                                this.shotPhase = -1;
                            }
                            break;
                        }

                        if (this.scoreCards[this.currentPlayer].rolls[19] == 10) {
                            showBall = true;
                            if (this.painter.drawResultAnimation(showBall, graphics)) {
                                this.frameIndex[this.currentPlayer] = 20;
                                this.gameState = 10;
                                this.shotPhase = -1;
                            }
                            break;
                        }

                        if (this.scoreCards[this.currentPlayer].rolls[18] == 10) {
                            showBall = false;
                            if (this.painter.drawResultAnimation(showBall, graphics)) {
                                this.physics.resetPins();
                                this.frameIndex[this.currentPlayer] = 20;
                                this.gameState = 10;
                                this.shotPhase = -1;
                            }
                            break;
                        }

                        this.frameIndex[this.currentPlayer] = 22;
                    }

                    // Totals are recomputed from all recorded rolls after every finished frame.
                    this.scoreCards[this.currentPlayer].computeScores();
                    this.gameState = 17;
                    break;
                case 17:
                    // frameIndex minus 1 is the last roll index recorded.
                    this.painter.drawScoreSheet(this.scoreCards[this.currentPlayer], this.currentPlayer, this.frameIndex[this.currentPlayer] - 1, graphics);
                    this.painter.drawBackButton(graphics);
                    this.painter.drawRoundLabel(graphics);
                    // The sheet stays up for 20 ticks before the turn passes.
                    ++this.animationTick;
                    if (this.animationTick >= 20) {
                        this.animationTick = 0;
                        // For a finished player outside SMS mode, a two-player game ends once
                        // player 1 has finished and otherwise passes the turn, while a one-player
                        // game ends at once. In SMS mode both players must have finished.
                        if (this.frameIndex[this.currentPlayer] >= 20) {
                            if (!smsMode) {
                                if (this.playerCount == 2) {
                                    if (this.frameIndex[1] >= 20) {
                                        this.gameState = 18;
                                        this.soundPlayer.playEvent(3);
                                    } else {
                                        this.currentPlayer = (this.currentPlayer + 1) % 2;
                                        this.gameState = 10;
                                        this.shotPhase = -1;
                                    }
                                } else {
                                    this.gameState = 18;
                                    this.soundPlayer.playEvent(3);
                                }
                            } else if (this.frameIndex[0] >= 20 && this.frameIndex[1] >= 20) {
                                this.gameState = 18;
                                this.soundPlayer.playEvent(3);
                            } else {
                                this.currentPlayer = (this.currentPlayer + 1) % 2;
                                this.gameState = 10;
                                this.shotPhase = -1;
                            }
                        } else {
                            // For an unfinished game, two players alternate after each frame.
                            if (this.playerCount == 2) {
                                this.currentPlayer = (this.currentPlayer + 1) % 2;
                            }

                            this.gameState = 10;
                            this.shotPhase = -1;
                        }
                    }
                    break;
                case 18:
                    this.painter.drawGameOver(this.confirmChoice, graphics);
                    this.painter.drawBackButton(graphics);
                    break;
                case 20:
                    this.painter.drawPlaceholderA(graphics);
                    this.painter.drawBackButton(graphics);
                    break;
                case 21:
                    this.painter.drawPlaceholderB(graphics);
                    this.painter.drawBackButton(graphics);
                    break;
                case 22:
                    this.painter.drawPlaceholderC(graphics);
                    this.painter.drawBackButton(graphics);
                    break;
                case 30:
                    this.painter.drawCharacterSelect(this.optionSelection, graphics);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Digit and soft keys are compared by key code. For any other key, gameAction holds the Canvas
     * game action (1 up, 6 down, 2 left, 5 right, 8 fire), and -99 means none.
     */
    public void keyPressed(int keyCode) {
        int gameAction = -99;
        if (keyCode != softKeyLeft && keyCode != -softKeyLeft && keyCode != softKeyRight && keyCode != -softKeyRight && keyCode != '1' && keyCode != '2' && keyCode != '3' && keyCode != '4' && keyCode != '5' && keyCode != '6' && keyCode != '7' && keyCode != '8' && keyCode != '9') {
            gameAction = this.getGameAction(keyCode);
        }

        // Fire or 5 resets the painter's scroll on every screen.
        if (gameAction == 8 || keyCode == '5') {
            this.painter.resetScroll();
        }

        switch (this.gameState) {
            // Main menu: soft left runs the selected item, soft right goes to state 6 to quit, and
            // up and down cycle through six items.
            case 3:
                if (keyCode != softKeyLeft && keyCode != -softKeyLeft) {
                    if (keyCode != softKeyRight && keyCode != -softKeyRight) {
                        if (gameAction == 1 || keyCode == '2') {
                            // Adding 5 modulo 6 steps back one. Item 0 resumes a game, so it is
                            // skipped when returnState is 2. Example: from 1, up gives 0, which
                            // becomes 5.
                            this.menuSelection = (this.menuSelection + 5) % 6;
                            if (this.menuSelection == 0 && this.returnState == 2) {
                                this.menuSelection = 5;
                            }
                        } else if (gameAction == 6 || keyCode == '8') {
                            // Down from 5 wraps to 0, which becomes 1 when there is nothing to
                            // resume.
                            this.menuSelection = (this.menuSelection + 1) % 6;
                            if (this.menuSelection == 0 && this.returnState == 2) {
                                this.menuSelection = 1;
                            }
                        }
                    } else {
                        this.gameState = 6;
                    }
                } else if (this.menuSelection == 0) {
                    // Resume returns to the state saved when play was left.
                    if (this.returnState != 2) {
                        this.gameState = this.returnState;
                    }
                } else if (this.menuSelection == 1) {
                    // New game opens the mode menu with single-player settings and nothing to
                    // resume.
                    this.gameState = 8;
                    smsMode = false;
                    this.playerCount = 1;
                    vsComputer = false;
                    smsMode = false;
                    this.returnState = 2;
                } else if (this.menuSelection == 2) {
                    // Toggles sound; turning it off also closes the player.
                    this.soundPlayer.enabled = !this.soundPlayer.enabled;
                    if (!this.soundPlayer.enabled) {
                        this.soundPlayer.close();
                    }
                } else if (this.menuSelection == 3) {
                    ((Bowling) this.midlet).showInstructions();
                } else if (this.menuSelection == 4) {
                    ((Bowling) this.midlet).showScores();
                } else if (this.menuSelection == 5) {
                    ((Bowling) this.midlet).showAbout();
                }
                break;
            case 5:
                // Soft right leaves for the main menu with nothing to resume.
                if (keyCode == softKeyRight || keyCode == -softKeyRight) {
                    this.returnState = 2;
                    this.gameState = 3;
                    this.menuSelection = 1;
                }

                return;
            case 8:
                // There are two entries, so up and down both toggle mainMenuIndex.
                if (gameAction == 6 || keyCode == '8') {
                    mainMenuIndex = (mainMenuIndex + 1) % 2;
                } else if (gameAction == 1 || keyCode == '2') {
                    mainMenuIndex = (mainMenuIndex + 1) % 2;
                }

                // Entry 0 is single player and goes straight to character select; entry 1 is
                // versus computer and goes through the level menu first.
                if (keyCode == softKeyLeft || keyCode == -softKeyLeft) {
                    if (mainMenuIndex == 0) {
                        this.playerCount = 1;
                        vsComputer = false;
                        smsMode = false;
                        this.gameState = 30;
                        this.nextState = 4;
                    } else if (mainMenuIndex == 1) {
                        this.playerCount = 2;
                        vsComputer = true;
                        smsMode = false;
                        this.gameState = 9;
                    }
                }

                if (keyCode == softKeyRight || keyCode == -softKeyRight) {
                    this.gameState = 3;
                }
                break;
            case 9:
                if (gameAction == 6 || keyCode == '8') {
                    difficultyIndex = (difficultyIndex + 1) % 3;
                } else if (gameAction == 1 || keyCode == '2') {
                    // Adding 5 modulo 3 steps back one. Example: from 0, up gives 2.
                    difficultyIndex = (difficultyIndex + 5) % 3;
                }

                if (keyCode == softKeyLeft || keyCode == -softKeyLeft) {
                    // Difficulty runs from 1 to 3, taken from the index.
                    difficulty = difficultyIndex + 1;
                    this.gameState = 30;
                    this.nextState = 4;
                }

                if (keyCode == softKeyRight || keyCode == -softKeyRight) {
                    this.gameState = 8;
                }
                break;
            case 10:
                switch (this.shotPhase) {
                    case 0:
                        // Left and right set ballDirection for the continuous movement drawn in
                        // paint and also take one step now, within 0 to 40. Fire stores the
                        // position and starts the power meter.
                        if (gameAction != 2 && keyCode != '4') {
                            if (gameAction != 5 && keyCode != '6') {
                                if (gameAction == 8 || keyCode == '5') {
                                    this.ballDirection = 0;
                                    this.shot.savedPosition = this.shot.position;
                                    this.shotPhase = 1;
                                }
                            } else {
                                this.ballDirection = 1;
                                if (this.shot.position < 40) {
                                    ++this.shot.position;
                                }
                            }
                        } else {
                            this.ballDirection = -1;
                            if (this.shot.position > 0) {
                                --this.shot.position;
                            }
                        }
                        break;
                    case 1:
                        if (gameAction == 8 || keyCode == '5') {
                            // The meter value is doubled and 50 is added. Example: 20 at the press
                            // becomes 90.
                            this.shot.power = this.shot.power * 2 + 50;
                            this.shotPhase = 2;
                        }
                        break;
                    case 2:
                        if (gameAction == 8 || keyCode == '5') {
                            // Launch: the repaint period goes back to 100 ms for the run-up, and
                            // SMS mode also calls onStart.
                            this.physics.updateAimSpeed();
                            this.repaintTimer.delayMs = 100;
                            this.gameState = 11;
                            if (smsMode) {
                                this.physics.onStart();
                            }
                        }
                        break;
                    case 3:
                    default:
                        break;
                    case 4:
                        // Switches the current match to versus computer at difficulty 2. When
                        // localPlayerIndex is 0, the two cards swap places.
                        if (gameAction == 8 || keyCode == '5') {
                            this.playerCount = 2;
                            vsComputer = true;
                            smsMode = false;
                            difficulty = 2;
                            if (localPlayerIndex == 0) {
                                FrameScores sms = this.scoreCards[0];
                                this.scoreCards[0] = this.scoreCards[1];
                                this.scoreCards[1] = sms;
                            }

                            this.shotPhase = -1;
                        }
                }

                // Soft right pauses; returnState 10 lets main menu item 0 resume the throw.
                if (keyCode == softKeyRight || keyCode == -softKeyRight) {
                    this.returnState = 10;
                    this.gameState = 3;
                }
                break;
            case 17:
                // Pausing on the score sheet lets the menu resume it later.
                if (keyCode == softKeyRight || keyCode == -softKeyRight) {
                    this.returnState = this.gameState;
                    this.gameState = 3;
                }
                break;
            case 18:
                // Any soft key goes to state 5, where the final score is checked against the
                // high-score table.
                if (keyCode == softKeyLeft || keyCode == -softKeyLeft || keyCode == softKeyRight || keyCode == -softKeyRight) {
                    this.returnState = 2;
                    this.gameState = 5;
                    this.menuSelection = 1;
                }

                // Left or right flips confirmChoice between 0 and 1, but only against the computer
                // or in SMS mode.
                if (gameAction == 2 || gameAction == 5 || keyCode == '4' || keyCode == '6') {
                    if (vsComputer || smsMode) {
                        this.confirmChoice = (this.confirmChoice + 1) % 2;
                    }
                }
                break;
            case 23:
                if (keyCode == softKeyRight || keyCode == -softKeyRight) {
                    this.gameState = 3;
                }
                break;
            case 30:
                // Character select: left or right toggles between two options, soft right goes
                // back, and soft left starts nextState with fresh cards.
                if (keyCode != softKeyLeft && keyCode != -softKeyLeft) {
                    if (keyCode == softKeyRight || keyCode == -softKeyRight) {
                        this.gameState = 3;
                        this.returnState = 2;
                    }

                    if (gameAction == 2 || gameAction == 5 || keyCode == '4' || keyCode == '6') {
                        this.optionSelection = (this.optionSelection + 1) % 2;
                    }
                } else {
                    this.gameState = this.nextState;
                    this.scoreCards[0] = new FrameScores();
                    this.scoreCards[1] = new FrameScores();
                    // Card 0 gets the chosen option and card 1 the other. Example: option 1 gives
                    // card 0 the value 1 and card 1 the value 0.
                    this.scoreCards[0].playerIndex = this.optionSelection;
                    this.scoreCards[1].playerIndex = (this.optionSelection + 1) % 2;
                }
                break;
            default:
                break;
        }

    }

    public void keyReleased(int keyCode) {
        // Stops the bowler's continuous movement when a key is lifted during placement.
        if (this.gameState == 10 && this.shotPhase == 0) {
            this.ballDirection = 0;
        }

    }

    public void hideNotify() {
        // Play and score screens are saved in returnState so main menu item 0 can resume them. The
        // menus, the front page and character select keep the previous returnState, and the main
        // menu is always shown.
        if (this.gameState != 3 && this.gameState != 8 && this.gameState != 9 && this.gameState != 2 && this.gameState != 30) {
            this.returnState = this.gameState;
        }

        this.gameState = 3;
    }
}
