/*
 * Exercises GameLogic on ten new pins laid out by placePins: pin hits and the force they return,
 * the rectangle overlap test, how an angle turns into drift while the ball runs, and the aim
 * ranges computerShoot keeps at each level. Before each test the shared game from GameHost gets a
 * fresh rack and a reset shot.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * How the ball and the pins move, and how the computer aims, on a full rack.
 */
public class GameLogicTest {
    BowlingGame game;
    GameLogic logic;

    @Before
    public void fullRack() throws Exception {
        this.game = GameHost.start();
        this.logic = this.game.physics;
        for (int i = 0; i < 10; ++i) {
            this.game.pins[i] = new Pin();
        }
        this.logic.placePins(this.game.pins);
        this.game.shot.reset();
    }

    @Test
    public void aHitHalvesTheForceAndStartsThePinFallingAndAMissLeavesIt() {
        // hitPins(20, 110, 8, 40) reaches no pin and returns its last argument 40 as it was;
        // hitPins(20, 60, 2, 40) hits pin 0, returns 40 halved to 20 and gives that pin a
        // fallTimer of 20.
        assertEquals(40, this.logic.hitPins(20, 110, 8, 40));
        for (int i = 0; i < 10; ++i) {
            assertTrue(this.game.pins[i].standing);
        }
        assertEquals(20, this.logic.hitPins(20, 60, 2, 40));
        assertFalse(this.game.pins[0].standing);
        assertEquals(20, this.game.pins[0].fallTimer);
        assertTrue(this.game.pins[1].standing);
        // A pin that is already falling is not hit again.
        assertEquals(40, this.logic.hitPins(20, 60, 2, 40));
    }

    @Test
    public void rectanglesIntersectOnlyWhenTheyOverlapOnBothAxes() {
        // Both boxes are 4 by 4; at 3,3 they overlap by one on each axis, while at x 4 or y 4 they
        // only touch an edge, which does not count.
        assertTrue(this.logic.intersects(0, 0, 4, 4, 3, 3, 4, 4));
        assertFalse(this.logic.intersects(0, 0, 4, 4, 4, 0, 4, 4));
        assertFalse(this.logic.intersects(0, 0, 4, 4, 0, 4, 4, 4));
    }

    /**
     * Shoots at power 100 with flightStep 6, lets updateAimSpeed derive driftStep and driftPeriod
     * from the angle, runs updateBall until flightTime reaches 60 and returns how far the position
     * moved from 20.
     */
    private int drift(int angle) {
        this.game.shot.reset();
        this.game.shot.angle = angle;
        this.game.shot.power = 100;
        this.game.shot.flightStep = 6;
        this.logic.updateAimSpeed();
        while (this.game.shot.flightTime < 60) {
            this.logic.updateBall(this.game.shot);
        }
        return this.game.shot.position - 20;
    }

    @Test
    public void theAngleSetsWhichWayAndHowFastTheBallDrifts() {
        // Below 28 the drift is negative, with driftStep -2 and driftPeriod 3 at angle 10; 28
        // gives none; above it the drift is positive and the period shrinks from 2 at 50 to 1 at
        // 55.
        assertTrue(this.drift(10) < 0);
        assertEquals(-2, this.game.shot.driftStep);
        assertEquals(3, this.game.shot.driftPeriod);
        assertEquals(0, this.drift(28));
        assertTrue(this.drift(50) > 0);
        assertEquals(2, this.game.shot.driftPeriod);
        this.drift(55);
        assertEquals(1, this.game.shot.driftPeriod);
    }

    @Test
    public void theComputerAimsWithinTheRangesOfItsLevel() {
        // level, then the lowest and highest position, power and angle
        int[][] ranges = {{1, 10, 29, 60, 187, 10, 39}, {2, 15, 24, 120, 187, 24, 32}, {3, 18, 21, 120, 187, 28, 29}};
        // Each level is shot 300 times so that an aim that varies from shot to shot is sampled
        // widely.
        for (int[] range : ranges) {
            BowlingGame.difficulty = range[0];
            for (int i = 0; i < 300; ++i) {
                this.game.shot.reset();
                this.logic.computerShoot();
                int[] aim = {this.game.shot.position, this.game.shot.power, this.game.shot.angle};
                for (int j = 0; j < 3; ++j) {
                    // range[1 + 2 * j] and range[2 + 2 * j] are the low and high bound of aim j:
                    // columns 1 and 2 for position, 3 and 4 for power, 5 and 6 for angle.
                    assertTrue("level " + range[0] + " aim " + j + " = " + aim[j], aim[j] >= range[1 + 2 * j] && aim[j] <= range[2 + 2 * j]);
                }
            }
        }
    }
}
