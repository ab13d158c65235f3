public class ShotState {
    int power = 0;
    int angle = 0;
    int position = 0;
    int flightTime = 0;
    int savedPosition = 0;
    int direction = 1;
    int stage = 1;
    int lastStage = 2;
    int maxStage = 2;
    int hitCount = 0;
    boolean active = true;

    public void reset() {
        this.power = 0;
        this.angle = 0;
        // The ball starts at 20, the middle of the 0 to 40 aiming range.
        this.position = 20;
        this.flightTime = 0;
        this.hitCount = 0;
        this.active = true;
    }
}
