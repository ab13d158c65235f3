/*
 * A MIDlet that owns the Display and switches it between the BowlingGame canvas and form screens
 * for name entry, high scores, instructions and about. startApp builds the shared game and
 * commands once and then shows the game full screen. Each form is built anew when it is shown and
 * shares one Back command. commandAction sends SUBMIT to record the typed name and show the
 * scores, and sends Back to the game canvas. destroyApp saves the high scores before the MIDlet
 * ends.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class Bowling extends MIDlet implements CommandListener {
	Display display;
    Command backCommand;
    Command submitCommand;

	Form instructionsForm;
	Form scoresForm;
	Form aboutForm;
    TextBox nameBox;

    BowlingGame game;

    /**
     * Static so that a later startApp, such as a resume after pauseApp, keeps the existing game
     * instead of building a new one.
     */
    private static boolean started = false;

    /**
     * Called when the application starts
     */
    public void startApp() {
    	if (!started) {
	    	display = Display.getDisplay(this);
	    	game = new BowlingGame(display, this);
	        submitCommand = new Command("SUBMIT", Command.OK, 1);
	        backCommand = new Command("Back", Command.BACK, 1);
	        started = true;
    	}
    	// Applied on every start, not only the first, so a resumed game is full screen again.
    	game.setFullScreenMode(true);
    	display.setCurrent(game);
    }
    
    /**
     * Display the screen to handle entry of the player's name
     */
    public void showNameEntry() {
    	// A new box on each call starts empty and holds at most six characters.
    	nameBox = new TextBox("Enter your name", "", 6, TextField.ANY);
    	
        nameBox.addCommand(submitCommand);
        nameBox.setCommandListener(this);
        
        display.setCurrent(nameBox);
    }
    
    /**
     * Display the screen to show high scores
     */
    public void showScores() {
        buildScores();
        display.setCurrent(scoresForm);
    }

    /**
     * Build the scores form from the game data
     */
    private void buildScores() {
        scoresForm = new Form("High scores");
        scoresForm.removeCommand(submitCommand);
        scoresForm.removeCommand(backCommand);
        // Back is handled in commandAction, which returns to the game canvas.
        scoresForm.addCommand(backCommand);
        scoresForm.setCommandListener(this);
        
        // Reads five entries, so highScoreNames and highScores must hold at least five each. For i
        // = 0 the form shows "No 1: name", then "Score: n" and a separator line.
        for (int i=0;i<5;i++) {
        	scoresForm.append("No "+(i+1)+": "+game.highScoreNames[i]);
        	scoresForm.append("\n");
        	scoresForm.append("Score: "+game.highScores[i]+"\n");
        	scoresForm.append("----------------------\n");
        }
    }
    
    /**
     * Display the instructions screen
     */
    public void showInstructions() {
        this.instructionsForm = new Form("Instructions");
        instructionsForm.append("This is a bowling game. You aim is to score as many points as possible.\n");
        instructionsForm.append("There are single mode and VS mode. In the VS mode, there are 3 levels, BEGINNER, ADVANCED and PROFESSIONAL mode.\n");
        instructionsForm.append("Press 4 and 6 to move the player's stand position. Press 5 to confirm the player's stand position, power and angle.\n");
        instructionsForm.append("This game is created & designed by Acme Play Co. ( www.acmeplay.example )");
        instructionsForm.addCommand(backCommand);
        instructionsForm.setCommandListener(this);
        
        display.setCurrent(instructionsForm);
    }
    
    /**
     * Create the about screen from options in the manifest and display it
     */
    public void showAbout() {
        this.aboutForm = new Form("About");
        
        // Returns null when the attribute is absent, and the text then shows "null".
        String version = this.getAppProperty("MIDlet-Version");
        aboutForm.append("Game Name:\nAcme Play Bowling\n\n" +
                "Developer:\nAcme Play Co.\n\n" +
                "Version:\n" + version + "\n\n" +
                "Copyright:\nAcme Play Co. 2006");
        aboutForm.addCommand(backCommand);
        aboutForm.setCommandListener(this);
        
        display.setCurrent(aboutForm);
    }

    /**
     * Event handling method responding to user commands
     */
    public void commandAction(Command command, Displayable screen) {
    	// Compared by identity, which works because the same Command instances are shared by every
    	// screen.
    	if (command == submitCommand) {
    		// SUBMIT is only added to nameBox, so nameBox is set whenever this branch runs.
    		game.submitScore(nameBox.getString());
	        showScores();
	    } else if (command == backCommand) {
			// The cleared forms are rebuilt the next time they are shown.
			scoresForm = null;
			instructionsForm = null;
			game.gameState = 3;
			display.setCurrent(game);
	    }
    }
    
    /**
     * Called when the user pauses the MIDlet
     */
    protected void pauseApp() {
    }
    
    /**
     * Called when the MIDlet is being shutdown
     */
    protected void destroyApp(boolean unconditional) {
        // Scores are saved before the display is released and the MIDlet reports that it is
        // destroyed.
        game.saveHighScores();
        display.setCurrent(null);
        notifyDestroyed();
    }
}
