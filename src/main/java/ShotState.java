/**
 * Holds one throw's power, angle, lane position and flight progress; reset clears the throw and
 * centres position at 20 within the 0 to 40 lane range.
 */
public class ShotState {
    int power = 0;
    int angle = 0;
    int position = 0;
    int flightTime = 0;
    int savedPosition = 0;
    int powerLoss = 1;
    int driftStep = 1;
    int flightStep = 2;
    int driftPeriod = 2;
    int tickCount = 0;
    boolean powerRising = true;

    public void reset() {
        this.power = 0;
        this.angle = 0;
        this.position = 20;
        this.flightTime = 0;
        this.tickCount = 0;
        this.powerRising = true;
    }
}
