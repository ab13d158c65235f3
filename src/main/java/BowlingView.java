/*
 * Draws every screen of a bowling game on a 176x208 MIDP display: menus, the lane with its ten
 * pins, the thrown ball, power and angle meters, a three-frame score sheet, the pin-result
 * animation and the game-over summary. State comes from the BowlingGame given to the constructor
 * and its static mode flags, and the only game fields changed here are shot.power and
 * shot.powerRising. Most images are cut from sprite sheets by clipping to one cell and offsetting
 * the sheet, through drawSprite, drawNumber and drawBallSprite. frameCount, textScroll and
 * frameToggle persist between calls, so the animated methods advance one step per call. loadImages
 * must run before any image field is drawn.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BowlingView {
    /**
     * Logo for the loading screen; drawLoading loads it, draws it and then sets it back to null.
     */
    Image loadingLogo;
    /**
     * Source of screen size, pins, shot, score cards, menu selection and sound player for every
     * draw method.
     */
    BowlingGame game;
    /**
     * Lane backdrop drawn at y 24 behind the pins, and reused behind the figures on the character
     * selection screen.
     */
    Image background;
    Image char01Sprite;
    Image char02Sprite;
    Image ball;
    Image ballRaytrace;
    Image ballShadow;
    /**
     * Drawn just below each standing small pin in drawPinsRow, hanging from the pin's base line.
     */
    Image bottleRaytrace;
    /**
     * Small upright pin, anchored by its bottom centre on its row line; smallBottle01 is drawn
     * instead for a pin that is down.
     */
    Image smallBottle;
    Image closeupBackground;
    Image closeupBorder;
    Image bigBottleRaytrace;
    /**
     * Sheet of five 36x37 pin cells for the close-up, chosen in drawCloseup by the pin's angle.
     */
    Image bigBottle;
    /**
     * Meter sheet holding two 63x26 cells: the left one for power, the right one (x 63) for angle.
     */
    Image bar;
    Image barPointer;
    Image bottleSign;
    Image smallBottle01;
    Image box;
    Image iron;
    Image background02;
    Image billboard;
    Image boxCorner;
    /**
     * Horizontal strip of 7x9 digit cells; digit d starts 7*d px from the left edge, so drawing
     * the strip at x - 7*d under a 7-wide clip at x shows d.
     */
    Image digits;
    Image scoreLabel;
    Image scoreBox;
    /**
     * Strip of score-sheet marks drawn under 28x9 clips for rolls of 10, rolls of 0 and pairs
     * summing to 10, each picked by its x offset in drawScoreSheet.
     */
    Image scoreSign;
    Image scoreWord;
    Image scoreBoxPattern;
    /**
     * Selection marker drawn beside menu rows and at both ends of each name box on the character
     * screen.
     */
    Image pointer;
    Image facial01;
    Image facial03;
    /**
     * Two 5x7 cells side by side; drawGameOver shows the left cell at x 31 and the right cell at x
     * 140.
     */
    Image arrow;
    Image char01Body;
    Image char01Lose;
    Image char01Normal;
    Image char01Pose;
    Image char01WinA;
    Image char02Body;
    Image char02Lose;
    Image char02NormalA;
    Image char02NormalB;
    Image char02Pose;
    Image char02WinA;
    Image char02WinB;
    /**
     * Loaded twice by loadImages; the second load, from the /ch folder, replaces the first when it
     * succeeds.
     */
    Image characterShadow;
    Image facial02;
    Image frontPage;
    /**
     * Tick counter for drawResultAnimation: 1..30 while the animation runs, then reset to 0.
     */
    int frameCount;
    /**
     * Set once drawResultAnimation plays its outcome sound so later ticks stay silent; only the
     * constructor sets it false.
     */
    boolean soundPlayed;
    /**
     * Scroll offset for drawMessage, shared by every screen that calls it; resetScroll puts it
     * back to 0.
     */
    int textScroll;
    /**
     * Holds 0 or 1, flipped by each drawRoundCharacter call to pick one of the two cells of a
     * pose.
     */
    int frameToggle;

    /**
     * Only stores the game and zeroes the counters; no image is loaded here, so loadImages has to
     * run before any method that draws an image field.
     */
    public BowlingView(BowlingGame game) {
        this.frameCount = 0;
        this.soundPlayed = false;
        this.textScroll = 0;
        this.frameToggle = 0;
        this.game = game;
    }

    /**
     * Loads every image in order. The first load that throws ends the sequence, and the remaining
     * fields keep their earlier values. frontPage is cleared first.
     */
    public void loadImages() {
        // The empty catch reports nothing, so a failed load shows up only as null image fields for
        // images that had never been loaded.
        try {
            this.frontPage = null;
            this.background = Image.createImage("/bg01.png");
            this.char01Sprite = Image.createImage("/ch01.png");
            this.char02Sprite = Image.createImage("/ch02.png");
            this.ball = Image.createImage("/ball01.png");
            this.ballRaytrace = Image.createImage("/ballraytrace.png");
            this.ballShadow = Image.createImage("/ballshadow.png");
            this.bottleRaytrace = Image.createImage("/bottleraytrace.png");
            this.characterShadow = Image.createImage("/chshadow.png");
            this.smallBottle = Image.createImage("/sbottle.png");
            this.bigBottle = Image.createImage("/bbottle.png");
            this.bigBottleRaytrace = Image.createImage("/bbottleraytrace.png");
            this.closeupBackground = Image.createImage("/closeupbg.png");
            this.closeupBorder = Image.createImage("/closeupboarder.png");
            this.bar = Image.createImage("/bar.png");
            this.barPointer = Image.createImage("/barpointer.png");
            this.bottleSign = Image.createImage("/bottlesign.png");
            this.smallBottle01 = Image.createImage("/sbottle01.png");
            this.box = Image.createImage("/box.png");
            this.iron = Image.createImage("/iron.png");
            this.background02 = Image.createImage("/bg02.png");
            this.billboard = Image.createImage("/billboarder.png");
            this.boxCorner = Image.createImage("/boxconer.png");
            this.digits = Image.createImage("/nos.png");
            this.scoreLabel = Image.createImage("/score.png");
            this.scoreBox = Image.createImage("/scorebox.png");
            this.scoreSign = Image.createImage("/scoresign.png");
            this.scoreWord = Image.createImage("/scoreword.png");
            this.scoreBoxPattern = Image.createImage("/scoreboxpattern.png");
            this.pointer = Image.createImage("/pointer.png");
            this.facial01 = Image.createImage("/facial01.png");
            this.facial03 = Image.createImage("/facial03.png");
            this.arrow = Image.createImage("/arrow.png");
            // Files under /ch are the separate body, face and pose parts that drawCharacterPose
            // combines into one figure.
            this.char01Body = Image.createImage("/ch/ch01body.png");
            this.char01Lose = Image.createImage("/ch/ch01lose.png");
            this.char01Normal = Image.createImage("/ch/ch01normal.png");
            this.char01Pose = Image.createImage("/ch/ch01pose.png");
            this.char01WinA = Image.createImage("/ch/ch01wina.png");
            this.char02Body = Image.createImage("/ch/ch02body.png");
            this.char02Lose = Image.createImage("/ch/ch02lose.png");
            this.char02NormalA = Image.createImage("/ch/ch02normala.png");
            this.char02NormalB = Image.createImage("/ch/ch02normalb.png");
            this.char02Pose = Image.createImage("/ch/ch02pose.png");
            this.char02WinA = Image.createImage("/ch/ch02wina.png");
            this.char02WinB = Image.createImage("/ch/ch02winb.png");
            this.characterShadow = Image.createImage("/ch/chshadow.png");
            this.facial02 = Image.createImage("/ch/facial02.png");
        }
        catch (Exception ex) {}
    }

    // Draws a number right-aligned at (x, y) using the 7x9 digit strip.
    public void drawNumber(final int value, final int x, final int y, final Graphics graphics) {
        // Digit d is shown by sliding the strip left 7*d px under a 7x9 clip. For 123, 1 goes at
        // x - 14, 2 at x - 7 and 3 at x. The split holds for 0..999; from 1000 up, value / 100
        // exceeds 9.
        if (value >= 100) {
            graphics.setClip(x - 14, y, 7, 9);
            graphics.drawImage(this.digits, x - 14 - value / 100 * 7, y, 0x10 | 0x4);
            // Removes the hundreds with integer division: 123 - 1*100 = 23, which then splits like
            // a two-digit value.
            final int belowHundred = value - value / 100 * 100;
            graphics.setClip(x - 7, y, 7, 9);
            graphics.drawImage(this.digits, x - 7 - belowHundred / 10 * 7, y, 0x10 | 0x4);
            // 23 - 2*10 = 3 gives the units cell, always drawn at x.
            final int units = belowHundred - belowHundred / 10 * 10;
            graphics.setClip(x, y, 7, 9);
            graphics.drawImage(this.digits, x - units * 7, y, 0x10 | 0x4);
        }
        else if (value >= 10) {
            graphics.setClip(x - 7, y, 7, 9);
            graphics.drawImage(this.digits, x - 7 - value / 10 * 7, y, 0x10 | 0x4);
            final int units = value - value / 10 * 10;
            graphics.setClip(x, y, 7, 9);
            graphics.drawImage(this.digits, x - units * 7, y, 0x10 | 0x4);
        }
        else {
            // Values 0..9 use only the cell at x, so every width keeps its last digit at x.
            graphics.setClip(x, y, 7, 9);
            graphics.drawImage(this.digits, x - value * 7, y, 0x10 | 0x4);
        }
        // Each digit left a 7x9 clip, so the full 176x208 clip is restored for whatever is drawn
        // next.
        graphics.setClip(0, 0, 176, 208);
    }

    /**
     * Shows three frames of one card, starting at roll slot firstRoll. The box row holds the six
     * rolls from firstRoll and the totals below the three frameScores from firstRoll/2. card.rolls
     * needs 21 slots and frameScores 10. player only picks the top message; the figure always uses
     * currentPlayer's character.
     */
    public void drawScoreSheet(final FrameScores card, final int player, final int lastRoll, final Graphics graphics) {
        // Lane backdrop and current pins form the top of the sheet, under the title strip drawn
        // next.
        this.drawPinsRow(graphics);
        // vsComputer is checked before smsMode, so it wins if both flags are set; only in those
        // two modes does player change the title.
        if (BowlingGame.vsComputer) {
            if (player == 0) {
                this.drawMessage("Player 1", -1, graphics);
            }
            else {
                this.drawMessage("Computer", -1, graphics);
            }
        }
        else if (BowlingGame.smsMode) {
            // In SMS mode the card whose index equals localPlayerIndex is titled as the opponent,
            // the same way drawPlayerLabel labels it.
            if (player == BowlingGame.localPlayerIndex) {
                this.drawMessage("SMS Opponent", -1, graphics);
            }
            else {
                this.drawMessage("1  P", -1, graphics);
            }
        }
        else {
            this.drawMessage("1  P", -1, graphics);
        }
        // Six pattern tiles 24 px apart fill the panel from x 17, then drawRect outlines it in
        // white, covering 144x60 px.
        for (int i = 0; i < 6; ++i) {
            graphics.drawImage(this.scoreBoxPattern, 17 + 24 * i, 32, 0x10 | 0x4);
        }
        graphics.setColor(255, 255, 255);
        graphics.drawRect(17, 32, 143, 59);
        // Header boxes at x 21 and 111 with the score label at x 66 between them; the frame
        // numbers are drawn on top at y 47.
        graphics.drawImage(this.scoreBox, 21, 44, 0x10 | 0x4);
        graphics.drawImage(this.scoreLabel, 66, 35, 0x10 | 0x4);
        graphics.drawImage(this.scoreBox, 111, 44, 0x10 | 0x4);
        int firstRoll;
        // firstRoll stays 0 until lastRoll reaches 6, then becomes lastRoll - 5, capped at 14 so
        // the last window ends at the tenth frame. For lastRoll = 9, firstRoll = 4 and frames 3, 4,
        // 5 are shown. For lastRoll = 20 the cap gives frames 8, 9, 10.
        if (lastRoll < 6) {
            firstRoll = 0;
        }
        else {
            firstRoll = lastRoll - 5;
        }
        if (firstRoll > 14) {
            firstRoll = 14;
        }
        // Each frame number takes two digit cells: the left one shows the strip unshifted, digit
        // 0, and the right one digit 1 + firstRoll/2. For firstRoll 4 the headers read 03, 04 and
        // 05.
        graphics.setClip(37, 47, 7, 9);
        graphics.drawImage(this.digits, 37, 47, 0x10 | 0x4);
        graphics.setClip(44, 47, 7, 9);
        graphics.drawImage(this.digits, 44 - (1 + firstRoll / 2) * 7, 47, 0x10 | 0x4);
        graphics.setClip(81, 47, 7, 9);
        graphics.drawImage(this.digits, 81, 47, 0x10 | 0x4);
        graphics.setClip(88, 47, 7, 9);
        graphics.drawImage(this.digits, 88 - (2 + firstRoll / 2) * 7, 47, 0x10 | 0x4);
        // Frame 10 needs both cells: the strip drawn at 119 puts digit 1 under the clip at 126,
        // and drawn unshifted at 133 it gives 0.
        if (3 + firstRoll / 2 != 10) {
            graphics.setClip(126, 47, 7, 9);
            graphics.drawImage(this.digits, 126, 47, 0x10 | 0x4);
            graphics.setClip(133, 47, 7, 9);
            graphics.drawImage(this.digits, 133 - (3 + firstRoll / 2) * 7, 47, 0x10 | 0x4);
        }
        else {
            graphics.setClip(126, 47, 7, 9);
            graphics.drawImage(this.digits, 119, 47, 0x10 | 0x4);
            graphics.setClip(133, 47, 7, 9);
            graphics.drawImage(this.digits, 133, 47, 0x10 | 0x4);
        }
        // A 10 as the first roll puts its mark in the second box at x 53 and leaves the first box
        // empty; a 0 gets a mark in the first box, and 1..9 a digit at x 34.
        if (card.rolls[firstRoll] == 10) {
            graphics.setClip(53, 60, 28, 9);
            graphics.drawImage(this.scoreSign, 25, 60, 0x10 | 0x4);
        }
        else if (card.rolls[firstRoll] == 0) {
            graphics.setClip(34, 60, 28, 9);
            graphics.drawImage(this.scoreSign, -50, 60, 0x10 | 0x4);
        }
        else {
            graphics.setClip(34, 60, 7, 9);
            graphics.drawImage(this.digits, 34 - 7 * card.rolls[firstRoll], 60, 0x10 | 0x4);
        }
        // After a first-roll 10, a 0 in the next slot draws nothing so the strike mark stands
        // alone. Two rolls summing to 10, such as 6 and 4, draw the spare mark in the second box
        // instead of the 4.
        if (card.rolls[1 + firstRoll] == 0) {
            if (card.rolls[firstRoll] != 10) {
                graphics.setClip(53, 60, 28, 9);
                graphics.drawImage(this.scoreSign, -31, 60, 0x10 | 0x4);
            }
        }
        else if (card.rolls[1 + firstRoll] + card.rolls[firstRoll] == 10) {
            graphics.setClip(53, 60, 28, 9);
            graphics.drawImage(this.scoreSign, -3, 60, 0x10 | 0x4);
        }
        else {
            graphics.setClip(55, 60, 7, 9);
            graphics.drawImage(this.digits, 55 - 7 * card.rolls[1 + firstRoll], 60, 0x10 | 0x4);
        }
        // -99 marks a roll slot not yet played, so the middle frame stays blank until its first
        // roll is recorded. Its boxes sit 45 px right of the first frame's, at x 79 and 100.
        if (card.rolls[2 + firstRoll] != -99) {
            if (card.rolls[2 + firstRoll] == 10) {
                graphics.setClip(98, 60, 28, 9);
                graphics.drawImage(this.scoreSign, 70, 60, 0x10 | 0x4);
            }
            else if (card.rolls[2 + firstRoll] == 0) {
                graphics.setClip(79, 60, 28, 9);
                graphics.drawImage(this.scoreSign, -5, 60, 0x10 | 0x4);
            }
            else {
                graphics.setClip(79, 60, 7, 9);
                graphics.drawImage(this.digits, 79 - 7 * card.rolls[2 + firstRoll], 60, 0x10 | 0x4);
            }
            if (card.rolls[firstRoll + 3] == 0) {
                if (card.rolls[2 + firstRoll] != 10) {
                    graphics.setClip(98, 60, 28, 9);
                    graphics.drawImage(this.scoreSign, 14, 60, 0x10 | 0x4);
                }
            }
            else if (card.rolls[firstRoll + 3] + card.rolls[2 + firstRoll] == 10) {
                graphics.setClip(98, 60, 28, 9);
                graphics.drawImage(this.scoreSign, 42, 60, 0x10 | 0x4);
            }
            else {
                graphics.setClip(100, 60, 7, 9);
                graphics.drawImage(this.digits, 100 - 7 * card.rolls[firstRoll + 3], 60, 0x10 | 0x4);
            }
        }
        if (card.rolls[4 + firstRoll] != -99) {
            // At firstRoll 14 the third column is frame 10. It has three boxes, at x 117, 129, 143,
            // for slots 18, 19 and 20.
            if (4 + firstRoll == 18) {
                if (card.rolls[18] == 10) {
                    graphics.setClip(117, 60, 28, 9);
                    graphics.drawImage(this.scoreSign, 89, 60, 0x10 | 0x4);
                }
                else if (card.rolls[18] == 0) {
                    graphics.setClip(117, 60, 28, 9);
                    graphics.drawImage(this.scoreSign, 33, 60, 0x10 | 0x4);
                }
                else {
                    graphics.setClip(117, 60, 7, 9);
                    graphics.drawImage(this.digits, 117 - 7 * card.rolls[18], 60, 0x10 | 0x4);
                }
                // Second box of frame 10: 10 after 10 gives the strike mark, 7 then 3 the spare
                // mark, 10 then 0 the zero mark, and 10 then 5 the digit 5.
                if (card.rolls[19] == 10 && card.rolls[18] == 10) {
                    graphics.setClip(129, 60, 28, 9);
                    graphics.drawImage(this.scoreSign, 101, 60, 0x10 | 0x4);
                }
                else if (card.rolls[19] + card.rolls[18] == 10 && card.rolls[19] != 0) {
                    graphics.setClip(129, 60, 28, 9);
                    graphics.drawImage(this.scoreSign, 73, 60, 0x10 | 0x4);
                }
                else if (card.rolls[19] == 0) {
                    graphics.setClip(129, 60, 28, 9);
                    graphics.drawImage(this.scoreSign, 45, 60, 0x10 | 0x4);
                }
                else {
                    graphics.setClip(129, 60, 7, 9);
                    graphics.drawImage(this.digits, 129 - 7 * card.rolls[19], 60, 0x10 | 0x4);
                }
                // Third box: 10 or 0 get their marks; after a strike in slot 18, slots 19 and 20
                // summing to 10, as in 10, 4, 6, give the spare mark; anything else is a digit at
                // x 143.
                if (card.rolls[20] == 10) {
                    graphics.setClip(143, 60, 28, 9);
                    graphics.drawImage(this.scoreSign, 115, 60, 0x10 | 0x4);
                }
                else if (card.rolls[20] == 0) {
                    graphics.setClip(143, 60, 28, 9);
                    graphics.drawImage(this.scoreSign, 59, 60, 0x10 | 0x4);
                }
                else if (card.rolls[19] + card.rolls[20] == 10 && card.rolls[18] == 10) {
                    graphics.setClip(143, 60, 28, 9);
                    graphics.drawImage(this.scoreSign, 87, 60, 0x10 | 0x4);
                }
                else {
                    graphics.setClip(143, 60, 7, 9);
                    graphics.drawImage(this.digits, 143 - 7 * card.rolls[20], 60, 0x10 | 0x4);
                }
            }
            else {
                // For frames 1..9 in the third column, digits sit at x 123 and 145, a first-ball
                // zero mark at x 123, and strike, spare and second-ball zero marks in the area
                // from x 143.
                if (card.rolls[4 + firstRoll] == 10) {
                    graphics.setClip(143, 60, 28, 9);
                    graphics.drawImage(this.scoreSign, 115, 60, 0x10 | 0x4);
                }
                else if (card.rolls[4 + firstRoll] == 0) {
                    graphics.setClip(123, 60, 28, 9);
                    graphics.drawImage(this.scoreSign, 39, 60, 0x10 | 0x4);
                }
                else {
                    graphics.setClip(123, 60, 7, 9);
                    graphics.drawImage(this.digits, 123 - 7 * card.rolls[4 + firstRoll], 60, 0x10 | 0x4);
                }
                if (card.rolls[5 + firstRoll] == 0) {
                    if (card.rolls[4 + firstRoll] != 10) {
                        graphics.setClip(143, 60, 28, 9);
                        graphics.drawImage(this.scoreSign, 59, 60, 0x10 | 0x4);
                    }
                }
                else if (card.rolls[5 + firstRoll] + card.rolls[4 + firstRoll] == 10) {
                    graphics.setClip(143, 60, 28, 9);
                    graphics.drawImage(this.scoreSign, 87, 60, 0x10 | 0x4);
                }
                else {
                    graphics.setClip(145, 60, 7, 9);
                    graphics.drawImage(this.digits, 145 - 7 * card.rolls[5 + firstRoll], 60, 0x10 | 0x4);
                }
            }
        }
        // Running totals under each column; frameScores[firstRoll/2] through [firstRoll/2 + 2]
        // reaches index 9 at the cap of 14, and -99 leaves a total blank. drawNumber right-aligns
        // them at x 47, 92 and 137.
        if (card.frameScores[firstRoll / 2] != -99) {
            this.drawNumber(card.frameScores[firstRoll / 2], 47, 76, graphics);
        }
        if (card.frameScores[1 + firstRoll / 2] != -99) {
            this.drawNumber(card.frameScores[1 + firstRoll / 2], 92, 76, graphics);
        }
        if (card.frameScores[2 + firstRoll / 2] != -99) {
            this.drawNumber(card.frameScores[2 + firstRoll / 2], 137, 76, graphics);
        }
        graphics.setClip(0, 0, 176, 208);
        // The clip is reset first because the roll marks left a narrow one; the figure is drawn in
        // pose 1 at (62, 144).
        this.drawCharacterPose(62, 144, this.game.scoreCards[BowlingGame.currentPlayer].playerIndex, 1, false, graphics);
    }

    /**
     * White screen with the logo centred 20 px above the middle and the text 20 px below it;
     * anchor 17 is TOP | HCENTER. If the logo fails to load, the text is skipped and only the
     * white fill remains.
     */
    public void drawLoading(final Graphics graphics) {
        this.fillBackground(255, 255, 255, graphics);
        try {
            this.loadingLogo = Image.createImage("/mbounce.png");
            graphics.drawImage(this.loadingLogo, this.game.screenWidth / 2, this.game.screenHeight / 2 - 20, 17);
            graphics.setColor(0, 0, 0);
            graphics.drawString("Loading...", this.game.screenWidth / 2, this.game.screenHeight / 2 + 20, 17);
            // The logo is dropped right after drawing, so each call loads it again and the field
            // does not keep it between screens.
            this.loadingLogo = null;
        }
        catch (Exception ex) {}
    }

    /**
     * Fills the whole game.screenWidth by game.screenHeight area with one colour.
     */
    public void fillBackground(final int red, final int green, final int blue, final Graphics graphics) {
        graphics.setColor(red, green, blue);
        graphics.fillRect(0, 0, this.game.screenWidth, this.game.screenHeight);
    }

    /**
     * frontPage must be assigned before this is called; loadImages sets it to null.
     */
    public void drawFrontPage(final Graphics graphics) {
        graphics.drawImage(this.frontPage, 0, 0, 0x10 | 0x4);
    }

    /**
     * (x, y) is the top-left corner and width by height the size. The right and bottom borders sit
     * at x + width and y + height. Corners are 6x6 cells from boxCorner at x 0, 6, 12 and 18, for
     * top-left, top-right, bottom-left and bottom-right.
     */
    public void drawFrame(final int x, final int y, final int width, final int height, final Graphics graphics) {
        // The body runs from (191, 120, 64) toward (127, 47, 31) in 12-px bands. The red step is
        // -64/12 = -5, so a 133-px box gets 11 bands and red ends at 141 without reaching 127.
        this.fillGradient(191, 120, 64, 127, 47, 31, x, y, width, height, 12, graphics);
        // Corner cells sit 5 px in from the far edges, so the right and bottom ones end exactly at
        // x + width and y + height.
        this.drawSprite(this.boxCorner, x, y, 0, 0, 6, 6, 0x10 | 0x4, graphics);
        this.drawSprite(this.boxCorner, x + width - 5, y, 6, 0, 6, 6, 0x10 | 0x4, graphics);
        this.drawSprite(this.boxCorner, x, y + height - 5, 12, 0, 6, 6, 0x10 | 0x4, graphics);
        this.drawSprite(this.boxCorner, x + width - 5, y + height - 5, 18, 0, 6, 6, 0x10 | 0x4, graphics);
        // Each edge gets black lines on its outer row and 2 px in, with a light line between,
        // starting 6 px past the top or left corner.
        graphics.setColor(0, 0, 0);
        graphics.fillRect(x + 6, y, width - 6, 1);
        graphics.fillRect(x + 6, y + 2, width - 6, 1);
        graphics.fillRect(x + 6, y + height, width - 6, 1);
        graphics.fillRect(x + 6, y + height - 2, width - 6, 1);
        graphics.fillRect(x, y + 6, 1, height - 6);
        graphics.fillRect(x + 2, y + 6, 1, height - 6);
        graphics.fillRect(x + width, y + 6, 1, height - 6);
        graphics.fillRect(x + width - 2, y + 6, 1, height - 6);
        graphics.setColor(239, 191, 159);
        graphics.fillRect(x + 6, y + 1, width - 6, 1);
        graphics.fillRect(x + 6, y + height - 1, width - 6, 1);
        graphics.fillRect(x + 1, y + 6, 1, height - 6);
        graphics.fillRect(x + width - 1, y + 6, 1, height - 6);
    }

    /**
     * Six rows from y 42 in steps of 21; the yellow row and the pointer follow game.menuSelection.
     */
    public void drawMainMenu(final Graphics graphics) {
        this.drawBackground(graphics);
        // drawMessage with an empty string draws only the title strip and also advances
        // textScroll; the title text is drawn over it afterwards.
        this.drawMessage("", 0, graphics);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Menu", 88, 3, 0x10 | 0x1);
        this.drawFrame(24, 33, 128, 133, graphics);
        // Seven labels for six rows: row 2 shows entry 2 while game.soundPlayer.enabled is true
        // and entry 6 otherwise.
        final String[] array = {
                "Continue", "New Game", "Sound Off", "Instruction", "High Scores", "About",
                "Sound On"
        };
        for (int i = 0; i < 6; ++i) {
            if (i == 2) {
                if (this.game.soundPlayer.enabled) {
                    // Each label is drawn twice, first in black 1 px to the right and then in
                    // yellow or white, giving a drop shadow.
                    graphics.setColor(0, 0, 0);
                    graphics.drawString(array[i], 89, 21 + 21 * (i + 1), 0x10 | 0x1);
                    if (this.game.menuSelection == i) {
                        graphics.setColor(255, 255, 0);
                    }
                    else {
                        graphics.setColor(255, 255, 255);
                    }
                    graphics.drawString(array[i], 88, 21 + 21 * (i + 1), 0x10 | 0x1);
                }
                else {
                    graphics.setColor(0, 0, 0);
                    graphics.drawString(array[6], 89, 21 + 21 * (i + 1), 0x10 | 0x1);
                    if (this.game.menuSelection == i) {
                        graphics.setColor(255, 255, 0);
                    }
                    else {
                        graphics.setColor(255, 255, 255);
                    }
                    graphics.drawString(array[6], 88, 21 + 21 * (i + 1), 0x10 | 0x1);
                }
            }
            else {
                graphics.setColor(0, 0, 0);
                graphics.drawString(array[i], 89, 21 + 21 * (i + 1), 0x10 | 0x1);
                if (this.game.menuSelection == i) {
                    graphics.setColor(255, 255, 0);
                }
                else {
                    graphics.setColor(255, 255, 255);
                }
                graphics.drawString(array[i], 88, 21 + 21 * (i + 1), 0x10 | 0x1);
            }
            // With game.returnState at 2 the first row is drawn over in grey on top of its yellow
            // or white label.
            if (i == 0 && this.game.returnState == 2) {
                graphics.setColor(163, 163, 163);
                graphics.drawString(array[i], 88, 21 + 21 * (i + 1), 0x10 | 0x1);
            }
        }
        // Pointer y is 24 + 21*(menuSelection + 1) + 3 with a vertically centred anchor; selection
        // 0 gives 48, beside the row whose text top is 42.
        graphics.drawImage(this.pointer, 37, 24 + 21 * (1 + this.game.menuSelection) + 3, 0x2 | 0x4);
        graphics.setColor(255, 255, 255);
        // Soft-key bar: a white 15-px strip along the bottom, with the left label anchored
        // bottom-left and the right one bottom-right.
        graphics.fillRect(0, 193, 176, 15);
        graphics.setColor(0, 0, 0);
        graphics.drawString("Ok", 1, 207, 0x20 | 0x4);
        graphics.drawString("Exit", 175, 207, 0x8 | 0x20);
    }

    /**
     * Same layout as the main menu with a shorter frame and 27-px rows at y 72, 99 and 126;
     * highlight and pointer follow the static BowlingGame.mainMenuIndex.
     */
    public void drawModeMenu(final Graphics graphics) {
        this.drawBackground(graphics);
        this.drawMessage("", 0, graphics);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Mode Selection", 88, 3, 0x10 | 0x1);
        this.drawFrame(24, 51, 128, 108, graphics);
        final String[] array = {
                "Single", "VS", "", ""
        };
        for (int i = 0; i < 3; ++i) {
            graphics.setColor(0, 0, 0);
            graphics.drawString(array[i], 58, 45 + 27 * (i + 1), 0x10 | 0x4);
            graphics.setColor(255, 255, 255);
            if (BowlingGame.mainMenuIndex == i) {
                graphics.setColor(255, 255, 0);
            }
            graphics.drawString(array[i], 57, 45 + 27 * (i + 1), 0x10 | 0x4);
        }
        // Pointer y = 45 + 27*(index + 1) + 3, so index 1 gives 102.
        graphics.drawImage(this.pointer, 37, 45 + 27 * (1 + BowlingGame.mainMenuIndex) + 3, 0x2 | 0x4);
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 193, 176, 15);
        graphics.setColor(0, 0, 0);
        graphics.drawString("Ok", 1, 207, 0x20 | 0x4);
        graphics.drawString("Back", 175, 207, 0x8 | 0x20);
    }

    /**
     * Rows sit 6 px lower than in the mode menu, at y 78, 105 and 132, and follow
     * BowlingGame.difficultyIndex.
     */
    public void drawLevelMenu(final Graphics graphics) {
        this.drawBackground(graphics);
        this.drawMessage("", 0, graphics);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Game Level Selection", 88, 3, 0x10 | 0x1);
        this.drawFrame(24, 51, 128, 108, graphics);
        final String[] array = {
                "Beginner", "Advanced", "Professional"
        };
        for (int i = 0; i < 3; ++i) {
            graphics.setColor(0, 0, 0);
            graphics.drawString(array[i], 58, 51 + 27 * (i + 1), 0x10 | 0x4);
            graphics.setColor(255, 255, 255);
            if (BowlingGame.difficultyIndex == i) {
                graphics.setColor(255, 255, 0);
            }
            graphics.drawString(array[i], 57, 51 + 27 * (i + 1), 0x10 | 0x4);
        }
        // Pointer y = 51 + 27*(index + 1) + 3, so index 2 gives 135.
        graphics.drawImage(this.pointer, 37, 51 + 27 * (1 + BowlingGame.difficultyIndex) + 3, 0x2 | 0x4);
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 193, 176, 15);
        graphics.setColor(0, 0, 0);
        graphics.drawString("Ok", 1, 207, 0x20 | 0x4);
        graphics.drawString("Back", 175, 207, 0x8 | 0x20);
    }

    public void drawCharacterSelect(final int selection, final Graphics graphics) {
        this.drawBackground(graphics);
        this.drawMessage("", 0, graphics);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Character Selection", 88, 3, 0x10 | 0x1);
        graphics.setColor(0, 0, 0);
        // Black panel from y 51 to 158; the clip then keeps the lane scene and both figures inside
        // a 166x100 window with a thin black border around it.
        graphics.fillRect(0, 51, 176, 108);
        graphics.setClip(5, 55, 166, 100);
        // The backdrop is anchored by its bottom-left corner at y 161, with the window clip
        // limiting what shows.
        graphics.drawImage(this.background, 5, 161, 0x4 | 0x20);
        // Both characters stand at the same height: character 0 in pose 3 at x 22 and character 1
        // in pose 1 at x 100.
        this.drawCharacterPose(22, 83, 0, 3, false, graphics);
        this.drawCharacterPose(100, 83, 1, 1, false, graphics);
        graphics.setClip(0, 0, 176, 208);
        // Poses can reset the clip to the full screen, so the tiled background is redrawn from y
        // 155 down under a clip, covering anything drawn below the panel, and a 4-px black line
        // closes it.
        graphics.setClip(0, 155, 176, 176);
        this.drawBackground(graphics);
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 155, 176, 4);
        graphics.setClip(0, 0, 176, 208);
        graphics.setColor(247, 67, 15);
        // selection = 0 highlights the left name box; any other value highlights the right.
        if (selection == 0) {
            graphics.fillRect(5, 164, 78, 25);
        }
        else {
            graphics.fillRect(93, 164, 78, 25);
        }
        // Name boxes are filled, then framed by drawFrame at 57x17; pointers mark both ends of
        // each box and names get a 1-px black shadow.
        graphics.setColor(191, 120, 64);
        graphics.fillRect(16, 168, 57, 17);
        graphics.fillRect(104, 168, 57, 17);
        this.drawFrame(16, 168, 57, 17, graphics);
        this.drawFrame(104, 168, 57, 17, graphics);
        graphics.drawImage(this.pointer, 8, 165, 0x14);
        graphics.drawImage(this.pointer, 63, 165, 0x14);
        graphics.drawImage(this.pointer, 96, 165, 0x14);
        graphics.drawImage(this.pointer, 151, 165, 0x14);
        graphics.setColor(0, 0, 0);
        graphics.drawString("June", 31, 168, 0x14);
        graphics.drawString("Tony", 119, 168, 0x14);
        graphics.setColor(255, 255, 255);
        graphics.drawString("June", 30, 168, 0x14);
        graphics.drawString("Tony", 118, 168, 0x14);
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 193, 176, 15);
        graphics.setColor(0, 0, 0);
        graphics.drawString("Ok", 1, 207, 0x20 | 0x4);
        graphics.drawString("Back", 175, 207, 0x8 | 0x20);
    }

    public void drawPlaceholderA(final Graphics graphics) {
    }

    public void drawPlaceholderB(final Graphics graphics) {
    }

    public void drawPlaceholderC(final Graphics graphics) {
    }

    /**
     * Draws the meter and then steps shot.power, so each call shows the value from before its
     * step.
     */
    public void drawPowerMeter(final Graphics graphics) {
        graphics.setColor(62, 0, 1);
        graphics.fillRect(2, 173, 63, 26);
        this.drawSprite(this.bar, 2, 173, 0, 0, 63, 26, 0x10 | 0x4, graphics);
        // barPointer is top-centred at 2 + power, so power 0 puts it on the bar's left edge at x
        // 2.
        graphics.drawImage(this.barPointer, 2 + this.game.shot.power, 195, 0x10 | 0x1);
        // Power moves 7 a call and turns at the ends: from 0 it climbs 7, 14 up to 56, and the
        // call that sees 56 while rising turns it back to 49. The range holds only while power
        // stays a multiple of 7; 52 rising reaches 59 before it turns.
        if (this.game.shot.power >= 56 && this.game.shot.powerRising) {
            this.game.shot.powerRising = false;
        }
        else if (this.game.shot.power <= 0 && !this.game.shot.powerRising) {
            this.game.shot.powerRising = true;
        }
        if (this.game.shot.powerRising) {
            this.game.shot.power += 7;
        }
        else {
            this.game.shot.power -= 7;
        }
    }

    /**
     * Label over a dark 33x15 patch at the bottom left; vsComputer wins over smsMode as in
     * drawScoreSheet, and in SMS mode the card that is not localPlayerIndex is labelled 1P.
     */
    public void drawPlayerLabel(final Graphics graphics) {
        graphics.setColor(62, 0, 1);
        graphics.fillRect(2, 188, 33, 15);
        graphics.setColor(255, 255, 255);
        if (BowlingGame.vsComputer) {
            if (BowlingGame.currentPlayer == 0) {
                graphics.drawString("1P", 19, 187, 0x10 | 0x1);
            }
            else {
                graphics.drawString("COM", 19, 187, 0x10 | 0x1);
            }
        }
        else if (BowlingGame.smsMode) {
            if (BowlingGame.currentPlayer != BowlingGame.localPlayerIndex) {
                graphics.drawString("1P", 19, 187, 0x10 | 0x1);
            }
            else {
                graphics.drawString("OPP", 19, 187, 0x10 | 0x1);
            }
        }
        else {
            graphics.drawString("1P", 19, 187, 0x10 | 0x1);
        }
    }

    /**
     * Uses the right bar cell and only reads shot.angle; unlike drawPowerMeter it does not move
     * the value.
     */
    public void drawAngleMeter(final Graphics graphics) {
        graphics.setColor(62, 0, 1);
        graphics.fillRect(2, 173, 63, 26);
        this.drawSprite(this.bar, 2, 173, 63, 0, 63, 26, 0x10 | 0x4, graphics);
        graphics.drawImage(this.barPointer, 2 + this.game.shot.angle, 195, 0x10 | 0x1);
    }

    /**
     * Pins are drawn from index 9 down to 0, so lower-index pins, which stand on lower lines, are
     * drawn over the ones behind them.
     */
    public void drawPinsRow(final Graphics graphics) {
        graphics.drawImage(this.background, 0, 24, 0x14);
        for (int i = 9; i >= 0; --i) {
            if (i >= 3) {
                if (this.game.pins[i].standing) {
                    // A standing pin is anchored by its bottom centre on the line, with the trace
                    // hanging below from the same point; a pin that is down uses smallBottle01 and
                    // no trace.
                    graphics.drawImage(this.smallBottle, 67 + this.game.pins[i].x, 41, 0x20 | 0x1);
                    graphics.drawImage(this.bottleRaytrace, 67 + this.game.pins[i].x, 41, 0x10 | 0x1);
                }
                else {
                    graphics.drawImage(this.smallBottle01, 67 + this.game.pins[i].x, 41, 0x20 | 0x1);
                }
            }
            else if (i == 0) {
                if (this.game.pins[i].standing) {
                    graphics.drawImage(this.smallBottle, 67 + this.game.pins[i].x, 43, 0x20 | 0x1);
                    graphics.drawImage(this.bottleRaytrace, 67 + this.game.pins[i].x, 43, 0x10 | 0x1);
                }
                else {
                    graphics.drawImage(this.smallBottle01, 67 + this.game.pins[i].x, 43, 0x20 | 0x1);
                }
            }
            else if (this.game.pins[i].standing) {
                graphics.drawImage(this.smallBottle, 67 + this.game.pins[i].x, 42, 0x20 | 0x1);
                graphics.drawImage(this.bottleRaytrace, 67 + this.game.pins[i].x, 42, 0x10 | 0x1);
            }
            else {
                graphics.drawImage(this.smallBottle01, 67 + this.game.pins[i].x, 42, 0x20 | 0x1);
            }
        }
    }

    /**
     * Standing pins are lifted by lift px, and showFallen decides whether fallen pins are drawn.
     * Drawing is clipped to the 49x18 window at (62, 26).
     */
    public void drawPinsRaised(final int lift, final boolean showFallen, final Graphics graphics) {
        // The backdrop is drawn under the full clip so the previous frame's pins are covered
        // before the window clip is set.
        graphics.drawImage(this.background, 0, 24, 0x14);
        graphics.setClip(62, 26, 49, 18);
        for (int i = 9; i >= 0; --i) {
            if (i >= 3) {
                if (this.game.pins[i].standing) {
                    // Only standing pins take the lift; pins that are down stay on their base
                    // line, and no trace image is drawn here.
                    graphics.drawImage(this.smallBottle, 67 + this.game.pins[i].x, 41 - lift, 0x20 | 0x1);
                }
                else if (showFallen) {
                    graphics.drawImage(this.smallBottle01, 67 + this.game.pins[i].x, 41, 0x20 | 0x1);
                }
            }
            else if (i == 0) {
                if (this.game.pins[i].standing) {
                    graphics.drawImage(this.smallBottle, 67 + this.game.pins[i].x, 43 - lift, 0x20 | 0x1);
                }
                else if (showFallen) {
                    graphics.drawImage(this.smallBottle01, 67 + this.game.pins[i].x, 43, 0x20 | 0x1);
                }
            }
            else if (this.game.pins[i].standing) {
                graphics.drawImage(this.smallBottle, 67 + this.game.pins[i].x, 42 - lift, 0x20 | 0x1);
            }
            else if (showFallen) {
                graphics.drawImage(this.smallBottle01, 67 + this.game.pins[i].x, 42, 0x20 | 0x1);
            }
        }
        graphics.setClip(0, 0, 176, 208);
    }

    /**
     * x = (position - 20) * 66 / 20 + 62: position 20 puts the figure's centre at 62, 0 gives -4
     * and 40 gives 128. The first 74x106 cell is drawn bottom-centred on y 208, from char01Sprite
     * when the card's playerIndex is 0 and char02Sprite otherwise.
     */
    public void drawCharacterPreview(final Graphics graphics) {
        if (this.game.scoreCards[BowlingGame.currentPlayer].playerIndex == 0) {
            this.drawSprite(this.char01Sprite, (-20 + this.game.shot.position) * 66 / 20 + 88 - 1 - 10 - 15, 208, 0, 0, 74, 106, 0x1 | 0x20, graphics);
        }
        else {
            this.drawSprite(this.char02Sprite, (-20 + this.game.shot.position) * 66 / 20 + 88 - 1 - 10 - 15, 208, 0, 0, 74, 106, 0x1 | 0x20, graphics);
        }
    }

    /**
     * Ticks 0..5 show run-up cells at (1 + tick/2)*74, so ticks 0-1 use cell 1, 2-3 cell 2 and 4-5
     * cell 3.
     */
    public void drawCharacterAnimation(final int tick, final Graphics graphics) {
        if (tick <= 5) {
            if (this.game.scoreCards[BowlingGame.currentPlayer].playerIndex == 0) {
                // x is worked in thousandths, (position - 20)*66000/20 + 62000, then divided by
                // 1000; position 20 gives 62, matching drawCharacterPreview.
                this.drawSprite(this.char01Sprite, ((-20 + this.game.shot.position) * 66 * 1000 / 20 + 88000 - 26000) / 1000, 208, (1 + tick / 2) * 74, 0, 74, 106, 0x1 | 0x20, graphics);
            }
            else {
                this.drawSprite(this.char02Sprite, ((-20 + this.game.shot.position) * 66 * 1000 / 20 + 88000 - 26000) / 1000, 208, (1 + tick / 2) * 74, 0, 74, 106, 0x1 | 0x20, graphics);
            }
        }
        else {
            // Sound event 1 plays only on tick 6, so it sounds once per run of ticks even though
            // 7, 8 and later also reach this branch.
            if (tick == 6) {
                this.game.soundPlayer.playEvent(1);
            }
            // The ball is drawn for ticks 6..9 at size 21 using the same projection as drawBall.
            // At flightTime 0 and position 40, rise is 0 and halfWidth 65672, so it sits at x 153,
            // y 176.
            if (tick <= 9) {
                final int rise = 118 * this.game.shot.flightTime * 1000 / 60;
                final int halfWidth = 21 * (172000 - rise) / 55;
                this.drawBallSprite(88 + (-20 + this.game.shot.position) * halfWidth / 20 / 1000, 176 - rise / 1000, 21, 21, graphics);
            }
            // From tick 6 on the figure shows cell 5 (x 370) at savedPosition, drawn after the
            // ball so the figure overlaps it.
            if (this.game.scoreCards[BowlingGame.currentPlayer].playerIndex == 0) {
                this.drawSprite(this.char01Sprite, ((-20 + this.game.shot.savedPosition) * 66 * 1000 / 20 + 88000 - 26000) / 1000, 208, 370, 0, 74, 106, 0x1 | 0x20, graphics);
            }
            else {
                this.drawSprite(this.char02Sprite, ((-20 + this.game.shot.savedPosition) * 66 * 1000 / 20 + 88000 - 26000) / 1000, 208, 370, 0, 74, 106, 0x1 | 0x20, graphics);
            }
        }
    }

    /**
     * Projects the ball in thousandths of a pixel: n is the rise for flightTime, n2 the lane
     * half-width at that height and n3 the sideways offset. For flightTime 30 and position 30, n =
     * 59000, n2 = 43145 and n3 = 21572, so the ball goes at (109, 117) with size 16.
     */
    public void drawBall(final Graphics graphics) {
        final int n = 118 * this.game.shot.flightTime * 1000 / 60;
        final int n2 = 21 * (172000 - n) / 55;
        int n3 = (-20 + this.game.shot.position) * n2 / 20;
        // Position 0 is pushed a further 2 px left.
        if (this.game.shot.position == 0) {
            n3 -= 2000;
        }
        // Size shrinks in steps as flightTime grows, from 21 at up to 6 down to 12 at up to 60;
        // past 60 nothing is drawn.
        if (this.game.shot.flightTime <= 6) {
            this.drawBallSprite(88 + n3 / 1000, 176 - n / 1000, 21, 21, graphics);
        }
        else if (this.game.shot.flightTime <= 12) {
            this.drawBallSprite(88 + n3 / 1000, 176 - n / 1000, 20, 20, graphics);
        }
        else if (this.game.shot.flightTime <= 18) {
            this.drawBallSprite(88 + n3 / 1000, 176 - n / 1000, 19, 19, graphics);
        }
        else if (this.game.shot.flightTime <= 24) {
            this.drawBallSprite(88 + n3 / 1000, 176 - n / 1000, 16, 16, graphics);
        }
        else if (this.game.shot.flightTime <= 30) {
            this.drawBallSprite(88 + n3 / 1000, 176 - n / 1000, 16, 16, graphics);
        }
        else if (this.game.shot.flightTime <= 36) {
            this.drawBallSprite(88 + n3 / 1000, 176 - n / 1000, 14, 14, graphics);
        }
        else if (this.game.shot.flightTime <= 42) {
            this.drawBallSprite(88 + n3 / 1000, 176 - n / 1000, 14, 14, graphics);
        }
        else if (this.game.shot.flightTime <= 48) {
            this.drawBallSprite(88 + n3 / 1000, 176 - n / 1000, 14, 14, graphics);
        }
        else if (this.game.shot.flightTime <= 54) {
            this.drawBallSprite(88 + n3 / 1000, 176 - n / 1000, 13, 13, graphics);
        }
        else if (this.game.shot.flightTime <= 60) {
            this.drawBallSprite(88 + n3 / 1000, 176 - n / 1000, 12, 12, graphics);
        }
    }

    /**
     * Close-up of the pin deck clipped to 123x51 at (40, 28), with the border and pin markers then
     * drawn on top without that clip.
     */
    public void drawCloseup(final Graphics graphics) {
        graphics.setClip(40, 28, 123, 51);
        graphics.drawImage(this.closeupBackground, 40, 28, 0x14);
        for (int i = 9; i >= 0; --i) {
            // Each pin cell is picked by its exact angle: 180 uses x 0, 135 x 36, 90 x 72, 45 x
            // 108 and 360 x 144, and any other angle draws no pin. A pin at x 20, y 60 lands
            // bottom-left at (87, 76); a larger y moves it up by half the difference.
            if (this.game.pins[i].angle == 90) {
                this.drawSprite(this.bigBottle, (-20 + this.game.pins[i].x) * 2 + 87, 76 - (-60 + this.game.pins[i].y) / 2, 72, 0, 36, 37, 0x24, graphics);
            }
            else if (this.game.pins[i].angle == 45) {
                this.drawSprite(this.bigBottle, (-20 + this.game.pins[i].x) * 2 + 87, 76 - (-60 + this.game.pins[i].y) / 2, 108, 0, 36, 37, 0x24, graphics);
            }
            else if (this.game.pins[i].angle == 135) {
                this.drawSprite(this.bigBottle, (-20 + this.game.pins[i].x) * 2 + 87, 76 - (-60 + this.game.pins[i].y) / 2, 36, 0, 36, 37, 0x24, graphics);
            }
            else if (this.game.pins[i].angle == 180) {
                this.drawSprite(this.bigBottle, (-20 + this.game.pins[i].x) * 2 + 87, 76 - (-60 + this.game.pins[i].y) / 2, 0, 0, 36, 37, 0x24, graphics);
            }
            else if (this.game.pins[i].angle == 360) {
                this.drawSprite(this.bigBottle, (-20 + this.game.pins[i].x) * 2 + 87, 76 - (-60 + this.game.pins[i].y) / 2, 144, 0, 36, 37, 0x24, graphics);
            }
        }
        // Ball height n counts flightTime past 60: at 60 the ball sits at y 70, and at 100 n is
        // 51000, putting it at y 19, above the clip. n2 narrows the sideways spread as the ball
        // climbs.
        final int n = 51 * (-60 + this.game.shot.flightTime) * 1000 / 40;
        final int n2 = 33 * (159000 - n) / 108;
        this.drawBallSprite((-20 + this.game.shot.position) * n2 / 20 / 1000 + 87, 70 - n / 1000, 13, 13, graphics);
        // The clip goes back to the full screen so the border can cover the area around the
        // window.
        graphics.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
        graphics.drawImage(this.closeupBorder, 0, 24, 0x14);
        this.drawPinMarkers(graphics);
    }

    /**
     * Marker slots form a triangle: pin 0 alone on the lowest row at y 61, then pins 1-2, 3-5 and
     * 6-9 on rows 6 px higher each, 8 px apart.
     */
    public void drawPinMarkers(final Graphics graphics) {
        final int[] array = {
                19, 15, 23, 11, 19, 27, 7, 15, 23, 31
        };
        final int[] array2 = {
                61, 55, 55, 49, 49, 49, 43, 43, 43, 43
        };
        for (int i = 0; i < 10; ++i) {
            // Three 4x4 cells: x 0 for standing, x 8 for down, and x 4 for down with pin.x equal
            // to 300.
            if (this.game.pins[i].x == 300 && !this.game.pins[i].standing) {
                this.drawSprite(this.bottleSign, array[i], array2[i], 4, 0, 4, 4, 0x14, graphics);
            }
            else if (!this.game.pins[i].standing) {
                this.drawSprite(this.bottleSign, array[i], array2[i], 8, 0, 4, 4, 0x14, graphics);
            }
            else if (this.game.pins[i].standing) {
                this.drawSprite(this.bottleSign, array[i], array2[i], 0, 0, 4, 4, 0x14, graphics);
            }
        }
    }

    /**
     * Advances frameCount by one per call. Returns true on the call that takes it past 29,
     * resetting it to 0. Ticks 1-9: the box slides down 3 px a tick, from y 0 to 24. Ticks 10-15:
     * standing pins rise 3 px a tick when raisePins is set, iron moves up 2 px a tick. Ticks 16-21:
     * pins come back down, fallen pins are no longer drawn, and the box rises from y 25 to 10.
     * After tick 21 only the pins are drawn.
     */
    public boolean drawResultAnimation(final boolean raisePins, final Graphics graphics) {
        ++this.frameCount;
        if (this.frameCount <= 9) {
            this.drawPinsRaised(0, true, graphics);
            graphics.setClip(62, 26, 49, 18);
            this.drawSprite(this.box, 62, 24 - 3 * (9 - this.frameCount), 0, 0, 49, 18, 0x14, graphics);
        }
        else if (this.frameCount <= 15) {
            if (raisePins) {
                this.drawPinsRaised(3 * (-9 + this.frameCount), true, graphics);
            }
            else {
                this.drawPinsRaised(0, true, graphics);
            }
            graphics.setClip(62, 26, 49, 18);
            // The iron rises 2 px a tick, from y 24 at tick 10 to y 14 at tick 15, with the second
            // cell of the box sheet drawn over it at y 28.
            graphics.drawImage(this.iron, 72, 26 - (-9 + this.frameCount) * 2, 0x14);
            this.drawSprite(this.box, 62, 28, 49, 0, 49, 18, 0x14, graphics);
        }
        else if (this.frameCount <= 21) {
            if (raisePins) {
                this.drawPinsRaised(3 * (21 - this.frameCount), false, graphics);
            }
            else {
                this.drawPinsRaised(0, false, graphics);
            }
            graphics.setClip(62, 26, 49, 18);
            // The iron keeps climbing, from y 14 at tick 16 to y 4 at tick 21, while the whole box
            // image, not a single cell, is drawn.
            graphics.drawImage(this.iron, 72, 24 - (-11 + this.frameCount) * 2, 0x14);
            graphics.drawImage(this.box, 62, 10 - 3 * (-21 + this.frameCount), 0x14);
        }
        else {
            this.drawPinsRaised(0, false, graphics);
        }
        graphics.setClip(0, 0, 176, 208);
        // Pins down are counted on every tick and decide the message, the sound and the pose pair.
        int down = 0;
        for (int i = 0; i < 10; ++i) {
            if (!this.game.pins[i].standing) {
                ++down;
            }
        }
        // Ten down reads Strike except on roll slot 19, where it reads Spare unless slot 18 was
        // itself a 10.
        if (down == 10) {
            if (!this.soundPlayed) {
                this.game.soundPlayer.playEvent(5);
                this.soundPlayed = true;
            }
            if (BowlingGame.frameIndex[BowlingGame.currentPlayer] != 19) {
                this.drawMessage("Strike !", -1, graphics);
            }
            else if (this.game.scoreCards[BowlingGame.currentPlayer].rolls[18] != 10) {
                this.drawMessage("Spare !", -1, graphics);
            }
            else {
                this.drawMessage("Strike !", -1, graphics);
            }
            // frameCount % 10 in 0..5 shows the first pose of the pair and 6..9 the second, so the
            // figure swaps in six- and four-tick spells: poses 3/4 for ten down, 5/6 for none and
            // 1/2 otherwise.
            if (this.frameCount % 10 >= 0 && this.frameCount % 10 <= 5) {
                this.drawCharacterPose(62, 144, this.game.scoreCards[BowlingGame.currentPlayer].playerIndex, 3, false, graphics);
            }
            else {
                this.drawCharacterPose(62, 144, this.game.scoreCards[BowlingGame.currentPlayer].playerIndex, 4, false, graphics);
            }
        }
        else if (down == 0) {
            this.drawMessage("Oh ! No !", -1, graphics);
            if (!this.soundPlayed) {
                this.game.soundPlayer.playEvent(6);
                this.soundPlayed = true;
            }
            if (this.frameCount % 10 >= 0 && this.frameCount % 10 <= 5) {
                this.drawCharacterPose(62, 144, this.game.scoreCards[BowlingGame.currentPlayer].playerIndex, 5, false, graphics);
            }
            else {
                this.drawCharacterPose(62, 144, this.game.scoreCards[BowlingGame.currentPlayer].playerIndex, 6, false, graphics);
            }
        }
        else {
            // The count goes into the text, so 7 pins down reads Hit 7 !.
            this.drawMessage("Hit " + down + " !", -1, graphics);
            if (!this.soundPlayed) {
                this.game.soundPlayer.playEvent(7);
                this.soundPlayed = true;
            }
            if (this.frameCount % 10 >= 0 && this.frameCount % 10 <= 5) {
                this.drawCharacterPose(62, 144, this.game.scoreCards[BowlingGame.currentPlayer].playerIndex, 1, false, graphics);
            }
            else {
                this.drawCharacterPose(62, 144, this.game.scoreCards[BowlingGame.currentPlayer].playerIndex, 2, false, graphics);
            }
        }
        if (this.frameCount > 29) {
            this.frameCount = 0;
            return true;
        }
        return false;
    }

    /**
     * mode -1 draws text centred and still. Any other mode scrolls it left 1 px per call, starting
     * from x 9. textScroll advances on every call, centred or not, and wraps to 0 after 176.
     */
    public void drawMessage(final String text, final int mode, final Graphics graphics) {
        ++this.textScroll;
        // The billboard covers the top strip on every call, wiping the previous text first; anchor
        // 0x11 centres the string on x 88.
        graphics.drawImage(this.billboard, 0, 0, 0x14);
        graphics.setColor(255, 255, 255);
        if (mode == -1) {
            graphics.drawString(text, 88, 3, 0x11);
        }
        else {
            // Because textScroll is incremented first, scrolling text starts at x 8 on the first
            // call after a reset.
            graphics.drawString(text, 9 - this.textScroll, 3, 0x14);
        }
        if (this.textScroll > 176) {
            this.textScroll = 0;
        }
        // The clip is reset even though this method sets none, so callers always get a full-screen
        // clip back.
        graphics.setClip(0, 0, 176, 208);
    }

    /**
     * Makes the next scrolling message start again at x 8.
     */
    public void resetScroll() {
        this.textScroll = 0;
    }

    public void drawBackground(final Graphics graphics) {
        // Tiles background02 every 16 px across and 9 px down; the last column starts at 176 and
        // the last row at 207, giving 12 by 24 draws.
        for (int i = 0; i <= 176; i += 16) {
            for (int j = 0; j <= 208; j += 9) {
                graphics.drawImage(this.background02, i, j, 0x10 | 0x4);
            }
        }
    }

    /**
     * The label is drawn in white at x 175 and again in black 1 px to the left, anchored
     * bottom-right in the corner.
     */
    public void drawBackButton(final Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.drawString("Back", 175, 207, 0x20 | 0x8);
        graphics.setColor(0, 0, 0);
        graphics.drawString("Back", 174, 207, 0x20 | 0x8);
    }

    /**
     * Flips frameToggle on each call, so the two cells of a pose alternate every draw. outcome 0
     * gives poses 3/4, 1 gives poses 5/6, and anything else gives 1/2. Drawing is clipped to the
     * 47x56 portrait box.
     */
    public void drawRoundCharacter(final int outcome, final int character, final Graphics graphics) {
        this.frameToggle = (1 + this.frameToggle) % 2;
        graphics.setColor(239, 191, 159);
        graphics.fillRect(38, 62, 47, 56);
        graphics.setClip(38, 62, 47, 56);
        // Outcome 0 puts character 0 at (28, 85) and character 1 at (32, 93); outcome 1 puts
        // character 0 at (40, 70). Other cases use (40 - 8c, 85 + 8c): (40, 85) for 0 and (32, 93)
        // for 1.
        if (outcome == 0) {
            if (character == 0) {
                // Passing true makes drawCharacterPose re-apply a portrait-sized clip each time it
                // sets its own.
                this.drawCharacterPose(28 - character * 8, 85 + character * 8, character, 3 + this.frameToggle, true, graphics);
            }
            else {
                this.drawCharacterPose(40 - character * 8, 85 + character * 8, character, 3 + this.frameToggle, true, graphics);
            }
        }
        else if (outcome == 1) {
            if (character == 0) {
                this.drawCharacterPose(40, 70, character, 5 + this.frameToggle, true, graphics);
            }
            else {
                this.drawCharacterPose(40 - character * 8, 85 + character * 8, character, 5 + this.frameToggle, true, graphics);
            }
        }
        else {
            this.drawCharacterPose(40 - character * 8, 85 + character * 8, character, 1 + this.frameToggle, true, graphics);
        }
        graphics.setClip(0, 0, 176, 208);
    }

    /**
     * n picks the score card shown. Totals are compared on frameScores[9] of the two cards, and
     * the text and the round pose are chosen for card n.
     */
    public void drawGameOver(final int n, final Graphics graphics) {
        this.drawBackground(graphics);
        this.drawMessage("", 0, graphics);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Game Over", 88, 3, 0x10 | 0x1);
        this.drawFrame(24, 42, 128, 108, graphics);
        graphics.setColor(255, 255, 255);
        // Against the computer, card 0 is the player: a higher card-0 total gives the win pose
        // (outcome 0) to card 0 and the lose pose (1) to card 1, and equal totals give outcome 2
        // to either.
        if (BowlingGame.vsComputer) {
            if (this.game.scoreCards[0].frameScores[9] > this.game.scoreCards[1].frameScores[9]) {
                if (n == 0) {
                    graphics.drawString("1 P Win", 88, 45, 0x10 | 0x1);
                    this.drawRoundCharacter(0, this.game.scoreCards[n].playerIndex, graphics);
                }
                else {
                    graphics.drawString("Computer Lose", 88, 45, 0x10 | 0x1);
                    this.drawRoundCharacter(1, this.game.scoreCards[n].playerIndex, graphics);
                }
            }
            else if (this.game.scoreCards[0].frameScores[9] < this.game.scoreCards[1].frameScores[9]) {
                if (n == 0) {
                    graphics.drawString("1 P Lose", 88, 45, 0x10 | 0x1);
                    this.drawRoundCharacter(1, this.game.scoreCards[n].playerIndex, graphics);
                }
                else {
                    graphics.drawString("Computer Win", 88, 45, 0x10 | 0x1);
                    this.drawRoundCharacter(0, this.game.scoreCards[n].playerIndex, graphics);
                }
            }
            else if (n == 0) {
                graphics.drawString("Draw Game", 88, 45, 0x10 | 0x1);
                this.drawRoundCharacter(2, this.game.scoreCards[n].playerIndex, graphics);
            }
            else {
                graphics.drawString("Draw Game", 88, 45, 0x10 | 0x1);
                this.drawRoundCharacter(2, this.game.scoreCards[n].playerIndex, graphics);
            }
            // A 5x7 clip at x 31 shows the left arrow cell; drawing the strip at 135 under a clip
            // at 140 shows the cell 5 px in.
            graphics.setClip(31, 50, 5, 7);
            graphics.drawImage(this.arrow, 31, 50, 0x14);
            graphics.setClip(140, 50, 5, 7);
            graphics.drawImage(this.arrow, 135, 50, 0x14);
            graphics.setClip(0, 0, 176, 208);
        }
        else if (BowlingGame.smsMode) {
            // In SMS mode the localPlayerIndex card is compared with the other one,
            // (localPlayerIndex + 1) % 2. The texts follow drawPlayerLabel, where the
            // localPlayerIndex card is the opponent, so a higher local total shows that card
            // winning and any other n losing.
            if (this.game.scoreCards[BowlingGame.localPlayerIndex].frameScores[9] > this.game.scoreCards[(1 + BowlingGame.localPlayerIndex) % 2].frameScores[9]) {
                if (n != BowlingGame.localPlayerIndex) {
                    graphics.drawString("1 P Lose", 88, 45, 0x10 | 0x1);
                    this.drawRoundCharacter(1, this.game.scoreCards[n].playerIndex, graphics);
                }
                else {
                    graphics.drawString("SMS Opponent Win", 88, 45, 0x10 | 0x1);
                    this.drawRoundCharacter(0, this.game.scoreCards[n].playerIndex, graphics);
                }
            }
            else if (this.game.scoreCards[BowlingGame.localPlayerIndex].frameScores[9] < this.game.scoreCards[(1 + BowlingGame.localPlayerIndex) % 2].frameScores[9]) {
                if (n != BowlingGame.localPlayerIndex) {
                    graphics.drawString("1 P Win", 88, 45, 0x10 | 0x1);
                    this.drawRoundCharacter(0, this.game.scoreCards[n].playerIndex, graphics);
                }
                else {
                    graphics.drawString("SMS Opponent Lose", 88, 45, 0x10 | 0x1);
                    this.drawRoundCharacter(1, this.game.scoreCards[n].playerIndex, graphics);
                }
            }
            else if (n != BowlingGame.localPlayerIndex) {
                graphics.drawString("1 P Draw Game", 88, 45, 0x10 | 0x1);
                this.drawRoundCharacter(2, this.game.scoreCards[n].playerIndex, graphics);
            }
            else {
                graphics.drawString("SMS Opponent Draw Game", 88, 45, 0x10 | 0x1);
                this.drawRoundCharacter(2, this.game.scoreCards[n].playerIndex, graphics);
            }
            graphics.setClip(31, 50, 5, 7);
            graphics.drawImage(this.arrow, 31, 50, 0x14);
            graphics.setClip(140, 50, 5, 7);
            graphics.drawImage(this.arrow, 135, 50, 0x14);
            graphics.setClip(0, 0, 176, 208);
        }
        else {
            // Single-player games show the neutral pose (outcome 2) for card n.
            graphics.drawString("1  P", 88, 45, 0x10 | 0x1);
            this.drawRoundCharacter(2, this.game.scoreCards[n].playerIndex, graphics);
        }
        // The total is right-aligned by drawNumber at x 121, y 105, below the label and sign.
        graphics.drawImage(this.scoreLabel, 95, 64, 0x10 | 0x4);
        graphics.setClip(104, 76, 28, 9);
        graphics.drawImage(this.scoreSign, 104, 76, 0x10 | 0x4);
        this.drawNumber(this.game.scoreCards[n].frameScores[9], 121, 105, graphics);
        graphics.setColor(255, 255, 255);
        // Grade bands by final total: up to 80 E, 81-125 D, 126-170 C, 171-215 B, 216-260 A;
        // totals above 260 draw no grade line.
        if (this.game.scoreCards[n].frameScores[9] <= 80) {
            graphics.drawString("Grade E", 95, 132, 0x10 | 0x4);
        }
        else if (this.game.scoreCards[n].frameScores[9] <= 125) {
            graphics.drawString("Grade D", 95, 132, 0x10 | 0x4);
        }
        else if (this.game.scoreCards[n].frameScores[9] <= 170) {
            graphics.drawString("Grade C", 95, 132, 0x10 | 0x4);
        }
        else if (this.game.scoreCards[n].frameScores[9] <= 215) {
            graphics.drawString("Grade B", 95, 132, 0x10 | 0x4);
        }
        else if (this.game.scoreCards[n].frameScores[9] <= 260) {
            graphics.drawString("Grade A", 95, 132, 0x10 | 0x4);
        }
    }

    public void drawRoundLabel(final Graphics graphics) {
        // frameIndex holds the player's roll slot: 20 is the tenth frame's third ball, other even
        // slots a first ball and odd slots a second, so 18 shows 1st and 19 shows 2nd.
        final int roll = BowlingGame.frameIndex[BowlingGame.currentPlayer];
        graphics.setColor(62, 0, 1);
        graphics.fillRect(4, 28, 35, 18);
        graphics.setColor(255, 255, 255);
        if (roll == 20) {
            graphics.drawString("3rd", 6, 28, 0x10 | 0x4);
        }
        else if (roll % 2 == 0) {
            graphics.drawString("1st", 6, 28, 0x10 | 0x4);
        }
        else {
            graphics.drawString("2nd", 6, 28, 0x10 | 0x4);
        }
        // Size 10 selects the cell at offset 105 in drawBallSprite.
        this.drawBallSprite(25, 25, 10, 10, graphics);
    }

    /**
     * n and n2 place the figure, n3 picks character 0 or 1, n4 a pose 1..6, and b asks for the
     * portrait clip. Any n3 other than 0 or 1, or an n4 outside 1..6, draws nothing.
     */
    public void drawCharacterPose(final int n, final int n2, final int n3, final int n4,
            final boolean b, final Graphics graphics) {
        if (n3 == 0) {
            switch (n4) {
                case 1:
                case 2: {
                    // Shadow and body are drawn first under whatever clip the caller set; setClip
                    // then replaces that clip, which is why b re-applies a portrait box with
                    // clipRect.
                    graphics.drawImage(this.characterShadow, n + 3, n2 + 60, 0x14);
                    graphics.drawImage(this.char01Body, n + 2, n2 - 16, 0x14);
                    graphics.setClip(n, n2, 43, 85);
                    // Poses 1 and 2 intersect with (30, 62, 74, 55); the other character-0 poses
                    // use (38, 62, 46, 55).
                    if (b) {
                        graphics.clipRect(30, 62, 74, 55);
                    }
                    // Poses 1 and 2 show the second 43-px cell of char01Pose; pose 2 then adds
                    // char01Normal after the clip has gone back to the full screen.
                    graphics.drawImage(this.char01Pose, n - 43, n2, 0x14);
                    graphics.setClip(0, 0, 176, 208);
                    if (n4 == 2) {
                        graphics.drawImage(this.char01Normal, n + 21, n2 + 5, 0x14);
                        break;
                    }
                    break;
                }
                case 3:
                case 4: {
                    graphics.drawImage(this.characterShadow, n + 3, n2 + 55, 0x14);
                    graphics.drawImage(this.char01Body, n + 11, n2 - 21, 0x14);
                    graphics.setClip(n, n2, 43, 85);
                    if (b) {
                        graphics.clipRect(38, 62, 46, 55);
                    }
                    graphics.drawImage(this.char01Pose, n, n2, 0x14);
                    graphics.setClip(n + 43, n2 - 9, 16, 33);
                    if (b) {
                        graphics.clipRect(38, 62, 46, 55);
                    }
                    // char01WinA is a strip of 16-px cells: pose 3 shows the first and pose 4 the
                    // second.
                    graphics.drawImage(this.char01WinA, n + 43 - 16 * (n4 - 3), n2 - 9, 0x14);
                    break;
                }
                case 5: {
                    graphics.drawImage(this.characterShadow, n - 6, n2 + 58, 0x14);
                    graphics.drawImage(this.char01Body, n + 2, n2 + 1, 0x14);
                    graphics.setClip(n, n2, 43, 85);
                    if (b) {
                        graphics.clipRect(38, 62, 46, 55);
                    }
                    // Poses 5 and 6 use the third 43-px cell of char01Pose; pose 6 then adds
                    // char01Lose under the full-screen clip.
                    graphics.drawImage(this.char01Pose, n - 86, n2, 0x14);
                    graphics.setClip(0, 0, 176, 208);
                    break;
                }
                case 6: {
                    graphics.drawImage(this.characterShadow, n - 3, n2 + 58, 0x14);
                    graphics.drawImage(this.char01Body, n + 2, n2 + 1, 0x14);
                    graphics.setClip(n, n2, 43, 85);
                    if (b) {
                        graphics.clipRect(38, 62, 46, 55);
                    }
                    graphics.drawImage(this.char01Pose, n - 86, n2, 0x14);
                    graphics.setClip(0, 0, 176, 208);
                    graphics.drawImage(this.char01Lose, n - 6, n2 + 20, 0x14);
                    break;
                }
            }
        }
        else if (n3 == 1) {
            // Character 1 sits 30 px lower than character 0 for the same n2, and its pose sheet
            // cells are 61x54.
            final int n5 = n2 + 30;
            switch (n4) {
                case 1: {
                    graphics.drawImage(this.characterShadow, n + 5, n5 + 24, 0x14);
                    graphics.setClip(n, n5, 61, 54);
                    if (b) {
                        graphics.clipRect(30, 62, 74, 55);
                    }
                    graphics.drawImage(this.char02Pose, n, n5, 0x14);
                    graphics.setClip(0, 0, 176, 208);
                    if (b) {
                        graphics.clipRect(30, 62, 74, 55);
                    }
                    // Unlike character 0, the clip is reset and b re-applied before the body, so
                    // with b the body and face stay inside the portrait box too.
                    graphics.drawImage(this.char02Body, n + 8, n5 - 57, 0x14);
                    graphics.drawImage(this.char02NormalA, n + 11, n5 - 22, 0x14);
                    graphics.setClip(n + 29, n5 - 39, 24, 30);
                    if (b) {
                        graphics.clipRect(30, 62, 74, 55);
                    }
                    // Poses 1 and 2 differ only in the char02NormalB cell, at offset 0 or 24.
                    graphics.drawImage(this.char02NormalB, n + 29, n5 - 39, 0x14);
                    graphics.setClip(0, 0, 176, 208);
                    break;
                }
                case 2: {
                    graphics.drawImage(this.characterShadow, n + 5, n5 + 24, 0x14);
                    graphics.setClip(n, n5, 61, 54);
                    if (b) {
                        graphics.clipRect(30, 62, 74, 55);
                    }
                    graphics.drawImage(this.char02Pose, n, n5, 0x14);
                    graphics.setClip(0, 0, 176, 208);
                    if (b) {
                        graphics.clipRect(30, 62, 74, 55);
                    }
                    graphics.drawImage(this.char02Body, n + 8, n5 - 57, 0x14);
                    graphics.drawImage(this.char02NormalA, n + 11, n5 - 22, 0x14);
                    graphics.setClip(n + 29, n5 - 39, 24, 30);
                    if (b) {
                        graphics.clipRect(30, 62, 74, 55);
                    }
                    graphics.drawImage(this.char02NormalB, n + 29 - 24, n5 - 39, 0x14);
                    graphics.setClip(0, 0, 176, 208);
                    break;
                }
                case 3:
                case 4: {
                    graphics.drawImage(this.characterShadow, n + 5, n5 + 24, 0x14);
                    graphics.setClip(n, n5, 61, 54);
                    if (b) {
                        graphics.clipRect(30, 62, 74, 55);
                    }
                    graphics.drawImage(this.char02Pose, n, n5, 0x14);
                    graphics.setClip(0, 0, 176, 208);
                    if (b) {
                        graphics.clipRect(30, 62, 74, 55);
                    }
                    graphics.drawImage(this.char02Body, n + 8, n5 - 57, 0x14);
                    graphics.drawImage(this.char02WinA, n + 10, n5 - 22, 0x14);
                    graphics.setClip(n + 31, n5 - 48, 33, 34);
                    if (b) {
                        graphics.clipRect(30, 62, 74, 55);
                    }
                    // char02WinB cells are taken at a 34-px step: pose 3 at offset 0, pose 4 at
                    // 34.
                    graphics.drawImage(this.char02WinB, n + 31 - 34 * (n4 - 3), n5 - 48, 0x14);
                    graphics.setClip(0, 0, 176, 208);
                    break;
                }
                case 5:
                case 6: {
                    graphics.drawImage(this.characterShadow, n + 6, n5 + 24, 0x14);
                    graphics.setClip(n, n5, 61, 54);
                    if (b) {
                        graphics.clipRect(30, 62, 74, 55);
                    }
                    // Poses 5 and 6 use the second 61-px cell of char02Pose and the 60-px cells of
                    // char02Lose, the first for 5 and the second for 6.
                    graphics.drawImage(this.char02Pose, n - 61, n5, 0x14);
                    graphics.setClip(0, 0, 176, 208);
                    if (b) {
                        graphics.clipRect(30, 62, 74, 55);
                    }
                    graphics.drawImage(this.char02Body, n + 7, n5 - 50, 0x14);
                    graphics.setClip(n - 3, n5 - 43, 60, 36);
                    if (b) {
                        graphics.clipRect(30, 62, 74, 55);
                    }
                    graphics.drawImage(this.char02Lose, n - 3 - 60 * (n4 - 5), n5 - 43, 0x14);
                    graphics.setClip(0, 0, 176, 208);
                    break;
                }
            }
        }
    }

    // Draws the width x height cell at (cellX, cellY) of a sprite sheet; anchor is 20 top-left, 33 bottom-centre or 36 bottom-left.
    public void drawSprite(final Image image, final int x, final int y, final int cellX, final int cellY, final int width, final int height, final int anchor, final Graphics graphics) {
        // Anchor 20 draws the sheet shifted by the cell origin under a clip of the cell size, so
        // only that cell shows; any anchor other than 20, 33 or 36 draws nothing.
        if (anchor == 20) {
            graphics.setClip(x, y, width, height);
            graphics.drawImage(image, x - cellX, y - cellY, anchor);
            graphics.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
        }
        else if (anchor == 33) {
            // Bottom-centre is turned into top-left: x 62, width 74, height 106 at y 208 gives a
            // clip of (25, 102, 74, 106), with the sheet drawn top-left at (25 - cellX, 102 -
            // cellY).
            graphics.setClip(x - width / 2, y - height, width, height);
            graphics.drawImage(image, x - width / 2 - cellX, y - height - cellY, 0x14);
            graphics.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
        }
        else if (anchor == 36) {
            // With anchor 36 the image's bottom edge sits at y - cellY, so cellY counts up from the
            // bottom of the sheet.
            graphics.setClip(x, y - height, width, height);
            graphics.drawImage(image, x - cellX, y - cellY, anchor);
            graphics.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
        }
    }

    // Picks the ball frame by its size n3 and draws trace, shadow and ball.
    public void drawBallSprite(final int n, final int n2, final int n3, final int n4, final Graphics graphics) {
        // The clip is 21 wide and 27 tall, one ball cell plus room for the shadow below it; the
        // sheets hold 21-px cells from size 21 at offset 0 down to size 8 or less at 147.
        graphics.setClip(n, n2, 21, 27);
        if (n3 <= 8) {
            graphics.drawImage(this.ballRaytrace, n - 147, n2, 0x14);
            // Shadow top is n2 + (21 - n3)/2 + n3 - 1: n2 + 16 for size 13 and n2 + 20 for size
            // 21.
            graphics.drawImage(this.ballShadow, n - 147, n2 + (21 - n3) / 2 + n3 - 1, 0x14);
            graphics.drawImage(this.ball, n - 147, n2, 0x14);
        }
        else if (n3 <= 9) {
            graphics.drawImage(this.ballRaytrace, n - 126, n2, 0x14);
            graphics.drawImage(this.ballShadow, n - 126, n2 + (21 - n3) / 2 + n3 - 1, 0x14);
            graphics.drawImage(this.ball, n - 126, n2, 0x14);
        }
        else if (n3 <= 11) {
            graphics.drawImage(this.ballRaytrace, n - 105, n2, 0x14);
            graphics.drawImage(this.ballShadow, n - 105, n2 + (21 - n3) / 2 + n3 - 1, 0x14);
            graphics.drawImage(this.ball, n - 105, n2, 0x14);
        }
        else if (n3 <= 13) {
            graphics.drawImage(this.ballRaytrace, n - 84, n2, 0x14);
            graphics.drawImage(this.ballShadow, n - 84, n2 + (21 - n3) / 2 + n3 - 1, 0x14);
            graphics.drawImage(this.ball, n - 84, n2, 0x14);
        }
        else if (n3 <= 15) {
            graphics.drawImage(this.ballRaytrace, n - 63, n2, 0x14);
            graphics.drawImage(this.ballShadow, n - 63, n2 + (21 - n3) / 2 + n3 - 1, 0x14);
            graphics.drawImage(this.ball, n - 63, n2, 0x14);
        }
        else if (n3 <= 17) {
            graphics.drawImage(this.ballRaytrace, n - 42, n2, 0x14);
            graphics.drawImage(this.ballShadow, n - 42, n2 + (21 - n3) / 2 + n3 - 1, 0x14);
            graphics.drawImage(this.ball, n - 42, n2, 0x14);
        }
        else if (n3 <= 19) {
            graphics.drawImage(this.ballRaytrace, n - 21, n2, 0x14);
            graphics.drawImage(this.ballShadow, n - 21, n2 + (21 - n3) / 2 + n3 - 1, 0x14);
            graphics.drawImage(this.ball, n - 21, n2, 0x14);
        }
        else if (n3 <= 21) {
            // Sizes 20 and 21 share the first cell; sizes over 21 draw nothing but still reset the
            // clip.
            graphics.drawImage(this.ballRaytrace, n - 0, n2, 0x14);
            graphics.drawImage(this.ballShadow, n - 0, n2 + (21 - n3) / 2 + n3 - 1, 0x14);
            graphics.drawImage(this.ball, n - 0, n2, 0x14);
        }
        graphics.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
    }

    // Fills a vertical colour gradient from (n, n2, n3) to (n4, n5, n6) in bands of height n11.
    public void fillGradient(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8, final int n9, final int n10, final int n11, final Graphics graphics) {
        // Per-band steps use integer division, which truncates toward zero: 191 to 127 over 12-px
        // bands gives -5. n11 must not be zero or this throws ArithmeticException.
        final int n12 = (n4 - n) / n11;
        final int n13 = (n5 - n2) / n11;
        final int n14 = (n6 - n3) / n11;
        int n15 = 1;
        int n16 = 1;
        int n17 = 1;
        // Sign flags record each channel's direction so the clamps below stop at the end colour
        // from either side.
        if (n12 < 0) {
            n15 = -1;
        }
        if (n13 < 0) {
            n16 = -1;
        }
        if (n14 < 0) {
            n17 = -1;
        }
        // n10 / n11 bands are filled and leftover rows are left as they were, so a height of 133
        // with 12-px bands fills 132 rows.
        for (int i = 0; i < n10 / n11; ++i) {
            int n18 = n + n12 * i;
            int n19 = n2 + n13 * i;
            int n20 = n3 + n14 * i;
            if (n15 == 1) {
                if (n18 > n4) {
                    n18 = n4;
                }
            }
            else if (n18 < n4) {
                n18 = n4;
            }
            if (n16 == 1) {
                if (n19 > n5) {
                    n19 = n5;
                }
            }
            else if (n19 < n5) {
                n19 = n5;
            }
            if (n17 == 1) {
                if (n20 > n6) {
                    n20 = n6;
                }
            }
            else if (n20 < n6) {
                n20 = n6;
            }
            graphics.setColor(n18, n19, n20);
            // Each band is n9 wide and n11 tall, stacked downward from n8.
            graphics.fillRect(n7, n8 + i * n11, n9, n11);
        }
    }
}
