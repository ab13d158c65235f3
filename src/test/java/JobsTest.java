/*
 * Drives the MIDlet GameHost started through each job a user can do: start-up, menu moves, mode
 * and level choice, shots, scoring, the result, high scores, instructions, about, sound and pause.
 * Each test starts at menu state 3 with returnState 2, item 1 selected and sound on, and steers
 * the game with key codes, direct writes to BowlingGame's static state and paint steps. GameHost's
 * newGame, roll and next do the longer runs, and results are read from static fields, score cards
 * and the text and marks drawn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;

/**
 * One test for each job of the game (../shared/jobs.md), on the MIDlet as MicroEmulator starts
 * it. Exit has a JVM of its own, in ExitTest.
 */
public class JobsTest {
    BowlingGame game;
    Bowling midlet;

    @Before
    public void toTheMenu() throws Exception {
        this.game = GameHost.start();
        this.midlet = GameHost.midlet;
        // Static state outlives each test, so it is set again here; returnState 2 means no game is
        // paused, which the menu tests rely on.
        BowlingGame.gameState = 3;
        BowlingGame.returnState = 2;
        BowlingGame.menuSelection = 1;
        SoundPlayer.enabled = true;
    }

    @Test
    public void startShowsLoadingAndTheFrontPageThenTheMenuWithTheStoredScores() {
        ScoreStore store = new ScoreStore();
        // Record ids start at 1: record 1 is the first name, 6 the first score and 11 the sound
        // flag, where 1 loads as sound off.
        store.updateRecord("ANNA", 1);
        store.updateRecord("150", 6);
        store.updateRecord("1", 11);
        // State 0 draws Loading on its first step, and the second step loads the store into the
        // static tables.
        BowlingGame.gameState = 0;
        assertTrue(GameHost.step(1).contains("Loading..."));
        GameHost.step(1);
        assertEquals("ANNA", BowlingGame.highScoreNames[0]);
        assertEquals(150, BowlingGame.highScores[0]);
        assertFalse(SoundPlayer.enabled);
        assertNotNull(this.game.painter.frontPage);
        // 40 more steps run the front page through to state 2, and two more draw the menu; on the
        // way the front page image is released and facial02 is loaded.
        GameHost.step(40);
        assertEquals(2, BowlingGame.gameState);
        assertTrue(GameHost.step(2).contains("|Menu|"));
        assertNull(this.game.painter.frontPage);
        assertNotNull(this.game.painter.facial02);
    }

    @Test
    public void menuPointerWrapsAndSkipsContinueWhileNothingIsPaused() {
        // With Continue skipped, '2' from item 1 wraps to the last item 5, and '8' from 5 wraps
        // back to 1.
        this.game.keyPressed('2');
        assertEquals(5, BowlingGame.menuSelection);
        this.game.keyPressed('8');
        assertEquals(1, BowlingGame.menuSelection);
        // returnState 10 marks a paused game, so '2' from item 1 now reaches item 0, Continue.
        BowlingGame.returnState = 10;
        this.game.keyPressed('2');
        assertEquals(0, BowlingGame.menuSelection);
    }

    @Test
    public void newGameOffersSingleOrVsAndBackReturnsToTheMenu() {
        // OK on item 1 opens the mode choice, state 8, and Back from there returns to the menu.
        this.game.keyPressed(GameHost.OK);
        assertEquals(8, BowlingGame.gameState);
        assertTrue(GameHost.step(1).contains("Mode Selection"));
        this.game.keyPressed(GameHost.BACK);
        assertEquals(3, BowlingGame.gameState);
    }

    @Test
    public void vsAsksForTheLevelThatSetsTheDifficulty() {
        this.game.keyPressed(GameHost.OK);
        // One '8' from index 0 selects VS; OK sets vsComputer and opens the level choice, state 9,
        // from which Back returns to state 8.
        BowlingGame.mainMenuIndex = 0;
        this.game.keyPressed('8');
        this.game.keyPressed(GameHost.OK);
        assertEquals(9, BowlingGame.gameState);
        assertTrue(BowlingGame.vsComputer);
        this.game.keyPressed(GameHost.BACK);
        assertEquals(8, BowlingGame.gameState);
        this.game.keyPressed(GameHost.OK);
        // '2' from difficultyIndex 0 wraps to index 2, and difficulty is the index plus 1, so 3;
        // OK then opens the character choice, state 30.
        BowlingGame.difficultyIndex = 0;
        this.game.keyPressed('2');
        this.game.keyPressed(GameHost.OK);
        assertEquals(3, BowlingGame.difficulty);
        assertEquals(30, BowlingGame.gameState);
    }

    @Test
    public void characterChoiceStartsAGameWithTwoFreshCards() {
        FrameScores oldCard = this.game.scoreCards[1];
        this.game.keyPressed(GameHost.OK);
        BowlingGame.mainMenuIndex = 0;
        // Single skips the level and opens the character choice, where Back leads to the menu, not
        // to the mode choice.
        this.game.keyPressed(GameHost.OK);
        this.game.keyPressed(GameHost.BACK);
        assertEquals(3, BowlingGame.gameState);
        BowlingGame.gameState = 30;
        BowlingGame.optionSelection = 0;
        // After '6' from optionSelection 0, OK builds new cards: the first gets playerIndex 1 and
        // the second playerIndex 0.
        this.game.keyPressed('6');
        this.game.keyPressed(GameHost.OK);
        assertNotSame(oldCard, this.game.scoreCards[1]);
        assertEquals(1, this.game.scoreCards[0].playerIndex);
        assertEquals(0, this.game.scoreCards[1].playerIndex);
        // Two steps reach state 10 at shotPhase 0, the first ball's stand position, with roll
        // slots at -99.
        GameHost.step(2);
        assertEquals(10, BowlingGame.gameState);
        assertEquals(0, BowlingGame.shotPhase);
        assertEquals(0, BowlingGame.frameIndex[0]);
        assertEquals(-99, this.game.scoreCards[0].rolls[0]);
    }

    @Test
    public void aShotPlayedWithTheKeysKnocksPinsDownAndCountsThem() {
        GameHost.newGame(false, 1);
        // '4' moves the stand position from 20 to 19; a press of '6' held over two steps takes it
        // to 22, and the step after keyReleased moves it no further.
        this.game.keyPressed('4');
        assertEquals(19, this.game.shot.position);
        this.game.keyPressed('6');
        GameHost.step(2);
        this.game.keyReleased('6');
        GameHost.step(1);
        assertEquals(22, this.game.shot.position);
        this.game.shot.position = 20;
        // The first '5' ends the position phase; a second '5' two steps later stops the power at
        // 78, and seven steps after that a third '5' fixes the angle at 28 and enters state 11,
        // the ball's run.
        this.game.keyPressed('5');
        GameHost.step(2);
        this.game.keyPressed('5');
        assertEquals(78, this.game.shot.power);
        GameHost.step(7);
        this.game.keyPressed('5');
        assertEquals(28, this.game.shot.angle);
        assertEquals(11, BowlingGame.gameState);
        // next() runs to the following stand position; the "Hit n !" text must match the count
        // stored in the first roll slot.
        String text = GameHost.next();
        int knocked = this.game.scoreCards[0].rolls[0];
        assertTrue(text, text.contains("|Hit " + knocked + " !|"));
        // From the run-up to the close-up, the ball stays on the screen
        assertTrue(text.contains("|ball 165|"));
        assertFalse(text.contains("|ball -"));
        // Pins 3 and 5 stand beside the ball's path: only another pin reaches them.
        assertFalse(this.game.pins[3].standing && this.game.pins[5].standing);
        // frameIndex counts roll slots, not frames, so it is 1 after one ball.
        assertEquals(1, BowlingGame.frameIndex[0]);
    }

    @Test
    public void theSecondBallMeetsTheStandingPinsAndCountsOnlyItsOwn() {
        GameHost.newGame(false, 1);
        // roll(3) downs pins 0 to 2, which are moved out to x 300, while pin 3 keeps standing at x
        // 12 for the second ball.
        GameHost.roll(3);
        assertEquals(300, this.game.pins[0].x);
        assertTrue(this.game.pins[3].standing);
        assertEquals(12, this.game.pins[3].x);
        // roll(4) downs the next four standing pins, so the second slot holds 4, the frame totals
        // 3+4 = 7 and frameIndex 2 is the next frame's first slot.
        GameHost.roll(4);
        assertEquals(4, this.game.scoreCards[0].rolls[1]);
        assertEquals(7, this.game.scoreCards[0].frameScores[0]);
        assertEquals(2, BowlingGame.frameIndex[0]);
    }

    @Test
    public void aWholeGameKeepsTheRunningTotalsWithItsBonuses() {
        GameHost.newGame(false, 1);
        // The strike waits for two balls; the following 7 and 3 complete it at 10+7+3 = 20, and
        // that spare then takes the next 4 for 20+14 = 34.
        GameHost.roll(10);
        assertEquals(-99, this.game.scoreCards[0].frameScores[0]);
        GameHost.roll(7);
        GameHost.roll(3);
        assertEquals(20, this.game.scoreCards[0].frameScores[0]);
        // Seven open frames of 6 take the total from 34 to 76, and three tenth-frame strikes add
        // 30 for 106, after which state 18 shows the result.
        for (int frame = 2; frame < 9; ++frame) {
            GameHost.roll(4);
            GameHost.roll(2);
        }
        assertEquals(34, this.game.scoreCards[0].frameScores[1]);
        assertEquals(76, this.game.scoreCards[0].frameScores[8]);
        GameHost.roll(10);
        GameHost.roll(10);
        GameHost.roll(10);
        assertEquals(106, this.game.scoreCards[0].frameScores[9]);
        assertEquals(18, BowlingGame.gameState);
    }

    /**
     * Plays only the tenth frame, after nine frames of 0.
     */
    private int tenthFrame(int first, int second, int third) {
        GameHost.newGame(false, 1);
        for (int i = 0; i < 18; ++i) {
            this.game.scoreCards[0].rolls[i] = 0;
        }
        // Slot 18 is the tenth frame's first; the 18 earlier slots are zeroed so frames one to
        // nine add nothing.
        BowlingGame.frameIndex[0] = 18;
        GameHost.roll(first);
        GameHost.roll(second);
        GameHost.roll(third);
        assertEquals(18, BowlingGame.gameState);
        return this.game.scoreCards[0].frameScores[9];
    }

    @Test
    public void theTenthFramesBonusBallCountsOnlyItsOwnPins() {
        // Spare 4,6 plus bonus 9 gives 19; strike, 3, 5 gives 18; strike, strike, 7 gives 27;
        // strike, 0, 8 gives 18; each ball counts only the pins it knocked down itself.
        assertEquals(19, this.tenthFrame(4, 6, 9));
        assertEquals(18, this.tenthFrame(10, 3, 5));
        assertEquals(27, this.tenthFrame(10, 10, 7));
        assertEquals(18, this.tenthFrame(10, 0, 8));
    }

    @Test
    public void theTenthFramesMarksFollowItsRack() {
        // State 17 draws the sheet; for 5, 5, 5 the spare is a 56 mark in the box at clip x 129,
        // and the bonus 5 gets no mark at 143.
        this.tenthFrame(5, 5, 5);
        BowlingGame.gameState = 17;
        String sheet = GameHost.step(1);
        assertTrue(sheet, sheet.contains("|sign 129:56|"));
        assertFalse(sheet, sheet.contains("|sign 143:"));
        this.tenthFrame(0, 10, 10);
        BowlingGame.gameState = 17;
        sheet = GameHost.step(1);
        // For 0, 10, 10 the second ball is a spare (56) at 129, and the third ball, on a new rack,
        // is a 10 (28) at 143.
        assertTrue(sheet, sheet.contains("|sign 129:56|sign 143:28|"));
    }

    @Test
    public void againstTheComputerTurnsAlternateAndTheComputerRolls() {
        // After the player's two balls currentPlayer is back at 0 and frameIndex[1] is 2, so the
        // computer played a whole frame in between.
        GameHost.newGame(true, 2);
        assertEquals(2, BowlingGame.difficulty);
        GameHost.roll(3);
        GameHost.roll(4);
        assertEquals(0, BowlingGame.currentPlayer);
        assertEquals(2, BowlingGame.frameIndex[1]);
        int computer = this.game.scoreCards[1].rolls[0];
        assertTrue("computer knocked " + computer, computer >= 0 && computer <= 10);
    }

    @Test
    public void theResultShowsScoreGradeAndWhoWonOnEitherCard() {
        // With 230 against 120, confirmChoice 0 shows the first card as winner with grade A; '6'
        // turns to the second card, the computer, as loser with grade D, and OK goes on to state
        // 5, the high score check.
        GameHost.newGame(true, 1);
        this.game.scoreCards[0].frameScores[9] = 230;
        this.game.scoreCards[1].frameScores[9] = 120;
        BowlingGame.gameState = 18;
        BowlingGame.confirmChoice = 0;
        String text = GameHost.step(1);
        assertTrue(text, text.contains("|1 P Win|") && text.contains("|Grade A|"));
        this.game.keyPressed('6');
        text = GameHost.step(1);
        assertTrue(text, text.contains("|Computer Lose|") && text.contains("|Grade D|"));
        this.game.keyPressed(GameHost.OK);
        assertEquals(5, BowlingGame.gameState);
    }

    @Test
    public void aScoreThatBeatsASlotAsksForANameAndIsListedInOrder() throws Exception {
        // 120 falls between 150 and 100, so state 5 opens nameBox, limited to six characters, and
        // sets state 3.
        int[] scores = {200, 150, 100, 50, 10};
        for (int i = 0; i < 5; ++i) {
            BowlingGame.highScores[i] = scores[i];
        }
        this.game.scoreCards[0] = new FrameScores();
        this.game.scoreCards[0].frameScores[9] = 120;
        BowlingGame.gameState = 5;
        GameHost.step(1);
        assertEquals(3, BowlingGame.gameState);
        assertEquals(6, this.midlet.nameBox.getMaxSize());
        this.midlet.nameBox.setString("BOB");
        // Submitting inserts BOB at slot 2 and pushes 100 down; scoresForm is rebuilt, and its
        // item 10 is the score line of the third entry.
        this.midlet.commandAction(this.midlet.submitCommand, this.midlet.nameBox);
        assertEquals("BOB", BowlingGame.highScoreNames[2]);
        assertEquals(120, BowlingGame.highScores[2]);
        assertEquals(100, BowlingGame.highScores[3]);
        assertEquals("Score: 120\n", ((StringItem) this.midlet.scoresForm.get(10)).getText());
    }

    @Test
    public void highScoresListsFiveNamesAndScoresAndBackReturns() {
        // Item 4 opens scoresForm with four items for each of the five entries, item 16 being the
        // fifth name line; Back drops the form and returns to state 3.
        BowlingGame.menuSelection = 4;
        this.game.keyPressed(GameHost.OK);
        assertEquals(20, this.midlet.scoresForm.size());
        assertEquals("No 5: " + BowlingGame.highScoreNames[4], ((StringItem) this.midlet.scoresForm.get(16)).getText());
        this.midlet.commandAction(this.midlet.backCommand, this.midlet.scoresForm);
        assertNull(this.midlet.scoresForm);
        assertEquals(3, BowlingGame.gameState);
    }

    @Test
    public void instructionsShowTheirFormAndBackReturns() {
        // Item 3 opens instructionsForm, and Back drops it again.
        BowlingGame.menuSelection = 3;
        this.game.keyPressed(GameHost.OK);
        assertEquals("Instructions", this.midlet.instructionsForm.getTitle());
        this.midlet.commandAction(this.midlet.backCommand, this.midlet.instructionsForm);
        assertNull(this.midlet.instructionsForm);
    }

    @Test
    public void aboutShowsTheSuitesVersion() {
        // Item 5 opens aboutForm, whose first item must carry the bowling.version system property
        // and the developer line.
        BowlingGame.menuSelection = 5;
        this.game.keyPressed(GameHost.OK);
        String about = ((StringItem) this.midlet.aboutForm.get(0)).getText();
        assertTrue(about, about.contains("Version:\n" + System.getProperty("bowling.version") + "\n"));
        assertTrue(about, about.contains("Developer:\nAcme Play Co."));
    }

    @Test
    public void soundTogglesItsLabelAndThePlayer() throws Exception {
        // The private player field is read by reflection so the test can tell whether the player
        // object is replaced.
        Field player = SoundPlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        // Track 5 plays; turning sound off through item 2 then leaves the same player object even
        // when event 7 is asked for, and the menu label now offers Sound On.
        this.game.soundPlayer.playEvent(5);
        assertEquals(5, this.game.soundPlayer.currentTrack);
        Object closed = player.get(this.game.soundPlayer);
        BowlingGame.menuSelection = 2;
        this.game.keyPressed(GameHost.OK);
        assertFalse(SoundPlayer.enabled);
        assertTrue(GameHost.step(1).contains("|Sound On|"));
        this.game.soundPlayer.playEvent(7);
        assertSame(closed, player.get(this.game.soundPlayer));
        this.game.keyPressed(GameHost.OK);
        assertTrue(SoundPlayer.enabled);
        assertTrue(GameHost.step(1).contains("|Sound Off|"));
        // The same track is loaded anew, not started over on the closed player
        this.game.soundPlayer.playEvent(5);
        assertEquals(5, this.game.soundPlayer.currentTrack);
        assertNotSame(closed, player.get(this.game.soundPlayer));
    }

    @Test
    public void pauseGoesToTheMenuAndContinueResumesTheSameShotOrSheet() {
        GameHost.newGame(false, 1);
        // '5' moves to shotPhase 1; Back pauses to state 3, '2' from item 1 reaches Continue, and
        // OK resumes state 10 in that same phase.
        this.game.keyPressed('5');
        this.game.keyPressed(GameHost.BACK);
        assertEquals(3, BowlingGame.gameState);
        this.game.keyPressed('2');
        this.game.keyPressed(GameHost.OK);
        assertEquals(10, BowlingGame.gameState);
        assertEquals(1, BowlingGame.shotPhase);
        // hideNotify during the score sheet, state 17, pauses the same way, and Continue, item 0,
        // brings state 17 back.
        BowlingGame.gameState = 17;
        this.game.hideNotify();
        assertEquals(3, BowlingGame.gameState);
        BowlingGame.menuSelection = 0;
        this.game.keyPressed(GameHost.OK);
        assertEquals(17, BowlingGame.gameState);
    }
}
