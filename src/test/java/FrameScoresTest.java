/*
 * Checks computeScores on hand-filled rolls: running totals for open frames, spares and strikes,
 * -99 for a frame whose bonus balls are not rolled yet, and the tenth frame's extra slot. Each
 * case builds its card through one helper that resets, copies the rolls in and computes.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The score card's rules, on rolls laid out as BowlingGame records them: two slots a frame, 99
 * in the slot after a strike, and slots 18 to 20 for the tenth frame.
 */
public class FrameScoresTest {
    /**
     * reset comes first, so slots the given rolls don't reach keep their unrolled value; card(5,
     * 5) thus leaves the spare without its bonus ball.
     */
    private FrameScores card(int... rolls) {
        FrameScores card = new FrameScores();
        card.reset();
        for (int i = 0; i < rolls.length; ++i) {
            card.rolls[i] = rolls[i];
        }
        card.computeScores();
        return card;
    }

    @Test
    public void openFramesAndSparesAddUpAndASpareWaitsForItsBonus() {
        // 3+4 = 7; the spare 5,5 takes the next ball 6 for 23; 6,0 gives 29; the spare 0,10 takes
        // 2 for 41; frame five has one ball and stays -99.
        FrameScores card = this.card(3, 4, 5, 5, 6, 0, 0, 10, 2);
        assertEquals(7, card.frameScores[0]);
        assertEquals(23, card.frameScores[1]);
        assertEquals(29, card.frameScores[2]);
        assertEquals(41, card.frameScores[3]);
        assertEquals(-99, card.frameScores[4]);
        assertEquals(-99, this.card(5, 5).frameScores[0]);
    }

    @Test
    public void strikesInARowTakeTheNextTwoBallsAndWaitForThem() {
        // The 99 slots are skipped when finding the next two balls: 10+10+4 = 24, then 10+4+2 = 16
        // gives 40, then 4+2 gives 46.
        FrameScores card = this.card(10, 99, 10, 99, 4, 2);
        assertEquals(24, card.frameScores[0]);
        assertEquals(40, card.frameScores[1]);
        assertEquals(46, card.frameScores[2]);
        card = this.card(10, 99, 10, 99, 10, 99);
        assertEquals(30, card.frameScores[0]);
        assertEquals(-99, card.frameScores[1]);
        assertEquals(-99, this.card(10, 99, 10, 99).frameScores[0]);
    }

    @Test
    public void aPerfectGameIsThreeHundred() {
        int[] rolls = new int[21];
        for (int i = 0; i < 21; ++i) {
            rolls[i] = i < 18 && i % 2 == 1 ? 99 : 10;
        }
        assertEquals(300, this.card(rolls).frameScores[9]);
    }

    @Test
    public void theTenthFrameAddsItsBonusBallWithNoFurtherBonus() {
        int[] rolls = new int[21];
        rolls[18] = 7;
        rolls[19] = 3;
        rolls[20] = 5;
        assertEquals(15, this.card(rolls).frameScores[9]);
        // With no slot 20 and earlier slots left at 0, the strike in frame nine adds 10+3+4 = 17
        // and the open tenth frame adds 7 for 24.
        rolls = new int[20];
        rolls[16] = 10;
        rolls[17] = 99;
        rolls[18] = 3;
        rolls[19] = 4;
        FrameScores card = this.card(rolls);
        assertEquals(17, card.frameScores[8]);
        assertEquals(24, card.frameScores[9]);
    }
}
