/*
 * Checks how submitScore inserts into the five-slot name and score tables, and that state 5 goes
 * back to the menu when the finished score beats no slot. Before each test the tables are seeded
 * with 150 down to 30 under names A to E.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

/**
 * Where a score goes in the list of five, and when a name is asked for.
 */
public class HighScoresTest {
    BowlingGame game;

    @Before
    public void fiveScores() throws Exception {
        this.game = GameHost.start();
        String[] names = {"A", "B", "C", "D", "E"};
        int[] scores = {150, 120, 90, 60, 30};
        for (int i = 0; i < 5; ++i) {
            BowlingGame.highScoreNames[i] = names[i];
            BowlingGame.highScores[i] = scores[i];
        }
    }

    @Test
    public void aScoreGoesInOrderTheLastDropsOffAndAnEqualScoreLandsBelow() {
        BowlingGame.currentScore = 100;
        // 100 lands between 120 and 90; C and D move down one and E drops off the end.
        this.game.submitScore("NEW");
        assertArrayEquals(new int[] {150, 120, 100, 90, 60}, BowlingGame.highScores);
        assertArrayEquals(new String[] {"A", "B", "NEW", "C", "D"}, BowlingGame.highScoreNames);
        BowlingGame.currentScore = 120;
        this.game.submitScore("TIE");
        assertArrayEquals(new String[] {"A", "B", "TIE", "NEW", "C"}, BowlingGame.highScoreNames);
        BowlingGame.currentScore = 90;
        // A tie is placed below the equal score: TIE went under B's 120, and 90 equals the last
        // slot, so it falls off and the scores stay as they were.
        this.game.submitScore("LOW");
        assertArrayEquals(new int[] {150, 120, 120, 100, 90}, BowlingGame.highScores);
    }

    @Test
    public void aScoreThatBeatsNoSlotGoesBackToTheMenuWithoutAskingForAName() {
        this.game.scoreCards[0] = new FrameScores();
        // 30 only equals the lowest slot, and an equal score lands below it, so there is no place
        // for it.
        this.game.scoreCards[0].frameScores[9] = 30;
        BowlingGame.gameState = 5;
        GameHost.step(1);
        // State 5 goes straight to the menu state 3 with returnState 2, and nameBox is never
        // built.
        assertEquals(3, BowlingGame.gameState);
        assertEquals(2, BowlingGame.returnState);
        assertNull(GameHost.midlet.nameBox);
    }
}
