import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the host starts. It shows the splash canvas while the Bootstrap builds the
 * screens on a thread of its own, and it answers the commands of every screen.
 */
public final class Application extends MIDlet implements CommandListener
{
	public static Application instance;
	/** Set while the host has paused the MIDlet. */
	public static boolean suspended;
	public static String helpText = "Use the scroll key\nto move.\nTAP <1> to fly.\n\nLevels 1 to 4:\nGather all the FRUITS!\n\nLevels 5 to 8:\nGather all the CRABS!\n\nLevels 9 to 12:\nGather all the STARS!";
	public static String aboutText = "Skyland(TM)";

	public Display display;
	/** Signalled false while paused, so loading waits between its stages. */
	public FlagLock runLock;
	public Bootstrap loader;
	public boolean loaded;
	public Scheduler scheduler;

	public Command backCommand;
	public Command okCommand;
	public Command selectCommand;
	public Command pauseCommand;
	public Command quitCommand;

	public SplashCanvas splashCanvas;
	public IntroCanvas introCanvas;
	public MenuScreen mainMenu;
	public MenuScreen helpScreen;
	public CreditsScreen creditsScreen;
	public SplashScreen scores;
	public MenuScreen2 finalScreen;
	public GameCanvas gameCanvas;
	public Form highScoreForm;
	public Form gameOverForm;
	public Form aboutForm;
	public Form lowMemoryForm;

	public Application()
	{
		instance = this;
	}

	public void startApp()
	{
		if(display == null)
		{
			display = Display.getDisplay(this);
			backCommand = new Command("Back", Command.BACK, 1);
			okCommand = new Command("OK", Command.OK, 1);
			selectCommand = new Command("Select", Command.OK, 1);
			pauseCommand = new Command("Pause", Command.SCREEN, 1);
			quitCommand = new Command("Quit", Command.EXIT, 2);
			runLock = new FlagLock(this);
			scheduler = new Scheduler(this);
			loader = new Bootstrap(this, this);
			display.setCurrent(splashCanvas);
			new Thread(loader).start();
		}
		suspended = false;
		runLock.signal(true);
	}

	public void pauseApp()
	{
		suspended = true;
		runLock.signal(false);
	}

	public void destroyApp(boolean unconditional)
	{
		// A load still running ends at its next stage, a game still running at its next pass.
		loader.cancelled = true;
		runLock.signal(true);
		scheduler.gameThread = null;
	}

	private void exit()
	{
		destroyApp(true);
		notifyDestroyed();
	}

	public void commandAction(Command c, Displayable d)
	{
		if(c == selectCommand)
		{
			switch(mainMenu.selected)
			{
			case 0:
				gameCanvas.newGame();
				display.setCurrent(gameCanvas);
				break;
			case 1:
				display.setCurrent(scores);
				break;
			case 2:
				display.setCurrent(helpScreen);
				break;
			case 3:
				creditsScreen.initScreen();
				display.setCurrent(creditsScreen);
				break;
			case 4:
				display.setCurrent(aboutForm);
				break;
			default:
				exit();
			}
		}
		else if(c == pauseCommand)
		{
			gameCanvas.setPaused(!GameLoop.paused);
		}
		else if(d == lowMemoryForm)
		{
			exit();
		}
		else if(d == finalScreen)
		{
			gameCanvas.game.showGameOver();
		}
		else
		{
			// Quit and the end forms leave the game, which ends its thread. OK on the name entry
			// stores the score and shows the table; every other command returns to the main menu.
			scheduler.gameThread = null;
			if(c == okCommand)
			{
				gameCanvas.game.saveScore();
				display.setCurrent(scores);
			}
			else
			{
				display.setCurrent(mainMenu);
			}
		}
	}
}
