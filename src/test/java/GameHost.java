import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEDisplayGraphics;

/**
 * Starts Bowling in MicroEmulator's headless host, once per test JVM, and stops its repaint
 * thread so that a test steps the state machine itself. As a Graphics, it keeps the text that a
 * step draws, where it draws the ball and the score sheet's marks.
 */
public class GameHost extends J2SEDisplayGraphics {
    static final int OK = -6;
    static final int BACK = -7;
    static Bowling midlet;
    static BowlingGame game;
    StringBuffer text = new StringBuffer("|");

    GameHost() {
        super(screen(), (MutableImage) Image.createImage(176, 208));
    }

    private static Graphics2D screen() {
        Graphics2D graphics = new BufferedImage(176, 208, BufferedImage.TYPE_INT_RGB).createGraphics();
        graphics.setClip(0, 0, 176, 208);
        return graphics;
    }

    static BowlingGame start() throws Exception {
        if (game == null) {
            String jad = GameHost.class.getResource("/Bowling.jad").getPath();
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--propertiesjad", jad, "Bowling"});
            for (int i = 0; i < 100 && (midlet == null || midlet.game == null); ++i) {
                Thread.sleep(50);
                midlet = (Bowling) MIDletBridge.getCurrentMIDlet();
            }
            game = midlet.game;
            game.thread.interrupt();
            game.thread.join();
            settle();
            // The splash, the loading and the front page, as the repaint thread would run them
            BowlingGame.gameState = 0;
            step(43);
        }
        settle();
        return game;
    }

    /**
     * Waits until the display has handled every screen change asked for so far. A change runs in
     * two events, the second queued by the first, so the queue is passed twice.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 2; ++i) {
            final CountDownLatch handled = new CountDownLatch(1);
            Display.getDisplay(midlet).callSerially(new Runnable() {
                public void run() {
                    handled.countDown();
                }
            });
            handled.await(5, TimeUnit.SECONDS);
        }
    }

    /**
     * Runs n steps of the state machine and returns the text they drew.
     */
    static String step(int n) {
        GameHost screen = new GameHost();
        for (int i = 0; i < n; ++i) {
            game.paint(screen);
        }
        return screen.text.toString();
    }

    /**
     * From the menu, New Game, Single or VS at the given level, the first character and Ok, up to
     * the first shot's stand position.
     */
    static void newGame(boolean vs, int level) {
        BowlingGame.gameState = 3;
        BowlingGame.menuSelection = 1;
        game.keyPressed(OK);
        BowlingGame.mainMenuIndex = vs ? 1 : 0;
        BowlingGame.difficultyIndex = level - 1;
        BowlingGame.optionSelection = 0;
        game.keyPressed(OK);
        if (vs) {
            game.keyPressed(OK);
        }
        game.keyPressed(OK);
        step(2);
    }

    /**
     * Plays a ball that knocks down the first n standing pins, then runs the state machine until
     * the player's next stand position or the result.
     */
    static void roll(int n) {
        for (int i = 0; i < 10 && n > 0; ++i) {
            if (game.pins[i].standing) {
                game.pins[i].standing = false;
                --n;
            }
        }
        game.shot.flightTime = 101;
        BowlingGame.gameState = 12;
        next();
    }

    /**
     * Runs the state machine until the player's next stand position or the result, and returns
     * the text it drew.
     */
    static String next() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 2000 && BowlingGame.gameState != 18 && (BowlingGame.gameState != 10 || BowlingGame.shotPhase != 0); ++i) {
            text.append(step(1));
        }
        return text.toString();
    }

    /**
     * Keeps the top of each ball drawn, as "ball y", and each mark of the score sheet as
     * "sign box:cell", the cell being where the box cuts the sign strip: 28 a 10, 56 a spare,
     * 84 a 0.
     */
    public void drawImage(Image img, int x, int y, int anchor) {
        if (img == game.painter.ball) {
            this.text.append("ball ").append(y).append('|');
        } else if (img == game.painter.scoreSign) {
            this.text.append("sign ").append(this.getClipX()).append(':').append(this.getClipX() - x).append('|');
        }
        super.drawImage(img, x, y, anchor);
    }

    public void drawString(String str, int x, int y, int anchor) {
        this.text.append(str).append('|');
        super.drawString(str, x, y, anchor);
    }
}
