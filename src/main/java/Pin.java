public class Pin {
	int fallTimer = 0 ;
	int angle = 90;
	int decayRate = 1;
	int dy = 3;
	boolean standing = true;
	
	/**
	 * The image x and y posotion
	 */
	int x = 0;
	int y = 0;
	
	int dx = 1;
	int xPeriod = 5;
	
	/**
	 * Creates the pin
	 *
	 */
	public Pin () {
	   
	}
	
	public void place(int theX, int theY) {
		fallTimer = 0;
		dy = 1;
		angle = 90;
		standing = true;
		x = theX;
		y = theY;
	}
}
