/*
 * Presses Back at the menu with a known top score and sound off, then checks that two steps show a
 * wait message and end the MIDlet, and that the store kept name, score and sound flag.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.microemu.MIDletBridge;

/**
 * Exit ends the MIDlet, so it runs in a JVM of its own.
 */
public class ExitTest {
    @Test
    public void exitEndsTheMidletAndSavesScoresAndSoundForTheNextStart() throws Exception {
        BowlingGame game = GameHost.start();
        BowlingGame.highScoreNames[0] = "ANNA";
        BowlingGame.highScores[0] = 250;
        SoundPlayer.enabled = false;
        BowlingGame.gameState = 3;
        game.keyPressed(GameHost.BACK);
        assertTrue(GameHost.step(1).contains("|Please Wait.....|"));
        GameHost.step(1);
        assertNotSame(GameHost.midlet, MIDletBridge.getCurrentMIDlet());
        // Slots 0, 5 and 10 hold the first name, the first score and the sound flag, where 1 means
        // sound off.
        String[] saved = new ScoreStore().loadAll();
        assertEquals("ANNA", saved[0]);
        assertEquals("250", saved[5]);
        assertEquals("1", saved[10]);
    }
}
