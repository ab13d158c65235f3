import java.util.Random;

/**
 * Class to hold the logic of the game
 * 
 *
 */
public class GameLogic {
	Random random = new Random();

	BowlingGame game;
	
    public GameLogic(BowlingGame game) {  
        this.game = game;
    }

    public void onStart() {
    }

    public void onEnd() {
    }

    /**
     * Reset a round
     */
    public void resetRound() {

        int playerID;

        // loop through all players and reset the individual scoring data
        for (playerID = 0; playerID < game.playerCount; playerID++) {
            game.scoreCards[playerID % 2].reset();
        }

        // clear all the pins
        for (int i = 0; i < 10; i++) {
            game.pins[i] = new Pin();
        }

        game.currentPlayer = 0;

        // set current scoring frame to 0
        game.frameIndex[0] = 0;
        // set current scoring frame to 0
        game.frameIndex[1] = 0;

        placePins(game.pins);
    }
    
    /**
     * Place the pins in their starting position
     * @param pins
     */
    public void placePins(Pin[] pins) {
        pins[0].place(20, 60);
        pins[1].place(16, 70);
        pins[2].place(24, 70);
        pins[3].place(12, 80);
        pins[4].place(20, 80);
        pins[5].place(28, 80);
        pins[6].place(8, 90);
        pins[7].place(16, 90);
        pins[8].place(24, 90);
        pins[9].place(32, 90);

        // reset the fall state of every pin
        for (int count = 0; count < 10; count++) {
			pins[count].fallTimer = 0;
			pins[count].standing = true;
			pins[count].angle = 90;
        }
    }

    
    public void updateBall(ShotState shot) {

        shot.flightTime += shot.flightStep;

        shot.tickCount++;

        // always get slower
        shot.power -= shot.powerLoss;

        if (((shot.tickCount % shot.driftPeriod) == 0) && (shot.flightTime <= 60)) {
            // drift sideways
            shot.position += shot.driftStep;
        }

        if (shot.power <= 20 && shot.flightTime <= 60) {
            // drift sideways
            shot.position += shot.driftStep;
        }

        // keep the position within the lane
        if (shot.position <= 0) {
            shot.position = 0;
        } else if (shot.position >= 40) {
            shot.position = 40;
        }
    }

    public void updatePins(Pin[] pins) {

        for (int count = 0; count < 10; count++) {

            if (pins[count].fallTimer > 0) {
                pins[count].y += pins[count].dy;
                pins[count].fallTimer -= pins[count].decayRate;

                if ((pins[count].y % pins[count].xPeriod) == 0) {
                    pins[count].x += pins[count].dx;
                }

                if (pins[count].x < 0) {
                    pins[count].x = 0;
                }
                if (pins[count].x > 34) {
                    pins[count].x = 34;
                }

            }
            
            // pick a random lying angle for a still moving pin
            if (pins[count].fallTimer > 10) {
                if (Math.abs(random.nextInt()) % 2 == 0) {
                    game.pins[count].angle = 180;

                } else {
                    game.pins[count].angle = 360;
                }
            }
        }
    } 

    public void resetPins() {
    	
        for (int count = 0; count < 10; count++) {
            if (!game.pins[count].standing) {
            	game.pins[count].fallTimer = 0;
            	game.pins[count].x=300;     // just place it out of the scene
            	game.pins[count].y=300;     // just place it out of the scene
            }
        }

        game.shot.reset();
    }
    
    public void setPinMotion(int ax, int ay, int bx, int by, int pinID) {
        
        if (Math.abs(ax - bx) > Math.abs(ay - by)) {
            // move horizontally and vertically from left
            int minorDistance = Math.abs(ay - by);
            if (minorDistance == 0) {
                minorDistance = 1;
            }

            game.pins[pinID].dx = (bx - ax) / minorDistance;
            game.pins[pinID].xPeriod = 1;

        } else {
            // move verically & horizontal
            int minorDistance = Math.abs(ax - bx);
            if (minorDistance == 0) {
                minorDistance = 1;
            }

            if (minorDistance == 5) {
                // stop moving
                game.pins[pinID].dy = 0;
            }
            
            game.pins[pinID].xPeriod = Math.abs(ay - by) / minorDistance;

            if (bx > ax) {
                game.pins[pinID].dx = 1;
            } else {
                game.pins[pinID].dx = -1;
            }
        }

        if (bx > ax) {
            game.pins[pinID].angle = 45;
        } else {
            game.pins[pinID].angle = 135;
        }
    }

    public int hitPins(int x, int y, int wid, int fall) {

        // check all the pins
        for (int count = 0; count < 10; count++) {

            // if the pin is not moving and its standing
            if ((game.pins[count].fallTimer == 0) && (game.pins[count].standing)) {

                if (intersects(x - wid / 2, y - 3, wid, 6, game.pins[count].x - 2, game.pins[count].y - 2, 4, 5)) {

                    setPinMotion(x, y, game.pins[count].x, game.pins[count].y, count);

                    fall = fall / 2;

                    // and set the fall count
                    game.pins[count].fallTimer = fall;
                    game.pins[count].standing = false;

                    // pick a random lying angle for a fast falling pin
                    if (game.pins[count].fallTimer > 60) {
                        if (Math.abs(random.nextInt()) % 2 == 0) {
                            game.pins[count].angle = 180;
                        } else {
                            game.pins[count].angle = 360;
                        }
                    }
                }
            }
        }

        return fall;
    }

    public void updateAimSpeed() {
        if (game.shot.angle > 28) {
        	game.shot.driftPeriod = (56 - game.shot.angle) / 3;
        	game.shot.driftStep = 2;
            
        } else if (game.shot.angle < 28) {
        	game.shot.driftPeriod = (game.shot.angle / 3);
        	game.shot.driftStep = -2;
        } else {
        	game.shot.driftStep = 0;
        }

        if (game.shot.driftPeriod <= 0) {
        	game.shot.driftPeriod = 1;
        }
    }

    public void computerShoot() {
        System.out.println("computer shoot here");

        if (BowlingGame.difficulty == 1) {
            // Initial stand position for the player
            int num = (Math.abs(random.nextInt()) % 20);
            game.shot.position = 20 - (10 - num);

            int power = 60 + (Math.abs(random.nextInt()) % 128);
            game.shot.power = power;

            // angle for the power bar
            int angle = (10 + (Math.abs(random.nextInt()) % 30));
            game.shot.angle = angle;

            updateAimSpeed();
        } else if (BowlingGame.difficulty == 2) {
            // Initial stand position for the player
            int num = Math.abs(random.nextInt()) % 10;
            game.shot.position = firstStandingPinX() - (5 - num);

            // angle for the power bar
            if (num < 5) {
                int angle = Math.abs(random.nextInt()) % 5;
                game.shot.angle = angle + 28;
            } else {
                int angle = Math.abs(random.nextInt()) % 5;
                game.shot.angle = 28 - angle;
            }

            // power bar
            int power = 120 + (Math.abs(random.nextInt()) % (188 - 120));
            game.shot.power = power;

            updateAimSpeed();
        } else if (BowlingGame.difficulty == 3) {
            // Initial stand position for the player
            int num = Math.abs(random.nextInt()) % 4;

            game.shot.position = firstStandingPinX() - (2 - num);

            // angle for the power bar
            if (num < 5) {
                int angle = Math.abs(random.nextInt()) % 2;
                game.shot.angle = angle + 28;
            } else {
                int angle = Math.abs(random.nextInt()) % 2;
                game.shot.angle = 28 - angle;
            }

            int power = 120 + (Math.abs(random.nextInt()) % (188 - 120));
            game.shot.power = power;

            updateAimSpeed();
            game.shot.driftStep = 1;
        }
    }

    public int firstStandingPinX() {
        for (int count = 0; count < 10; count++) {
            if (game.pins[count].standing) {
                return game.pins[count].x;
            }
        }

        return 20;
    }
    
    /**
     * Check whether two rectangles intersect
     */
    public boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        boolean retVal = false;

        // the rectangles overlap on both axes
        if ((x1 < x2 + w2) &&
            (x1 + w1 > x2) &&
            (y1 < y2 + h2) &&
            (y1 + h1 > y2)){
                
            retVal = true;
        }

        return retVal;
    }
}
