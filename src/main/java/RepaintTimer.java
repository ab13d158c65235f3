/*
 * Game clock thread: while active is 0 it sleeps delayMs milliseconds and then repaints the whole
 * canvas, so delayMs sets the tick length. An interrupted sleep ends the thread.
 */
import javax.microedition.lcdui.Canvas;

public class RepaintTimer implements Runnable {
    Canvas canvas;
    int active = 0;
    int delayMs = 150;

    public RepaintTimer(Canvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        while(true) {
            if (this.active == 0) {
                try {
                    Thread.sleep(this.delayMs);
                } catch (Exception e) {
                    return;
                }

                this.canvas.repaint(0, 0, BowlingGame.screenWidth, BowlingGame.screenHeight);
            }
        }
    }
}
